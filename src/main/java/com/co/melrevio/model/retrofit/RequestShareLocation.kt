package com.co.melrevio.model.retrofit

/**
 * Body of SendSharePosition: the vehicle, the e-mails to share with and the period.
 */
data class RequestShareLocation(
    val authObj: AuthObjX,
    val plate: String,
    val emails: String,
    val startDate: String,
    val endDate: String
)
