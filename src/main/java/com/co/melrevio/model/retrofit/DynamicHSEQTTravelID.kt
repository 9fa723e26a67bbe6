package com.co.melrevio.model.retrofit

/**
 * Driving summary (HSEQ) of a travel: distance, time, accelerations, brakings, speeding, turns
 * and idle time.
 */
data class DynamicHSEQTTravelID(
    val d: String?,
    val t: String?,
    val a: String?,
    val b: String?,
    val s: String?,
    val TW: String?,
    val IDLE: String?
)
