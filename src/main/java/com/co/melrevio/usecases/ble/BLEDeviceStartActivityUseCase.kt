package com.co.melrevio.usecases.ble

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.co.melrevio.R
import com.co.melrevio.framework.bluetooth.BLEDeviceContainer
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.entities.BLEDeviceType.LOCK
import com.co.melrevio.model.entities.BLEDeviceType.TOPPFLY
import com.co.melrevio.model.entities.BLEDeviceType.VIRTUAL_KEY
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils

/**
 *
 * Launches the start use case of the given Bluetooth device type, or asks the user
 * to disconnect another connected device first.
 *
 */
class BLEDeviceStartActivityUseCase(private val activity : Activity, private val bleDeviceType: BLEDeviceType, private var dataDeviceDetails: DataMobileDeviceDetail? = null ) {

    /**
     * Falls back to an empty tag if the class name is unavailable.
     */
    private val debugTag : String = BLEDeviceStartActivityUseCase::class.simpleName?:""
    private val bleManagerUseCase = BLEManagerUseCase(activity.application)

    fun launch(){
        Utils().printLog( "$debugTag: launch")

        /* Flow:
        1. Check if any device is already in container (Initialized and ready to use - check app lifecycle)
        if so:
         1.1 both are the same type and same LCK? then launch activity
         1.2 both are != (any device of different type) then alert to disconnect
        else
         2. Proceed with the launch with extras device details
          2.1 Check local storage to see if a device comes from Bluetooth or Loaded Data
            2.1.1 If both device: one from bluetooth and other loaded, then alert to disconnect
            2.1.2 If both are two different Virtual Key, then alert to disconnect
        */
        bleManagerUseCase.loadFromLocalStorage {

            // These are read inside the callback so they reflect what loadFromLocalStorage has
            // just loaded.
            val isSomeDeviceConnected : Boolean = bleManagerUseCase.isSomeBleDeviceConnected()
            val bleDeviceContainer : BLEDeviceContainer? = bleManagerUseCase.getUniqueBLEContainer() // Operation is known because of .loadFromLocalStorage()
            val isMoreThanOneBleDeviceConnected : Boolean = bleManagerUseCase.isMoreThanOneBleDeviceConnected()


            // With nothing connected there is no conflict, so the requested device's use case
            // starts directly.
            if (! isSomeDeviceConnected ) {
                Utils().printLog( "$debugTag: launch: isSomeDeviceConnected = $isSomeDeviceConnected")
                jumpToBLEDeviceUseCase()
                return@loadFromLocalStorage
            }

            // When more than one device is connected, neither branch runs: nothing is launched, no
            // dialog is shown, and only the final log line is written.
            if (!isMoreThanOneBleDeviceConnected){

                // A live container is matched on device type only; the vehicle is not compared
                // here.
                if (bleDeviceContainer != null) { // Device comes from Bluetooth Container
                    if (bleDeviceContainer.deviceType() == bleDeviceType) {
                        Utils().printLog( "$debugTag: launch: isSomeDeviceConnected, only one connected, both are equal. jumpToBLEDeviceUseCase(), bleDeviceType = ${bleDeviceType.toString()}")
                        jumpToBLEDeviceUseCase()
                        return@loadFromLocalStorage
                    } else {
                        Utils().printLog( "$debugTag: launch: isSomeDeviceConnected, only one connected, both are different. showDisconnectLockDeviceDialog()")
                        // The dialog describes the connected device's type, not the requested one.
                        // Confirming only disconnects and removes it, so the requested use case
                        // does not start and launch() must be called again.
                        showDisconnectLockDeviceDialog(bleDeviceContainer.deviceType()) {
                            Utils().printLog( "$debugTag: showDisconnectLockDeviceDialog: setPositiveButton: device comes from Bluetooth container")
                            // The Bluetooth link is closed before the record is removed from
                            // storage.
                            bleDeviceContainer.disconnectBluetoothDevice()
                            bleManagerUseCase.deleteSpecificBLEDevice(bleDeviceContainer.getBLEDeviceInstance())
                        }
                    }
                } else { // BLEDevice should comes loaded device
                    // Without a live container, the stored record is checked instead. If that is
                    // null as well, nothing is launched.
                    val ble = bleManagerUseCase.getUniqueConnectedBLEDevice()
                    if (ble != null){
                        // A loaded device must match both type and vehicle. When dataDeviceDetails
                        // is null, the vehicle check compares against null.
                        if (ble.getBLEDeviceType() == bleDeviceType && ble.vehicleID == dataDeviceDetails?.vehId){ // Device comes from Loaded Device
                            Utils().printLog( "$debugTag: launch: isSomeDeviceConnected, only one connected, device comes from loaded data, both are the same.")
                            jumpToBLEDeviceUseCase()
                            return@loadFromLocalStorage
                        } else {
                            Utils().printLog( "$debugTag: launch: isSomeDeviceConnected, only one connected, device comes from loaded data, both are the different.")
                            showDisconnectLockDeviceDialog(ble.getBLEDeviceType()) {
                                Utils().printLog( "$debugTag: showDisconnectLockDeviceDialog: setPositiveButton: device comes from loaded data")
                                // A loaded record has no container to disconnect, so it is only
                                // marked as disconnected before being deleted.
                                bleManagerUseCase.setAsDisconnected(ble)
                                bleManagerUseCase.deleteSpecificBLEDevice(ble)
                            }
                        }

                    }
                }

            }

            Utils().printLog( "$debugTag: launch: check: ended. isSomeDeviceConnected = $isSomeDeviceConnected, isMoreThanOneBleDeviceConnected = $isMoreThanOneBleDeviceConnected, dataDeviceDetails = ${dataDeviceDetails.toString()}")
        }

    }

    private fun jumpToBLEDeviceUseCase(){

        when (bleDeviceType) {
            VIRTUAL_KEY -> {
                VirtualKeyStartActivityUseCase(activity = activity, dataMobileDeviceDetail = dataDeviceDetails).launch()
            }
            LOCK -> {
                JointTechStartActivityUseCase(activity = activity, dataMobileDeviceDetail = dataDeviceDetails).launch()
            }
            TOPPFLY -> {
                ToppflyStartActivityUseCase(activity = activity, dataMobileDeviceDetail = dataDeviceDetails).launch()
            }
            else -> {

            }
        }

    }

    private fun showDisconnectLockDeviceDialog(bleDeviceType: BLEDeviceType, onDisconnectClicked : () -> Unit) {
        val msgTitle = when(bleDeviceType){
            VIRTUAL_KEY -> {R.string.msg_bluetooth_virtualkey_connected_with_another_device} // bluetooth_virtualkey
            LOCK ->  { R.string.msg_bluetooth_jointtech_connected_with_another_device } // bluetooth_jointtech
            TOPPFLY ->  { R.string.msg_bluetooth_connected_with_another_device } // bluetooth
        }
        // Cancel, and dismissing a cancelable dialog, leave the connected device untouched.
        AlertDialog.Builder(activity, R.style.AlertTheme)
            .setTitle(activity.getString(R.string.title_bluetooth_virtualkey_connected_with_another_device))
            .setMessage(activity.getString(msgTitle))
            .setPositiveButton(activity.getString(R.string.text_yes_cmd)) { _, _ ->
                Utils().printLog( "$debugTag: showDisconnectLockDeviceDialog: setPositiveButton")
                onDisconnectClicked()
            }
            .setNegativeButton(activity.getString(R.string.cancel)) { _, _ -> }.setCancelable(true).create().show()
    }

}
