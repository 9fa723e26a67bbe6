package com.co.melrevio.model.retrofit

/**
 * Body of GetTravelByDriverID.
 */
data class RequestGetTravelByDriverID(
    val authObj: AuthObjX,
    val driverID: Int
)
