package com.co.melrevio.model.retrofit

/**
 * Body of GetMobileLocation.
 */
data class LocationManualRequest(
    val authObj: AuthObjX,
    val vehId: String
)
