package com.co.melrevio.model.retrofit

/**
 * Body of SendCommand.
 */
data class RequestSendCommand(
    val authObj: AuthObjX
)
