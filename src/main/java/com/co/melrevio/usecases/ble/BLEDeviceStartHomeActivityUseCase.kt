/*
 * Opens a Bluetooth device's home screen, or warns that it is connected for another vehicle,
 * depending on whether the device container is connected and whether the stored device detail's
 * plate matches the container's plate. Subclasses supply the container, the device type, the
 * details string, how to parse it into T and how to launch the home screen. launch reads these
 * hooks and routes to either a home launch or the disconnect dialog.
 */
package com.co.melrevio.usecases.ble

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.co.melrevio.R
import com.co.melrevio.framework.bluetooth.BLEDeviceContainer
import com.co.melrevio.model.entities.BLEDeviceDetailsInterface
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.entities.BLEDeviceType.LOCK
import com.co.melrevio.model.entities.BLEDeviceType.TOPPFLY
import com.co.melrevio.model.entities.BLEDeviceType.VIRTUAL_KEY
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils

/**
 *
 * Launches the home activity of a Bluetooth device, or asks the user to disconnect
 * a device that is connected for another vehicle.
 *
 */
abstract class BLEDeviceStartHomeActivityUseCase<T : BLEDeviceDetailsInterface> constructor(private val activity : Activity, private var dataMobileDeviceDetail: DataMobileDeviceDetail? = null ) {

    private val debugTag : String = BLEDeviceStartHomeActivityUseCase::class.simpleName?:""

    /**
     * The checks run in sequence and only the first two return early. Example: connected, details
     * present, plate "A" against container "B" shows the dialog; the last check then fails because
     * the details are not null, so only the log follows. If the device is disconnected and there
     * are no details, nothing but the log happens.
     */
    fun launch(){
        Utils().printLog( "$debugTag: launch")

        if (!getBLEContainer().isConnected() && dataMobileDeviceDetail != null){
            Utils().printLog( "$debugTag: launch: not connected, launchBLEHomeActivity")
            // A null details string is passed on as an empty string, so the subclass parser must
            // accept "".
            launchBLEHomeActivity(deviceDetailsStringToObject(getDeviceDetailsString()?:""))
            return
        }

        // Both plates are compared as nullable values, so two null plates count as a match.
        if (getBLEContainer().isConnected() && dataMobileDeviceDetail != null && dataMobileDeviceDetail?.vehPlate == getBLEContainer().vehiclePlate){
            Utils().printLog( "$debugTag: launch: connected, launchBLEHomeActivity")
            launchBLEHomeActivity(deviceDetailsStringToObject(getDeviceDetailsString()?:""))
            return
        }

        if (getBLEContainer().isConnected() && dataMobileDeviceDetail != null && dataMobileDeviceDetail?.vehPlate != getBLEContainer().vehiclePlate){
            Utils().printLog( "$debugTag: launch: showDisconnectLockDeviceDialog")
            showDisconnectLockDeviceDialog()
        }

        if (getBLEContainer().isConnected() && dataMobileDeviceDetail == null){
            Utils().printLog( "$debugTag: launch: connected, dataDeviceDetails = ${dataMobileDeviceDetail.toString()}")
            // With no stored details, the connected container's own details JSON is parsed
            // instead.
            launchBLEHomeActivity(deviceDetailsStringToObject(getBLEContainer().getBLEDeviceDetailsAsJsonString()))
        }

        Utils().printLog( "$debugTag: launch: check: ended. isConnected = ${getBLEContainer().isConnected()}dataDeviceDetails = ${dataMobileDeviceDetail.toString()}")

    }


    private fun showDisconnectLockDeviceDialog() {
        // Confirming only disconnects the container; it does not launch the home screen
        // afterwards.
        AlertDialog.Builder(activity, R.style.AlertTheme)
            .setTitle(activity.getString(R.string.title_bluetooth_virtualkey_connected_with_another_device))
            .setMessage(  getWarningMessageForDeviceType() )
            .setPositiveButton(activity.getString(R.string.text_yes_cmd)) { _, _ ->
                getBLEContainer().disconnectBluetoothDevice()
            }
            .setNegativeButton(activity.getString(R.string.cancel)) { _, _ -> }.setCancelable(true).create().show()
    }


    /**
     * These hooks are called on every launch, and getBLEContainer is called again for each check.
     */
    protected abstract fun deviceDetailsStringToObject(detailsString : String) : T
    protected abstract fun launchBLEHomeActivity(deviceDetails : T)
    protected abstract fun getDeviceDetailsString() : String?
    protected abstract fun getBLEDeviceType() : BLEDeviceType
    protected abstract fun getBLEContainer() : BLEDeviceContainer

    private fun getWarningMessageForDeviceType() : String{

        // This when is an expression with no else branch, so any new BLEDeviceType value needs a
        // branch here before the code compiles.
        return when(getBLEDeviceType()){
            VIRTUAL_KEY -> {
                activity.getString(R.string.msg_bluetooth_virtualkey_connected_with_another_device)
                } // bluetooth_virtualkey
            LOCK -> {
                activity.getString(R.string.msg_bluetooth_jointtech_connected_with_another_device)
            } // bluetooth_jointtech
            TOPPFLY -> {
                activity.getString(R.string.msg_bluetooth_connected_with_another_device)
            } // bluetooth
        }

    }

}
