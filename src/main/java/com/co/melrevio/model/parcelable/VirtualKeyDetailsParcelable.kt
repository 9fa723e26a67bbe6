/*
 * Bundles three boolean flags with nested security, automate and shared objects so the whole set
 * can pass through an Android Parcel. Writing and reading follow one fixed field order, and each
 * nested object appends its fields to, and later reads them from, the same parcel.
 */
package com.co.melrevio.model.parcelable

import android.os.Parcel
import android.os.Parcelable

data class VirtualKeyDetailsParcelable(
    var start: Boolean,
    var doors: Boolean,
    var trunk: Boolean,
    var security: VirtualKeySecurityParcelable,
    var automate: VirtualKeyAutomateParcelable,
    var shared: VirtualKeySharedParcelable
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes, and any nonzero int becomes true. Each
     * nested creator must consume only its own fields, or every later read shifts.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            VirtualKeySecurityParcelable.createFromParcel(parcel),
            VirtualKeyAutomateParcelable.CREATOR.createFromParcel(parcel),
            VirtualKeySharedParcelable.createFromParcel(parcel))


    companion object CREATOR : Parcelable.Creator<VirtualKeyDetailsParcelable> {
        override fun createFromParcel(parcel: Parcel): VirtualKeyDetailsParcelable {
            return VirtualKeyDetailsParcelable(parcel)
        }

        override fun newArray(size: Int): Array<VirtualKeyDetailsParcelable?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (start) 1 else 0)
        parcel.writeInt(if (doors) 1 else 0)
        parcel.writeInt(if (trunk) 1 else 0)
        security.writeToParcel(parcel, flags)
        automate.writeToParcel(parcel, flags)
        shared.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
