package com.co.melrevio.model.entities.editrack

import com.co.melrevio.model.retrofit.AuthObjX

/**
 * Body of GetOurLocation: the position to name.
 */
data class RequestGetOurLocation(
    val authObj: AuthObjX,
    val latitude: Double,
    val longitude: Double
)
