package com.co.melrevio.framework.bluetooth

/**
 * Dispositivo encontrado en una búsqueda BLE: nombre (o la MAC si no tiene), MAC y estado de
 * vinculación (10 = BOND_NONE, 11 = BOND_BONDING, 12 = BOND_BONDED).
 */
data class BluetoothDeviceDetails(
    val name: String,
    val address: String,
    val bondState: Int
)
