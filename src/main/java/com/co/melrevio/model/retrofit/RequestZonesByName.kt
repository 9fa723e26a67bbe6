package com.co.melrevio.model.retrofit

/**
 * Body of GetZones.
 */
data class RequestZonesByName(
    val authObj: AuthObjX,
    val Name: String
)
