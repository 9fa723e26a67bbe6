/*
 * A vehicle to show on a map, made Parcelable so it can travel between Android components.
 * writeToParcel and Creator.createFromParcel must handle the nine fields in the same order and
 * with the same types.
 */
package com.co.melrevio.model.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

/**
 * Representa un vehículo que se desea visualizar/ubicar dentro del google maps.
 */
data class MapDevice(
    var id: Int,
    var vehID: String,
    var name: String,
    var locName: String,
    var date: String,
    var lastUpdate: String,
    var iconID: Int,
    var latitude: Double,
    var longitude: Double
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel exactly, or every later
     * field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(vehID)
        writeString(name)
        writeString(locName)
        writeString(date)
        writeString(lastUpdate)
        writeInt(iconID)
        writeDouble(latitude)
        writeDouble(longitude)
    }


    companion object {
        /**
         * Placeholder with zero ids and coordinates and empty strings.
         */
        fun empty(): MapDevice = MapDevice(0, "", "", "", "", "", 0, 0.0, 0.0)

        @JvmField
        val CREATOR: Parcelable.Creator<MapDevice> = MapDevice.Creator()
    }

    class Creator : Parcelable.Creator<MapDevice> {
        override fun createFromParcel(parcel: Parcel): MapDevice {
            // Each readString result is asserted non-null, and this holds because writeToParcel
            // writes only the non-null String fields.
            return MapDevice(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<MapDevice?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Builds a Maps LatLng from the stored coordinates.
     */
    fun getLatLng(): LatLng = LatLng(latitude, longitude)
}
