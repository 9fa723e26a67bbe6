package com.co.melrevio.model.entities

/**
 * Detalles de una cerradura Joint Tech: MAC, nombre y clave.
 */
data class JointTechDetails(
    var mac: String = "",
    var name: String = "",
    var password: String = ""
) : BLEDeviceDetailsInterface
