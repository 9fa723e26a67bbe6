/*
 * Carries an integer code and two strings across Android Parcel boundaries, writing them in order
 * and reading them back through CREATOR in that same order.
 */
package com.co.melrevio.model.parcelable

import android.os.Parcel
import android.os.Parcelable

class ErrParcelable(var codeField:Int, var descField:String,var dynamicJson:String): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrParcelable> = object : Parcelable.Creator<ErrParcelable> {
            override fun createFromParcel(parcel: Parcel): ErrParcelable {
                // Reads must follow writeToParcel's order, one int then two strings; a null string
                // read from the parcel throws at the non-null assertion.
                return ErrParcelable(
                    parcel.readInt(),
                    parcel.readString()!!, parcel.readString()!!)
            }
            override fun newArray(size: Int) = arrayOfNulls<ErrParcelable>(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(codeField)
        parcel.writeString(descField)
        parcel.writeString(dynamicJson)
    }
}
