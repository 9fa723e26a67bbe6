package com.co.melrevio.model.entities.editrack

/**
 * Tire layout of the pre-operational check, read with Gson from the control's JSON: how many
 * tires, in how many columns, over which picture.
 */
data class ControlTires(
    val quantity: Int,
    val columns: Int,
    val urlImage: String
)
