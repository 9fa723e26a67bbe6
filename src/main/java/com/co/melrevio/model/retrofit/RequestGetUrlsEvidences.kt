package com.co.melrevio.model.retrofit

/**
 * Body of GetURLsEvidences: the videos and images recorded for one event of a vehicle.
 */
data class RequestGetUrlsEvidences(
    val authObj: AuthObjX,
    val locID: Int,
    val mobileID: Int
)
