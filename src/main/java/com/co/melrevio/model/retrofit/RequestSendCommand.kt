package com.co.melrevio.model.retrofit

/**
 * Body of SendCommand: one of the vehicle's available commands.
 */
data class RequestSendCommand(
    val authObj: AuthObjX,
    val vehId: String,
    val cmdID: String
)
