package com.co.melrevio.model.retrofit

/**
 * Answer of GetETAByTravelID.
 */
data class ResponseETAByTravel(
    val code: Int,
    val desc: String,
    val dynamicJson: DynamicETAByTravel
)

/**
 * Confirmation message of the travel; null when there is none.
 */
data class DynamicETAByTravel(
    val MSG: String?
)
