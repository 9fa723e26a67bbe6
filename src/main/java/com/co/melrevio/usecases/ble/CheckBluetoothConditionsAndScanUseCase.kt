package com.co.melrevio.usecases.ble

import android.app.Activity
import com.co.melrevio.framework.bluetooth.BLEDeviceContainer
import com.co.melrevio.framework.mkl.BluetoothWrapper
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.PermissionsManager

/**
 * Runs the pre-scan checks and reports the outcome through exactly one of the callbacks given to
 * setActions.
 */
class CheckBluetoothConditionsAndScanUseCase(
        private val activity: Activity,
        private val bleDeviceContainer: BLEDeviceContainer
) {
    /**
     * Callbacks start as no-ops, so calling checkAndScan before setActions does nothing visible.
     */
    private var onDeviceIsCurrentlyConnected: () -> Unit = {}
    private var onUserHasNotBluetoothPermissions: () -> Unit = {}
    private var onBluetoothAdapterIsOff: () -> Unit = {}
    private var onCanDoScan: () -> Unit = {}

    fun setActions(
            onDeviceIsCurrentlyConnected: () -> Unit,
            onUserHasNotBluetoothPermissions: () -> Unit,
            onBluetoothAdapterIsOff: () -> Unit,
            onCanDoScan: () -> Unit
    ) {
        this.onDeviceIsCurrentlyConnected = onDeviceIsCurrentlyConnected
        this.onUserHasNotBluetoothPermissions = onUserHasNotBluetoothPermissions
        this.onBluetoothAdapterIsOff = onBluetoothAdapterIsOff
        this.onCanDoScan = onCanDoScan
    }

    /**
     * Order matters: an existing connection wins over the permission and adapter checks, and
     * onCanDoScan runs only when all three pass.
     */
    fun checkAndScan() {
        val bluetoothPermissions = Utils().checkBluetoothPermissionsAny(activity)
        // Built from the permission result read just above, so its adapter check reflects the
        // state at this call.
        val bluetoothWrapper = BluetoothWrapper(activity, bluetoothPermissions)

        //  validate if the device is NOT connected then can connect
        //  validate if the user has the bluetooth permissions established
        //  validate if bluetooth of the device is turn on
        //  try to start the scan
        if (bleDeviceContainer.isConnected()) {
            onDeviceIsCurrentlyConnected()
        } else if (!PermissionsManager.requestBluetoothPermissions(activity)) {
            onUserHasNotBluetoothPermissions()
        } else if (!bluetoothWrapper.isAdapterEnable()) {
            onBluetoothAdapterIsOff()
        } else {
            onCanDoScan()
        }
    }

    /**
     * Same checks as checkAndScan without the connection check; fires no callback when it returns
     * true.
     */
    fun checkPermissionsAndAdapter(): Boolean {
        val bluetoothPermissions = Utils().checkBluetoothPermissionsAny(activity)
        val bluetoothWrapper = BluetoothWrapper(activity, bluetoothPermissions)

        //  validate if the user has the bluetooth permissions established
        //  validate if bluetooth of the device is turn on
        return when {
            !PermissionsManager.requestBluetoothPermissions(activity) -> {
                onUserHasNotBluetoothPermissions()
                false
            }
            !bluetoothWrapper.isAdapterEnable() -> {
                onBluetoothAdapterIsOff()
                false
            }
            else -> true
        }
    }
}
