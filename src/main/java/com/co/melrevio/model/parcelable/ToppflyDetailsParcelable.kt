/*
 * Moves mac, name and password through a Parcel in that fixed order, with CREATOR reading them
 * back by position. As a data class, its equality compares all three fields.
 */
package com.co.melrevio.model.parcelable

import android.os.Parcel
import android.os.Parcelable

 data class ToppflyDetailsParcelable(var mac:String,
                                     var name:String,
                                     var password:String):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToppflyDetailsParcelable> = object : Parcelable.Creator<ToppflyDetailsParcelable> {
            override fun createFromParcel(parcel: Parcel): ToppflyDetailsParcelable {
                // A null string in the parcel makes the non-null assertion throw instead of
                // producing an empty field.
                return ToppflyDetailsParcelable(parcel.readString()!!, parcel.readString()!!,parcel.readString()!!)
            }
            override fun newArray(size: Int) = arrayOfNulls<ToppflyDetailsParcelable>(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mac)
        parcel.writeString(name)
        parcel.writeString(password)
    }
}
