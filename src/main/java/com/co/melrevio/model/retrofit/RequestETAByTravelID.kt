package com.co.melrevio.model.retrofit

/**
 * Body of GetETAByTravelID; bolConfirmTrip also confirms the travel.
 */
data class RequestETAByTravelID(
    val authObj: AuthObjX,
    val travelId: Int,
    val bolConfirmTrip: Boolean
)
