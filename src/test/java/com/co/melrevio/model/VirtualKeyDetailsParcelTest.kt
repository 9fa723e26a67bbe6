/*
 * Converts a VirtualKeyDetails to its parcelable form and writes it to a Robolectric-backed
 * Parcel. It then rewinds the parcel, reads it back through createFromParcel and converts it to
 * VirtualKeyDetails again. The result must equal the original, so every field has to be written
 * and read in matching order.
 */
package com.co.melrevio.model

import android.os.Parcel
import com.co.melrevio.model.parcelable.VirtualKeyDetailsParcelable
import com.co.melrevio.model.parcelable.toVirtualKeyDetails
import com.co.melrevio.model.parcelable.toVirtualKeyDetailsParcelable
import com.co.melrevio.model.retrofit.VirtualKeyAutomate
import com.co.melrevio.model.retrofit.VirtualKeyDetails
import com.co.melrevio.model.retrofit.VirtualKeySecurity
import com.co.melrevio.model.retrofit.VirtualKeyShared
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VirtualKeyDetailsParcelTest {

    @Test
    fun virtualKeyDetails_surviveParcelRoundTrip() {
        // The flags mix true and false, so two boolean fields swapped on write or read would
        // change the result and fail the comparison.
        val details = VirtualKeyDetails(
            start = true,
            doors = false,
            trunk = true,
            security = VirtualKeySecurity(autoLockDoors = true, automaticIgnition = false),
            automate = VirtualKeyAutomate(lockUnlockDoorsRange = false, motorOnOffRangeMeters = true),
            shared = VirtualKeyShared("Ana", "ana@mail.example", "2022/07/22 7:00:00", "2022/07/23 20:00:00")
        )

        val parcel = Parcel.obtain()
        details.toVirtualKeyDetailsParcelable().writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data. Without this rewind, the read would
        // start past everything written.
        parcel.setDataPosition(0)
        val readBack = VirtualKeyDetailsParcelable.createFromParcel(parcel).toVirtualKeyDetails()
        // The parcel is recycled only after reading, because the read-back object has already been
        // built from it.
        parcel.recycle()

        assertEquals(details, readBack)
    }
}
