package com.co.melrevio.model.retrofit

/**
 * Body of SendRawPushNotification.
 */
data class RequestSendRowPush(
    val authObj: AuthObjX
)
