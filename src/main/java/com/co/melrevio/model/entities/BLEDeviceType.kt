/*
 * Lists the BLE device kinds and gives each one a fixed integer code.
 */
package com.co.melrevio.model.entities

/**
 * Tipos de dispositivo BLE.
 */
enum class BLEDeviceType {
    VIRTUAL_KEY,
    LOCK,
    TOPPFLY
    ;

    /**
     * Gives 1, 2 or 3 in declaration order.
     */
    fun toInt() = when (this) {
        VIRTUAL_KEY -> 1
        LOCK -> 2
        TOPPFLY -> 3
    }
}
