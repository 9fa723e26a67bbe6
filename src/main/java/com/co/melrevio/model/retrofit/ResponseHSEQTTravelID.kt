package com.co.melrevio.model.retrofit

/**
 * Answer of GetHSEQTravelID.
 */
data class ResponseHSEQTTravelID(
    val code: Int,
    val desc: String,
    val dynamicJson: DynamicHSEQTTravelID?
)
