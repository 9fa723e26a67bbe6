package com.co.melrevio.model.roomdao

/**
 * Accesorio (periférico) de un servicio técnico, leído del JSON del servicio. No es una tabla de
 * Room.
 */
data class Peripherals(
    val id: String,
    val type: String,
    val description: String
)
