package com.co.melrevio.model.retrofit

/**
 * Body of GetDataMobileStatus.
 */
data class RequestDataMobileStatus(
    val authObj: AuthObjX
)
