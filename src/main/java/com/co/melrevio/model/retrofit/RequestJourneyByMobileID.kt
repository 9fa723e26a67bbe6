package com.co.melrevio.model.retrofit

/**
 * Body of GetJourneyByMobileID.
 */
data class RequestJourneyByMobileID(
    val authObj: AuthObjX
)
