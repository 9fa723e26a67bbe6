package com.co.melrevio.model.retrofit

/**
 * Body of SaveSafeParking; zero coordinates and no e-mails remove the safe parking.
 */
data class RequestSaveSafeParking(
    val authObj: AuthObjX,
    val vehicleID: Long,
    val longitude: Double,
    val latitude: Double,
    val emails: String
)
