package com.co.melrevio.model.entities

/**
 * Orden elegido para la lista de flotas: por cantidad o alfabético, ascendente o descendente.
 */
data class DataSortPref(
    var amount_sel: Boolean = false,
    var amount_asc: Boolean = false,
    var amount_des: Boolean = false,
    var alphabetic_sel: Boolean = false,
    var alphabetic_asc: Boolean = false,
    var alphabetic_des: Boolean = false
)
