/*
 * Packs four strings and one int into a Parcel, and CREATOR rebuilds them with constructor
 * arguments in the same order as the writes. The fields are val, so a rebuilt instance cannot be
 * changed afterward.
 */
package com.co.melrevio.model.parcelable

import android.os.Parcel
import android.os.Parcelable

data class MobokeyDetailsParcelable(val name:String, val address:String, val bondState:Int, val masterKey:String,val uuid:String):
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobokeyDetailsParcelable> = object : Parcelable.Creator<MobokeyDetailsParcelable> {
            override fun createFromParcel(parcel: Parcel): MobokeyDetailsParcelable {
                // The third read is readInt because bondState is written third as an int; a
                // mismatched type or order would shift every later field.
                return MobokeyDetailsParcelable(parcel.readString()!!, parcel.readString()!!,parcel.readInt(),parcel.readString()!!,parcel.readString()!!)
            }
            override fun newArray(size: Int) = arrayOfNulls<MobokeyDetailsParcelable>(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeInt(bondState)
        parcel.writeString(masterKey)
        parcel.writeString(uuid)
    }

}
