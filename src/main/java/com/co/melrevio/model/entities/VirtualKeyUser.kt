package com.co.melrevio.model.entities

/**
 * Usuario con el que se comparte la llave virtual y el periodo en que puede usarla.
 */
data class VirtualKeyUser(
    var username: String = "",
    var email: String = "",
    var startDate: String = "",
    var endDate: String = "",
    var id: String = "",
    var idUser: String = ""
)
