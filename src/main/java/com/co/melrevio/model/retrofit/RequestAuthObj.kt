package com.co.melrevio.model.retrofit

/**
 * Body of the technician services that need only the credentials.
 */
data class RequestAuthObj(
    val authObj: AuthObjX
)
