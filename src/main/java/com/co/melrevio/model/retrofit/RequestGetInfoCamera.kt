package com.co.melrevio.model.retrofit

/**
 * Body of GetInfoCamera.
 */
data class RequestGetInfoCamera(
    val authObj: AuthObjX,
    val mobileId: String,
    val deviceId: String
)
