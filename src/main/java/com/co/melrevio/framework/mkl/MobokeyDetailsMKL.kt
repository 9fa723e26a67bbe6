/*
 * Holds a device's name, address and raw bond state code, and maps that code either to a localized
 * label or to a compact 0–2 index.
 */
package com.co.melrevio.framework.mkl

import android.content.Context

import com.co.melrevio.R

data class MobokeyDetailsMKL(val name: String, val address:String, val bondState:Int) {
    /**
     * Codes other than 10, 11 and 12 fall through to a fixed, unlocalized "UNKNOWN" label.
     */
    fun getBondStateString(context:Context):String {
        // 10 = BOND_NONE, 11 = BOND_BONDING, 12 = BOND_BONDED
        return if (bondState==10) {
            context.getString(R.string.bluetooth_device_paired_none)
        } else if (bondState==11) {
            context.getString(R.string.bluetooth_device_paired_bonding)
        } else if (bondState==12) {
            context.getString(R.string.bluetooth_device_paired_bonded)
        } else {
            "UNKNOWN"
        }
    }
    /**
     * Shifts the three known codes down by ten, so 12 becomes 2; any other code yields -1.
     */
    fun getBondStateInteger():Int {
        return if (bondState==10) {
            0
        } else if (bondState==11) {
            1
        } else if (bondState==12) {
            2
        } else {
            -1
        }
    }
}
