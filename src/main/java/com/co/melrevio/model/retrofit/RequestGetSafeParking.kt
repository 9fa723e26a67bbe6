package com.co.melrevio.model.retrofit

/**
 * Body of GetSafeParking.
 */
data class RequestGetSafeParking(
    val authObj: AuthObjX,
    val vehicleID: Long
)
