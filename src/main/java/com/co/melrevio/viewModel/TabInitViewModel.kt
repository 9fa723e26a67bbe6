package com.co.melrevio.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.co.melrevio.R
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ble.BLEManagerUseCase

/**
 * This view model supports Bluetooth devices initial logic
 * It stores the BLEManager and manage its connections and disconnections logic
 *
 */

class TabInitViewModel(application: Application) : AndroidViewModel(application) {

    private val debugTag = TabInitViewModel::class.java.simpleName

    private var initialized = false

    private lateinit var bleManagerUseCase: BLEManagerUseCase
    /**
     * Overwritten on each click with a single connected device, and left as they are otherwise.
     */
    var deviceTypeParam: BLEDeviceType? = null
    var mobileDeviceDetailParam: DataMobileDeviceDetail? = null

    private val _mBleIconVisible = MutableLiveData<Boolean>()
    val mBleIconVisible : LiveData<Boolean>
        get() = _mBleIconVisible

    private val _mBleIconId = MutableLiveData<Int>()
    val mBleIconType : LiveData<Int>
        get() = _mBleIconId

    /**
     * launchingBLEDeviceActivity resets this to false, because LiveData hands the last value to
     * new observers and a stale true would launch again.
     */
    private val _mLaunchBLEHomeActivity = MutableLiveData<Boolean>()
    val mLaunchBLEHomeActivity : LiveData<Boolean>
        get() = _mLaunchBLEHomeActivity

    /**
     * Setup the initial configuration for this view model
     */
    fun config() {
        Utils().printLog("$debugTag: config")
        // initialized turns true only inside the load callback, so a call made before that
        // callback fires creates and loads another BLEManagerUseCase.
        if (!initialized) {
            // Create a new BLEManager, which load from local storage data
            // Save a copy of the BLE Manager
            bleManagerUseCase = BLEManagerUseCase(getApplication<Application>())

            bleManagerUseCase.loadFromLocalStorage {
                // Setup view model
                initialized = true
                checkBleDevices()
            }
       }
    }

    /**
     * Check bleManager devices state and configure view elements accordingly
     */
    fun checkBleDevices() {
        Utils().printLog("$debugTag: checkBleDevices: initialized = $initialized")

        // This guards the lateinit bleManagerUseCase until local storage has loaded.
        if (!initialized) return

        if (bleManagerUseCase.isSomeBleDeviceConnected()) {
            // Someone device connected
            Utils().printLog("$debugTag: checkBleDevices: isSomeBleDeviceConnected")

            _mBleIconVisible.value = true

            // With several devices the icon is the generic one, and a click only logs.
            if (bleManagerUseCase.isMoreThanOneBleDeviceConnected()) {
                // More than one device connected
                _mBleIconId.value = R.drawable.ic_bluetooth

                Utils().printLog("$debugTag: checkBleDevices: connected devices = ${bleManagerUseCase.getBLEConnectedDevicesCount()}")
                bleManagerUseCase.getAllBLEConnectedDevices().forEach { bledev ->
                    Utils().printLog("$debugTag: checkBleDevices: connected device: type = ${bledev.type}, status = ${bledev.connectionStatus}, vehicleID = ${bledev.vehicleID}")
                }
            } else {
                // Only one device connected
                Utils().printLog("$debugTag: checkBleDevices: There is only one connected device")

                // Runs before the unique connected device is read, so the icon is chosen after
                // this call.
                bleManagerUseCase.autoConnectDevice()

                // Get the linked device
                val bleDevice = bleManagerUseCase.getUniqueConnectedBLEDevice()
                bleDevice?.let {
                    // Change icon accordingly to BLE Device type
                    _mBleIconId.value = when (bleDevice.getBLEDeviceType()) {
                        BLEDeviceType.VIRTUAL_KEY -> R.drawable.ic_key
                        BLEDeviceType.LOCK -> R.drawable.ic_lock
                        BLEDeviceType.TOPPFLY -> R.drawable.ic_bluetooth_blue
                    }
                }
            }
        } else {
            // No device connected
            Utils().printLog("$debugTag: checkBleDevices: no connected devices")
            // Only visibility changes; the last icon id is kept.
            _mBleIconVisible.value = false
        }
    }

    /**
     * React to BLE icon click
     */
    fun onBleDevicesButtonClicked(){
        Utils().printLog("$debugTag: onBleDevicesButtonClicked")

        // There is no initialized guard here, so config must have run first or the lateinit
        // property throws.
        if (bleManagerUseCase.isSomeBleDeviceConnected()) {
            // Someone device connected
            if (bleManagerUseCase.isMoreThanOneBleDeviceConnected()) {
                // More than one device connected
                Utils().printLog("$debugTag: onBleDevicesButtonClicked: error: There are more than one device connected")
            } else {
                // Only one device connected
                // Go to one of the available BLEDeviceActivities accordingly with the connected device type
                Utils().printLog("$debugTag: onBleDevicesButtonClicked: Only one connected device")

                // Get the unique connected device
                val bleDevice = bleManagerUseCase.getUniqueConnectedBLEDevice()

                bleDevice?.let {
                    deviceTypeParam = bleDevice.getBLEDeviceType()
                    mobileDeviceDetailParam = bleManagerUseCase.getAssociatedMobile(bleDevice)

                    Utils().printLog("$debugTag: onBleDevicesButtonClicked: getUniqueConnectedBLEDevice: deviceTypeParam = ${deviceTypeParam ?: "null"}, mobileDeviceDetailParam = ${mobileDeviceDetailParam ?: "null"}")

                    // The launch flag is raised only when both public params are set, so the
                    // observer can read them when it reacts.
                    if (deviceTypeParam != null && mobileDeviceDetailParam != null) {
                        Utils().printLog("$debugTag: onBleDevicesButtonClicked: getUniqueConnectedBLEDevice: launching")
                        // Launch the corresponding Ble Device Activity
                        _mLaunchBLEHomeActivity.value = true
                    } else {
                        Utils().printLog("$debugTag: onBleDevicesButtonClicked: getUniqueConnectedBLEDevice: error")
                    }
                }
            }
        }
    }

    /**
     * Handles launching Ble Device Activity
     */
    fun launchingBLEDeviceActivity() {
        // Reset trigger value
        _mLaunchBLEHomeActivity.value = false
    }

    /**
     * Automatically called when this ViewModel destroy, it saves a copy of current BLEManager values to local storage.
     */
    override fun onCleared() {
        // Saving needs the lateinit bleManagerUseCase, so config must have run, and the save
        // happens before super.onCleared.
        saveBleDetails()
        super.onCleared()
    }

    /**
     * Stores BLEManager values to local storage.
     */
    private fun saveBleDetails() = bleManagerUseCase.saveBleDetails()

}
