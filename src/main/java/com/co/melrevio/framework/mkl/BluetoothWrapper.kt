/*
 * Wraps the system BluetoothManager fetched from an activity so callers can switch its adapter on
 * or off and read whether it is enabled. Switching depends on the mutable hasPermission flag,
 * which can be changed after construction.
 */
package com.co.melrevio.framework.mkl

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context

import com.co.melrevio.tools.Utils

class BluetoothWrapper(activity: Activity, var hasPermission: Boolean) {
    private val TAG = BluetoothWrapper::class.simpleName?:""
    private var bluetoothManager = activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    fun setBluetoothStatus(enable: Boolean) {
        Utils().printLog("$TAG: setBluetoothAdapter = $enable, hasPermission = $hasPermission")
        // Without permission the request is only logged, and the adapter is left in its current
        // state.
        if (!hasPermission) {
            return
        }
        if (enable) {
            bluetoothManager.adapter.enable()
        } else {
            bluetoothManager.adapter.disable()
        }
    }

    fun isAdapterEnable(): Boolean {
        return bluetoothManager.adapter.isEnabled
    }
}
