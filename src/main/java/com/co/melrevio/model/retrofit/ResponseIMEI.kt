package com.co.melrevio.model.retrofit

/**
 * Answer of checkIMEI; code 0 means the IMEI exists.
 */
data class ResponseIMEI(
    val code: Int,
    val dynamicJson: ResponseDynamicJson?
)
