package com.co.melrevio.model.retrofit

/**
 * Body of GetLastStreaming for one camera of the vehicle.
 */
data class RequestGetLastStreaming(
    val authObj: AuthObjX,
    val intMobileID: String,
    val intPCamera: Int
)
