package com.co.melrevio.model.retrofit

/**
 * Answer of GetMobileLocation.
 */
data class LocationDriverResponse(
    val code: Int,
    val desc: String
)
