package com.co.melrevio.model.retrofit

/**
 * Body of checkIMEI.
 */
data class RequestIMEIInfo(
    val authObj: AuthObjX,
    val imei: String
)
