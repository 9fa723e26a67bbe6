package com.co.melrevio.model.retrofit

/**
 * Body of GetEventUserByEventID; intEventID 0 asks for every event of the user.
 */
data class RequestGetEventsByUser(
    val authObj: AuthObjX,
    val intEventID: Int
)
