package com.co.melrevio.model.retrofit

/**
 * Body of GetStatusCommand.
 */
data class RequestGetStatusCommand(
    val authObj: AuthObjX
)
