/*
 * Holds three strings that travel through a Parcel. writeToParcel and CREATOR must keep the same
 * field order, so adding a field means changing both of them.
 */
package com.co.melrevio.model.parcelable

import android.os.Parcel
import android.os.Parcelable

data class JointTechDetailsParcelable(var mac:String,
                                      var name:String,
                                      var password:String):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JointTechDetailsParcelable> = object : Parcelable.Creator<JointTechDetailsParcelable> {
            override fun createFromParcel(parcel: Parcel): JointTechDetailsParcelable {
                // The reads are positional and map to mac, name and password as they are written
                // below; a null read fails the non-null assertion.
                return JointTechDetailsParcelable(parcel.readString()!!, parcel.readString()!!,parcel.readString()!!)
            }
            override fun newArray(size: Int) = arrayOfNulls<JointTechDetailsParcelable>(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mac)
        parcel.writeString(name)
        parcel.writeString(password)
    }
}
