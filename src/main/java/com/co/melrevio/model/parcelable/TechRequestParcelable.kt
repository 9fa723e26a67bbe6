/*
 * Sends an id, a status and four strings through a Parcel, and CREATOR rebuilds them in write
 * order. Defaults of zero and empty strings let callers build a blank instance.
 */
package com.co.melrevio.model.parcelable

import android.os.Parcel
import android.os.Parcelable

class TechRequestParcelable(var id:Int=0, var service:String="", var mda:String="", var imei:String="",var status:Int=0,var plate:String=""):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TechRequestParcelable> = object : Parcelable.Creator<TechRequestParcelable> {
            override fun createFromParcel(parcel: Parcel): TechRequestParcelable {
                // The ints are read at the first and fifth positions, matching the writeInt calls
                // for id and status below.
                return TechRequestParcelable(parcel.readInt()!!,parcel.readString()!!,parcel.readString()!!, parcel.readString()!!,parcel.readInt()!!, parcel.readString()!!)
            }
            override fun newArray(size: Int) = arrayOfNulls<TechRequestParcelable>(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(service)
        parcel.writeString(mda)
        parcel.writeString(imei)
        parcel.writeInt(status)
        parcel.writeString(plate)
    }
}
