package com.co.melrevio.model.retrofit

/**
 * Body of GetHSEQTravelID.
 */
data class RequestDataByTravelID(
    val authObj: AuthObjX,
    val travelID: Int
)
