/*
 * Runs the screen that finds and unlocks one Bluetooth lock, keeping the lock's details, the
 * matched device and the connection flag in a container shared through AppSpace. config must run
 * first: it fills the lateinit fields, loads the stored lock for the vehicle and sets the scan
 * mode from the container's connection state. tryToScan hands control to the checks use case,
 * whose callbacks either set a mode or call scanBLE, which matches scan results to the stored MAC.
 * A QR check and sendUnlockDevice both read the same container details, so setJointTechDetails
 * must have filled them first.
 */
package com.co.melrevio.viewModel

import android.app.Activity
import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.bluetooth.BluetoothDeviceDetails
import com.co.melrevio.framework.bluetooth.BluetoothScanSourceFramework
import com.co.melrevio.framework.bluetooth.JointTechBluetoothContainer
import com.co.melrevio.framework.jointtech.JointTechBluetoothGattCommander
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.entities.JointTechDetails
import com.co.melrevio.model.parcelable.jointTechDetailsJsonStringToObject
import com.co.melrevio.model.roomdao.BLEDevice
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ble.BLEManagerUseCase
import com.co.melrevio.usecases.ble.BluetoothAdapterUseCase
import com.co.melrevio.usecases.ble.CheckBluetoothConditionsAndScanUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class JointTechHomeViewModel(application: Application) :
    AndroidViewModel(application)
{

    private val debugTag = JointTechHomeViewModel::class.simpleName ?: ""

    /**
     * Obtained in config from AppSpace and used by nearly every method, so touching it before
     * config throws UninitializedPropertyAccessException.
     */
    private lateinit var bluetoothContainer: JointTechBluetoothContainer
    private lateinit var bluetoothScanSourceFramework: BluetoothScanSourceFramework
    private lateinit var bluetoothGattCommander: JointTechBluetoothGattCommander
    private lateinit var bluetoothAdapterUseCase: BluetoothAdapterUseCase
    private lateinit var bleManagerUseCase: BLEManagerUseCase

    private lateinit var checkBluetoothConditionsAndScanUseCase: CheckBluetoothConditionsAndScanUseCase

    /**
     * Mirrored into the container. Assigning it loads the vehicle's stored locks again, filtered
     * by the assigned id.
     */
    var vehicleId: String = ""
        set(value) {
            field = value
            // Needs config to have run, since bluetoothContainer is lateinit.
            bluetoothContainer.vehicleID = value
            loadBLEDeviceFromLocalDatabase()
        }

    /**
     * Only mirrored into the container; unlike vehicleId it does not reload stored locks.
     */
    var vehiclePlate: String = ""
        set(value) {
            field = value
            bluetoothContainer.vehiclePlate = value
        }

    /**
     * Doubles as the first-config marker: null until config runs, false afterwards, which config
     * and onCleared both test.
     */
    private val _mShowProgress = MutableLiveData<Boolean>()
    val mShowProgress: LiveData<Boolean>
        get() = _mShowProgress

    internal val _mIsBarcodeDeviceNameCorrect = MutableLiveData<Boolean>()
    var isQRFromPreviousSessionCorrect = false

    val mIsBarcodeDeviceNameCorrect: LiveData<Boolean>
        get() = _mIsBarcodeDeviceNameCorrect


    private val _mShowScanningPanel = MutableLiveData<Boolean>()
    val mShowScanningPanel: LiveData<Boolean>
        get() = _mShowScanningPanel


    /**
     * Set by config, the check callbacks, scanBLE and disconnectBleDevice; sendUnlockDevice reads
     * it to refuse unlocking in READY_TO_SCAN.
     */
    internal val _mScanMode = MutableLiveData<ScanMode>()
    val mScanMode: LiveData<ScanMode>
        get() = _mScanMode


    private val _isBluetoothEnable = MutableLiveData<Boolean>()
    val isBluetoothEnable: LiveData<Boolean>
        get() = _isBluetoothEnable





    fun config(activity: Activity) {
        // First call only: set up the container and the use cases that outlive the activity
        if (_mShowProgress.value == null) {
            Utils().printLog("$debugTag: config")
            _mShowProgress.value = false
            bluetoothContainer = AppSpace.getJointTechDeviceInstance(getApplication())

            bluetoothScanSourceFramework = bluetoothContainer.bluetoothScanSourceFramework
            bluetoothGattCommander = bluetoothContainer.bluetoothGattCommander

            loadBLEDeviceFromLocalDatabase()
            // A container still connected from an earlier screen restores DEVICE_FOUND and marks
            // the QR as correct without a new scan.
            if (bluetoothContainer.isConnected()) {
                _mIsBarcodeDeviceNameCorrect.value = true
                _mScanMode.value = ScanMode.DEVICE_FOUND
            } else {
                _mIsBarcodeDeviceNameCorrect.value = false
                _mScanMode.value = ScanMode.READY_TO_SCAN
            }

            bleManagerUseCase = BLEManagerUseCase(getApplication())
        } else {
            _mShowProgress.value = false
        }

        // The use cases bound to the activity are rebuilt for the current one on every call.
        checkBluetoothConditionsAndScanUseCase = CheckBluetoothConditionsAndScanUseCase(activity, bluetoothContainer)
        // These callbacks are the only route from tryToScan to a mode change or to scanBLE.
        checkBluetoothConditionsAndScanUseCase.setActions(
            onDeviceIsCurrentlyConnected = {
                if (bluetoothContainer.isConnected()) {
                    _mScanMode.value = ScanMode.DEVICE_FOUND
                } else {
                    _mScanMode.value = ScanMode.READY_TO_SCAN
                }
            },
            onUserHasNotBluetoothPermissions = { _mScanMode.value = ScanMode.APP_WITHOUT_PERMISSIONS },
            onBluetoothAdapterIsOff = { _mScanMode.value = ScanMode.BLUETOOTH_ADAPTER_IS_OFF },
            onCanDoScan = { scanBLE() }
        )

        bluetoothAdapterUseCase = BluetoothAdapterUseCase(activity)
        // Unsubscribing first releases the receiver from any earlier call before the current
        // activity is subscribed.
        bluetoothContainer.unsubscribeActivityToBroadcastReceiver()
        bluetoothContainer.subscribeActivityToBroadcastReceiver(activity)
    }

    /**
     * The result arrives through the callbacks set in config, for example BLUETOOTH_ADAPTER_IS_OFF
     * when the adapter is off, or a scan when all checks pass.
     */
    fun tryToScan() {
        checkBluetoothConditionsAndScanUseCase.checkAndScan()
    }







    fun checkQrCodeDeviceName(text: String) {
        val qrCodeUri = Uri.parse(text)
        val qrDeviceName = qrCodeUri.getQueryParameter("ID")
        val qrDeviceAddress = qrCodeUri.getQueryParameter("MAC")
        // Only the stored MAC loses its colons; the QR value is compared as given, so
        // "MAC=AABBCCDDEEFF" matches a stored "AA:BB:CC:DD:EE:FF" but letter case must agree. A
        // missing parameter is null and never matches.
        val macIsEquals = qrDeviceAddress == bluetoothContainer.jointTechDetails.mac.replace(":", "")
        val nameIsEquals = qrDeviceName == bluetoothContainer.jointTechDetails.name
        val isQRCorrect = macIsEquals && nameIsEquals
        _mIsBarcodeDeviceNameCorrect.value = isQRCorrect
        bluetoothContainer.setQRCorrect(isQRCorrect)

        if (isQRCorrect) {
            Utils().showCustomToast(R.string.title_correct_device_scanned)
        } else {
            Utils().showCustomToast(R.string.title_incorrect_device_scanned, isErrorToast = true)
        }
    }







    /**
     * When the checks fail the panel's visibility is left unchanged.
     */
    fun isShowingScanPanel(visible: Boolean) {
        if (checkBluetoothConditionsAndScanUseCase.checkPermissionsAndAdapter()) {
            _mShowScanningPanel.value = visible
        }
    }




    /**
     * Unlock needs three things: permissions and adapter pass, the mode is not READY_TO_SCAN, and
     * the container holds a device. During SCANNING the device is still null because scanBLE
     * clears it, so the cannot-start toast is shown.
     */
    fun sendUnlockDevice() {

        if (checkBluetoothConditionsAndScanUseCase.checkPermissionsAndAdapter()) {
            if (_mScanMode.value != ScanMode.READY_TO_SCAN) {
                if (bluetoothContainer.device != null) {
                    Utils().showCustomToast(R.string.title_start_unlock, 0, false)
                    val scannedDevice: BluetoothDeviceDetails = bluetoothContainer.device!!
                    // The commander is pointed at the matched address first, then sent the stored
                    // password.
                    bluetoothGattCommander.setDeviceByAddress(scannedDevice.address)
                    bluetoothGattCommander.sendUnlockCommand(bluetoothContainer.jointTechDetails.password)
                } else {
                    showCantStartUnlockToast()
                }
            } else {
                showCantStartUnlockToast()
            }
        }
    }







    /**
     * Resets both the screen mode and the container's flag so a later config sees the device as
     * disconnected.
     */
    fun disconnectBleDevice() {
        bluetoothGattCommander.disconnect()
        _mScanMode.value = ScanMode.READY_TO_SCAN
        bluetoothContainer.setConnected(false)
    }





    /**
     * Copies the three fields into the existing details object instead of replacing it, so anyone
     * holding the object from getJointTechDetails sees the new values.
     */
    fun setJointTechDetails(jointTechDetails: JointTechDetails) {
        bluetoothContainer.jointTechDetails.apply {
            mac = jointTechDetails.mac
            name = jointTechDetails.name
            password = jointTechDetails.password
        }
    }

    /**
     * Returns the container's own object, so changes made through it reach the QR check, scanning
     * and unlock.
     */
    fun getJointTechDetails(): JointTechDetails {
        return bluetoothContainer.jointTechDetails
    }


    fun showEnableBluetoothDialog() {
        // The dialog's result is posted to isBluetoothEnable.
        bluetoothAdapterUseCase.showEnableBluetoothDialog{ _isBluetoothEnable.value = it }
    }


    private fun loadBLEDeviceFromLocalDatabase() {
        // Captured before launching so the query uses the id current at call time, even if
        // vehicleId changes while the query runs.
        val currentVehicleId = vehicleId
        viewModelScope.launch(Dispatchers.IO) {
            // This first read only logs every stored device.
            AppSpace(getApplication()).bleDeviceDao().getAll().forEach { it: BLEDevice ->
                Utils().printLog("$debugTag: loadBLEDeviceFromLocalDatabase: device = $it")
            }

            // Keeps only locks for this vehicle. When several match, each is applied in turn and
            // the last one's fields remain; when none match, the details stay as they were.
            val bleDevices = AppSpace(getApplication()).bleDeviceDao().getAll()
                .filter { it.vehicleID == currentVehicleId }
                .filter { it.type == BLEDeviceType.LOCK.toString() }
            // Switches back to Main because setJointTechDetails writes into the container the UI
            // reads.
            launch(Dispatchers.Main) {
                bleDevices.forEach { localBLEDevice ->
                    Utils().printLog("$debugTag: bleDevice = $localBLEDevice")
                    setJointTechDetails(jointTechDetailsJsonStringToObject(localBLEDevice.configDetails))
                }
            }
        }
    }





    private fun scanBLE() {
        _mScanMode.value = ScanMode.SCANNING
        // Cleared first so a match from an earlier scan cannot count as found.
        bluetoothContainer.device = null
        bluetoothScanSourceFramework.scanForBLEDevices { bleDevicesDetails ->
            bleDevicesDetails.forEach { bluetoothDeviceDetails ->
                Utils().printLog("$debugTag: bluetoothDeviceDetails = $bluetoothDeviceDetails, mac = ${bluetoothDeviceDetails.address}")

                // Both sides lose their colons, so "AA:BB:CC:DD:EE:FF" and "AABBCCDDEEFF" match;
                // if several results match, the last one is kept.
                if (bluetoothDeviceDetails.address.replace(":", "") == bluetoothContainer.jointTechDetails.mac.replace(":", "")) {
                    bluetoothContainer.device = bluetoothDeviceDetails
                }
            }

            if (bluetoothContainer.device != null) {
                _mScanMode.value = ScanMode.DEVICE_FOUND
                // The connected flag is set on a scan match alone; no GATT connection is opened
                // here, which happens in sendUnlockDevice through the commander.
                bluetoothContainer.setConnected(true)
                bleManagerUseCase.saveBleDetails()
                Utils().showCustomToast(R.string.title_device_connected, isErrorToast = false)
            } else {
                _mScanMode.value = ScanMode.DEVICE_NOT_FOUND
                bluetoothContainer.setConnected(false)
                Utils().showCustomToast(R.string.title_device_cant_connected, isErrorToast = true)
            }
        }
    }



    private fun showCantStartUnlockToast() {
        Utils().showCustomToast(R.string.title_cant_start_unlock, 0, true)
    }







    /**
     * The null check skips the unsubscribe when config never ran, because bluetoothContainer would
     * still be uninitialised.
     */
    override fun onCleared() {
        // The container outlives this ViewModel, so the activity's receiver is released here.
        if (_mShowProgress.value != null) bluetoothContainer.unsubscribeActivityToBroadcastReceiver()
        super.onCleared()
    }

    /**
     * Screen states for the Bluetooth flow; the observer of mScanMode decides what each one shows.
     */
    enum class ScanMode {
        APP_WITHOUT_PERMISSIONS,
        BLUETOOTH_ADAPTER_IS_OFF,
        BLUETOOTH_NOT_AVAILABLE,
        READY_TO_SCAN,
        SCANNING,
        DEVICE_NOT_FOUND,
        DEVICE_FOUND
    }


}
