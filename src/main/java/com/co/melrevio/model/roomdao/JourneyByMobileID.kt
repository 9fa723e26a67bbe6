/*
 * Room entity for one journey that can also pass between screens as a Parcel. writeToParcel writes
 * id as an int and then the nineteen text fields as strings, in declaration order. CREATOR
 * rebuilds the object by reading the values back in the same order and passing them to the primary
 * constructor. Coordinates, speeds and distances are all kept as text.
 */
package com.co.melrevio.model.roomdao

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One journey (ignition on to off) of a vehicle. Parcelable so the course list can hand it to the
 * course map.
 */
@Entity(tableName = "JourneyByMobileID")
data class JourneyByMobileID(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var rhwDateOn: String = "",
    var rhwLocationOn: String = "",
    var rhwDateOff: String = "",
    var rhwLocationOff: String = "",
    var rhwTimeStr: String = "",
    var rhwDistance: String = "",
    var rhwLatOn: String = "",
    var rhwLngOn: String = "",
    var rhwLatOff: String = "",
    var rhwLngOff: String = "",
    var rhwExcVel: String = "",
    var rhwAcelerated: String = "",
    var rhwBraking: String = "",
    var rhwMaxSpeed: String = "",
    var rhwAverageSpeed: String = "",
    var rhwFuelConsumption: String = "",
    var rhwTimeIdle: String = "",
    var rhwID: String = "",
    var rhwGeometry: String = ""
) : Parcelable {

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Written in declaration order; Creator.createFromParcel reads them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Adding, removing or reordering a property needs the same change here and in
        // createFromParcel. Otherwise every later value lands in the wrong property, for example
        // rhwLatOn would receive rhwDistance.
        writeInt(id)
        writeString(rhwDateOn)
        writeString(rhwLocationOn)
        writeString(rhwDateOff)
        writeString(rhwLocationOff)
        writeString(rhwTimeStr)
        writeString(rhwDistance)
        writeString(rhwLatOn)
        writeString(rhwLngOn)
        writeString(rhwLatOff)
        writeString(rhwLngOff)
        writeString(rhwExcVel)
        writeString(rhwAcelerated)
        writeString(rhwBraking)
        writeString(rhwMaxSpeed)
        writeString(rhwAverageSpeed)
        writeString(rhwFuelConsumption)
        writeString(rhwTimeIdle)
        writeString(rhwID)
        writeString(rhwGeometry)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, and Android looks up that field by name when
         * it rebuilds the class from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<JourneyByMobileID> = object : Parcelable.Creator<JourneyByMobileID> {
            override fun createFromParcel(parcel: Parcel): JourneyByMobileID {
                // Each readString is forced non-null, and this matches the write side, because
                // every property is a non-null String. A null here would throw.
                return JourneyByMobileID(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            // Returns an array of nulls of the requested size, for typed arrays of journeys read
            // from a Parcel.
            override fun newArray(size: Int) = arrayOfNulls<JourneyByMobileID>(size)
        }
    }
}
