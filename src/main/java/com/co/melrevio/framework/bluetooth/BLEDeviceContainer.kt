/*
 * Base for a Bluetooth device wrapper that listens for adapter power changes on behalf of an
 * activity and passes them to subclass hooks. A caller first gives an activity to
 * subscribeActivityToBroadcastReceiver, which stores it and registers a receiver. The receiver
 * tracks the last adapter state, so onAdapterTurningOn runs only when a power-up completes and
 * onAdapterTurningOff runs as a power-down begins. unsubscribeActivityToBroadcastReceiver later
 * unregisters using the same stored activity and receiver. Subclasses supply the device record,
 * type, connection flag and disconnect logic.
 */
package com.co.melrevio.framework.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.roomdao.BLEDevice
import com.co.melrevio.tools.Utils

abstract class BLEDeviceContainer() {

    //region Variables
    //general stuff
    private val debugTag = BLEDeviceContainer::class.simpleName ?: ""
    /**
     * Set by subscribeActivityToBroadcastReceiver and cleared by unsubscribe, because the receiver
     * must be unregistered from this same activity.
     */
    protected var activity: Activity? = null

    //BluetoothDevice stuff
    abstract fun getBLEDeviceInstance(): BLEDevice
    abstract fun deviceType(): BLEDeviceType
    abstract fun getBLEDeviceDetailsAsJsonString(): String
    abstract fun isConnected(): Boolean
    abstract fun setConnected(connected: Boolean)
    abstract fun getDeviceName(): String

    //BluetoothReceiver
    private var stateChangedReceiver: BroadcastReceiver? = null
    /**
     * Holds the last EXTRA_STATE the receiver saw, and stays -1 until the first state broadcast
     * arrives.
     */
    private var bluetoothAdapterPrevState: Int = -1
    abstract fun onAdapterTurningOn()
    abstract fun onAdapterTurningOff()

    //vehicle details
    var vehiclePlate = ""
    var vehicleID = ""

    //endregion
    open fun subscribeActivityToBroadcastReceiver(activity: Activity) {
        this.activity = activity
        // Only ACTION_STATE_CHANGED is in this filter, so that is the action this registration
        // delivers to onReceive.
        val stateChangedIntentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        stateChangedReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Utils().printLog("${debugTag}: ${deviceType()}: onReceive: action = \"${intent.action ?: ""}\"")
                when (intent.action) {
                    BluetoothDevice.ACTION_PAIRING_REQUEST -> {
                        Utils().printLog("${debugTag}: ${deviceType()}: onReceive: ACTION_PAIRING_REQUEST")
                    }
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                        Utils().printLog("${debugTag}: ${deviceType()}: onReceive: ACTION_STATE_CHANGED: state = $state")
                        // The previous broadcast must be STATE_TURNING_ON: the sequence TURNING_ON
                        // then ON calls onAdapterTurningOn once, but an ON that arrives while the
                        // previous state is still -1 does not.
                        if ((state == BluetoothAdapter.STATE_ON) && (bluetoothAdapterPrevState == BluetoothAdapter.STATE_TURNING_ON)) {
                            Utils().printLog("${debugTag}: ${deviceType()}: onReceive: ACTION_STATE_CHANGED: setConnectionStatusValid")
                            onAdapterTurningOn()
                        }
                        if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                            Utils().printLog("${debugTag}: ${deviceType()}: onReceive: ACTION_STATE_CHANGED: disconnect")
                            onAdapterTurningOff()
                        }
                        // This is stored after both checks, so they compare against the prior
                        // state and not the current one.
                        bluetoothAdapterPrevState = state
                    }
                    BluetoothDevice.ACTION_FOUND -> {
                        Utils().printLog("${debugTag}: ${deviceType()}: onReceive: ACTION_FOUND")
                    }
                }
            }
        }
        activity.registerReceiver(stateChangedReceiver, stateChangedIntentFilter)
    }

    open fun unsubscribeActivityToBroadcastReceiver() {
        // This does nothing unless subscribeActivityToBroadcastReceiver ran first and stored both
        // the activity and the receiver. Both are released, so a second call does nothing.
        if (activity != null && stateChangedReceiver != null) {
            activity!!.unregisterReceiver(stateChangedReceiver)
            activity = null
            stateChangedReceiver = null
        }
    }

    abstract fun disconnectBluetoothDevice()
}
