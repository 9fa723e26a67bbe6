package com.co.melrevio.model.retrofit

/**
 * Body of SendRawPushNotification: the sender's authentication, the user the push goes to and its
 * text.
 */
data class RequestSendRowPush(
    val authObj: AuthObjX,
    val userID: Int,
    val message: String
)
