package com.co.melrevio.model.retrofit

/**
 * Answer of GetTravelByDriverID: the travels of the driver.
 */
data class ResponseTravelsByDriver(
    val code: Int,
    val desc: String,
    val dynamicJson: List<DynamicTravelsByDriver>
)
