package com.co.melrevio.model.retrofit

/**
 * Body of GetAvailableCommandsApp: the commands a vehicle accepts from the app.
 */
data class RequestGetAvailableCommands(
    val authObj: AuthObjX,
    val vehId: String,
    val availableApp: String
)
