/*
 * Carries four strings through a Parcel, written and read back in the fixed order user, email,
 * dateInit, dateEnd.
 */
package com.co.melrevio.model.parcelable

import android.os.Parcel
import android.os.Parcelable

data class VirtualKeySharedParcelable(
    var user: String,
    var email: String,
    var dateInit: String,
    var dateEnd: String
) : Parcelable {

    /**
     * Each read is forced non-null with !!, so a null string in any of these four positions throws
     * NullPointerException here. The read order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!)

    companion object CREATOR : Parcelable.Creator<VirtualKeySharedParcelable> {
        override fun createFromParcel(parcel: Parcel): VirtualKeySharedParcelable {
            return VirtualKeySharedParcelable(parcel)
        }

        override fun newArray(size: Int): Array<VirtualKeySharedParcelable?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(user)
        parcel.writeString(email)
        parcel.writeString(dateInit)
        parcel.writeString(dateEnd)
    }

    override fun describeContents(): Int {
        return 0
    }
}
