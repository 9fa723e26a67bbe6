package com.co.melrevio.model.retrofit

/**
 * Trailer of a travel.
 */
data class Trailer(
    val ID: Int?,
    val Type: String?,
    val Plate: String?
)
