package com.co.melrevio.model.roomdao

/**
 * Solicitud técnica mostrada en el detalle, con los mismos campos de TechRequestParcelable. No es
 * una tabla de Room.
 */
data class TechRequest(
    var id: Int = 0,
    var service: String = "",
    var mda: String = "",
    var imei: String = "",
    var status: Int = 0,
    var plate: String = ""
)
