package com.co.melrevio.model.entities

/**
 * Marca los detalles de un dispositivo BLE (llave virtual, cerradura, Toppfly).
 */
interface BLEDeviceDetailsInterface
