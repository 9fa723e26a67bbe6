package com.co.melrevio.model.retrofit

/**
 * Body of InitStreaming for one camera of the vehicle.
 */
data class RequestInitStreaming(
    val authObj: AuthObjX,
    val intMobileID: String,
    val intNumCam: Int,
    val intDeviceID: String
)
