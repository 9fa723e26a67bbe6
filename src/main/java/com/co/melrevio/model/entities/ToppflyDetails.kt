package com.co.melrevio.model.entities

/**
 * Detalles de un dispositivo Toppfly: MAC, nombre y clave.
 */
data class ToppflyDetails(
    var mac: String = "",
    var name: String = "",
    var password: String = ""
) : BLEDeviceDetailsInterface
