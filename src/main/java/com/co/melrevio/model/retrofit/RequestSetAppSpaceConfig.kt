package com.co.melrevio.model.retrofit

/**
 * Body of SetAppSpaceConfig.
 */
data class RequestSetAppSpaceConfig(
    val authObj: AuthObjX
)
