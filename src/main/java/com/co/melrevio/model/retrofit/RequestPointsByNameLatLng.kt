package com.co.melrevio.model.retrofit

/**
 * Body of GetPoints: points of interest by name inside the box of the two corners.
 */
data class RequestPointsByNameLatLng(
    val authObj: AuthObjX,
    val Name: String,
    val Lat1: Double,
    val Lng1: Double,
    val Lat2: Double,
    val Lng2: Double
)
