/*
 * Stores two flags that go through a Parcel as ints, because each boolean is written as 1 or 0 and
 * read back in the same order.
 */
package com.co.melrevio.model.parcelable

import android.os.Parcel
import android.os.Parcelable

data class VirtualKeyAutomateParcelable(var lockUnlockDoorsRange:Boolean,var motorOnOffRangeMeters:Boolean): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VirtualKeyAutomateParcelable> = object : Parcelable.Creator<VirtualKeyAutomateParcelable> {
            override fun createFromParcel(parcel: Parcel): VirtualKeyAutomateParcelable {
                // Any nonzero int counts as true, so a written 1 reads back as true and a written
                // 0 reads back as false.
                return VirtualKeyAutomateParcelable(parcel.readInt()!=0,parcel.readInt()!=0)
            }
            override fun newArray(size: Int) = arrayOfNulls<VirtualKeyAutomateParcelable>(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if(lockUnlockDoorsRange)1 else 0)
        parcel.writeInt(if(motorOnOffRangeMeters)1 else 0)
    }
}
