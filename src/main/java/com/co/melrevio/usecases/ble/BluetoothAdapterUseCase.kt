/*
 * Checks the Bluetooth adapter through BluetoothWrapper and, when it is off, shows a dialog with
 * Yes and Cancel buttons. onResult is called once in every case: at once when the adapter is
 * already on, otherwise when a button is pressed.
 */
package com.co.melrevio.usecases.ble

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.co.melrevio.R
import com.co.melrevio.framework.mkl.BluetoothWrapper
import com.co.melrevio.tools.Utils

/**
 *
 * Asks the user to turn the Bluetooth adapter on.
 *
 */
class BluetoothAdapterUseCase(private val activity: Activity) {

    private val debugTag: String = BluetoothAdapterUseCase::class.simpleName ?: ""

    /**
     * Shows the dialog. onResult gets true when the adapter is on or was asked to turn on, and
     * false when the user cancels or the app lacks the Bluetooth permission.
     */
    fun showEnableBluetoothDialog(onResult: (Boolean) -> Unit) {
        // The wrapper is told whether any Bluetooth permission is held; the button handler uses
        // this same instance, so it sees the permission state from when the dialog was built.
        val bluetoothWrapper = BluetoothWrapper(activity, Utils().checkBluetoothPermissionsAny(activity))
        if (bluetoothWrapper.isAdapterEnable()) {
            onResult(true)
            return
        }
        AlertDialog.Builder(activity, R.style.AlertTheme)
            .setTitle(activity.getString(R.string.title_enable_bluetooth))
            .setMessage(activity.getString(R.string.msg_enable_bluetooth))
            .setPositiveButton(activity.getString(R.string.text_yes_cmd)) { _, _ ->
                Utils().printLog("$debugTag: showEnableBluetoothDialog: enable, hasPermission = ${bluetoothWrapper.hasPermission}")
                bluetoothWrapper.setBluetoothStatus(true)
                // With permission, true means the adapter was asked to turn on, not that it is
                // already on; without permission, false.
                onResult(bluetoothWrapper.hasPermission)
            }
            .setNegativeButton(activity.getString(R.string.cancel)) { _, _ ->
                onResult(false)
            }
            .setCancelable(false)
            .create()
            .show()
    }
}
