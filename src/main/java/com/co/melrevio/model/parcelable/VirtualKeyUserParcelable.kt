/*
 * Carries username, email, startDate and endDate through a Parcel. As a plain class rather than a
 * data class, it gets no generated equals, hashCode or copy.
 */
package com.co.melrevio.model.parcelable

import android.os.Parcel
import android.os.Parcelable

class VirtualKeyUserParcelable(
    var username: String,
    var email: String,
    var startDate: String,
    var endDate: String
) : Parcelable {

    /**
     * Reads the four strings in the order writeToParcel writes them. The !! makes construction
     * throw NullPointerException if any of those positions holds null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!)

    companion object CREATOR : Parcelable.Creator<VirtualKeyUserParcelable> {
        override fun createFromParcel(parcel: Parcel): VirtualKeyUserParcelable {
            return VirtualKeyUserParcelable(parcel)
        }

        override fun newArray(size: Int): Array<VirtualKeyUserParcelable?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(email)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
    }

    override fun describeContents(): Int {
        return 0
    }
}
