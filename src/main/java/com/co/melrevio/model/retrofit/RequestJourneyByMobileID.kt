package com.co.melrevio.model.retrofit

/**
 * Body of GetJourneyByMobileID: the journeys of a vehicle between two dates ("/Date(millis)/").
 */
data class RequestJourneyByMobileID(
    val authObj: AuthObjX,
    val mobileID: String,
    val startDate: String,
    val endDate: String
)
