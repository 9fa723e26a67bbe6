/*
 * Holds two boolean flags and stores each in a Parcel as an int, 1 for true and 0 for false.
 */
package com.co.melrevio.model.parcelable

import android.os.Parcel
import android.os.Parcelable

data class VirtualKeySecurityParcelable(
    var autoLockDoors: Boolean,
    var automaticIgnition: Boolean
) : Parcelable {

    /**
     * Reads autoLockDoors, then automaticIgnition, matching the order in writeToParcel, and any
     * nonzero int reads as true. Reordering only one side would swap the two flags.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (autoLockDoors) 1 else 0)
        parcel.writeInt(if (automaticIgnition) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VirtualKeySecurityParcelable> {
        override fun createFromParcel(parcel: Parcel): VirtualKeySecurityParcelable {
            return VirtualKeySecurityParcelable(parcel)
        }

        override fun newArray(size: Int): Array<VirtualKeySecurityParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
