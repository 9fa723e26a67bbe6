/*
 * Carries a list of map vehicles as one Parcelable. The count is written first and each device is
 * then written inline with MapDevice's own writer; reading takes the count and then decodes that
 * many devices in sequence.
 */
package com.co.melrevio.model.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * Usado para transportar entre actividades o componentes de vista los vehículos que están
 * ubicables en el google maps.
 */
data class MapDevicesList(val devices: List<MapDevice>) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * An empty list writes only a count of 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        val devices = this@MapDevicesList.devices
        writeInt(devices.size)
        devices.forEach { device -> device.writeToParcel(this, flags) }
    }

    /**
     * The companion is named CREATOR, so the class exposes the static field of that name that
     * Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<MapDevicesList> {
        override fun createFromParcel(parcel: Parcel): MapDevicesList {
            val devicesCount = parcel.readInt()
            // Presized to the written count; with a count of 0 the loop is skipped and the result
            // is an empty list.
            val devices = ArrayList<MapDevice>(devicesCount)
            for (i in 0 until devicesCount) {
                // Each call reads exactly one device's fields, which leaves the parcel positioned
                // at the next device.
                devices.add(MapDevice.CREATOR.createFromParcel(parcel))
            }
            return MapDevicesList(devices)
        }

        override fun newArray(size: Int): Array<MapDevicesList?> {
            return arrayOfNulls(size)
        }
    }
}
