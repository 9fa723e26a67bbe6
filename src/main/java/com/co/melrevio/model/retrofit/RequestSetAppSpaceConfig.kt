package com.co.melrevio.model.retrofit

/**
 * Body of SetAppSpaceConfig. speedRanges: the speed ranges the user keeps, comma separated, each
 * "low_high" as GetDataMobileStatus names them (e.g. "0_20,20_40").
 */
data class RequestSetAppSpaceConfig(
    val authObj: AuthObjX,
    val speedRanges: String = ""
)
