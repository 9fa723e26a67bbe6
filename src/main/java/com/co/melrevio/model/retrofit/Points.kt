package com.co.melrevio.model.retrofit

/**
 * Point of a travel route, as in DynamicTravelsByDriver.Points. Every field may be missing.
 */
data class Points(
    val A: String?,
    val D: String?,
    val N: String?,
    val NX: Boolean?,
    val S: Int?,
    val X: String?,
    val Y: String?
)
