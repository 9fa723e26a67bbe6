package com.co.melrevio.model.retrofit

/**
 * Vehicle of a travel.
 */
data class Mobile(
    val ID: Int?,
    val Plate: String?,
    val Type: String?,
    val Ope: String?
)
