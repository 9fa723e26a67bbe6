package com.co.melrevio.model.retrofit

/**
 * Body of the location report.
 */
data class RequestSendLocation(
    val authObj: AuthObjX,
    val objLoc: objLocReporter
)
