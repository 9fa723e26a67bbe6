/*
 * One recent vehicle position, with a map coordinate built from its latitude and longitude.
 */
package com.co.melrevio.model.entities

import com.google.android.gms.maps.model.LatLng

/**
 * Una de las últimas ubicaciones de un vehículo; index es su posición en la lista.
 */
data class DeviceLocation(
    val index: Int,
    val location: String,
    val date: String,
    val latitude: Double,
    val longitude: Double
) {
    /**
     * Built anew on each read, so it always matches the stored values.
     */
    val latLng: LatLng
        get() = LatLng(latitude, longitude)
}
