/*
 * Drives a screen that finds and controls one Toppfly Bluetooth device linked to a vehicle. config
 * must run first: it takes a shared container from AppSpace, reuses that container's scan source
 * and GATT commander, restores the vehicle's stored device details from the local database and
 * connects the condition-check use case to this class's callbacks. tryToScan goes through that use
 * case, which either publishes a ScanMode for missing permissions or a disabled adapter, or calls
 * scanBLE. A scan result matching the stored MAC marks the container connected, saves the details
 * and reads the relay status. LiveData fields expose this state to the view, and
 * sendToggleRelayCommand and disconnectBleDevice act on the same container.
 */
package com.co.melrevio.viewModel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.bluetooth.BluetoothScanSourceFramework
import com.co.melrevio.framework.bluetooth.ToppflyBluetoothContainer
import com.co.melrevio.framework.toppfly.ToppflyBluetoothGattCommander
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.entities.ToppflyDetails
import com.co.melrevio.model.parcelable.toppflyDetailsJsonStringToObject
import com.co.melrevio.model.roomdao.BLEDevice
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ble.BLEManagerUseCase
import com.co.melrevio.usecases.ble.BluetoothAdapterUseCase
import com.co.melrevio.usecases.ble.CheckBluetoothConditionsAndScanUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ToppflyHomeViewModel(application: Application) : AndroidViewModel(application) {
    private val debugTag: String = ToppflyHomeViewModel::class.simpleName ?: ""

    /**
     * The setter writes to the lateinit bluetoothContainer, so assigning vehicleId before config
     * throws. Each assignment also starts a new load from the database.
     */
    var vehicleId: String = ""
        set(value) {
            field = value
            bluetoothContainer.vehicleID = value
            loadBLEDeviceFromLocalDatabase()
        }
    /**
     * Like vehicleId, this needs config to have run first, but it only copies the value into the
     * container.
     */
    var vehiclePlate: String = ""
        set(value) {
            field = value
            bluetoothContainer.vehiclePlate = value
        }

    private lateinit var bluetoothContainer: ToppflyBluetoothContainer
    private lateinit var bluetoothScanSourceFramework: BluetoothScanSourceFramework
    private lateinit var bluetoothGattCommander: ToppflyBluetoothGattCommander
    private lateinit var checkBluetoothConditionsAndScanUseCase: CheckBluetoothConditionsAndScanUseCase
    private lateinit var bluetoothAdapterUseCase: BluetoothAdapterUseCase
    private lateinit var bleManagerUseCase: BLEManagerUseCase

    /**
     * The shown code only ever sets this to false; config and onCleared test it for null.
     */
    private val _mShowProgress = MutableLiveData<Boolean>()
    val mShowProgress: LiveData<Boolean> get() = _mShowProgress

    private val _mShowScanningPanel = MutableLiveData<Boolean>()
    val mShowScanningPanel: LiveData<Boolean> get() = _mShowScanningPanel

    /**
     * Being internal, other code in the same module can set the scan mode directly.
     */
    internal val _mScanMode = MutableLiveData<ScanMode>()
    val mScanMode: LiveData<ScanMode> get() = _mScanMode

    private val _isBluetoothEnable = MutableLiveData<Boolean>()
    val isBluetoothEnable: LiveData<Boolean> get() = _isBluetoothEnable

    /**
     * Stays null until the first relay status reply arrives; sendToggleRelayCommand treats null as
     * open.
     */
    private val _mIsRelayClose = MutableLiveData<Boolean>()
    val mIsRelayClose: LiveData<Boolean> get() = _mIsRelayClose

    private val _mIsBLEConnected = MutableLiveData<Boolean>()
    val mIsBLEConnected: LiveData<Boolean> get() = _mIsBLEConnected

    fun config(activity: Activity) {
        Utils().printLog("$debugTag: ${::config.name}")
        // A null _mShowProgress means this ViewModel has never been configured. Setting it to
        // false marks it as configured, so a later call, such as after the activity is recreated,
        // reuses the existing objects, except the use cases bound to the activity, which are rebuilt
        // for the current activity. Every lateinit property is assigned only in config, so
        // any method that uses them throws if config has not run first.
        fun initMode() {
            // A container still connected from earlier use shows the found state instead of asking
            // for a new scan.
            if (bluetoothContainer.isConnected()) {
                _mScanMode.value = ScanMode.DEVICE_FOUND
            } else {
                _mScanMode.value = ScanMode.READY_TO_SCAN
            }
        }
        if (_mShowProgress.value == null) {
            Utils().printLog("$debugTag: ${::config.name}: new config")
            _mShowProgress.value = false

            bluetoothContainer = AppSpace.getToppflyDeviceInstance(getApplication())
            bluetoothScanSourceFramework = bluetoothContainer.bluetoothScanSourceFramework
            bluetoothGattCommander = bluetoothContainer.bluetoothGattCommander

            loadBLEDeviceFromLocalDatabase()

            // The callback is registered before the read on the next lines, so the first reply
            // reaches _mIsRelayClose. It is registered only on the first config, because the
            // commander is shared.
            bluetoothGattCommander.onReadRelayStatus = { status ->
                _mIsRelayClose.value = status
                Utils().printLog("$debugTag: onReadRelayStatus: status = $status")
            }
            if (bluetoothContainer.isConnected()) {
                bluetoothGattCommander.readRelayStatus(bluetoothContainer.toppflyDetails.password)
            }

            // Connection state is taken from the container once here; afterwards only scanBLE and
            // disconnectBleDevice change it.
            _mIsBLEConnected.value = bluetoothContainer.isConnected()
            initMode()

            bleManagerUseCase = BLEManagerUseCase(getApplication())
        } else {
            Utils().printLog("$debugTag: ${::config.name}: was configured")
            _mShowProgress.value = false
        }

        // This is rebuilt on every call because it holds the activity passed in.
        checkBluetoothConditionsAndScanUseCase = CheckBluetoothConditionsAndScanUseCase(
            activity = activity,
            bleDeviceContainer = bluetoothContainer
        )
        // The actions are passed by position, so their order must match setActions' parameters:
        // restore mode, no permissions, adapter off, then scan.
        checkBluetoothConditionsAndScanUseCase.setActions(
            { initMode() },
            { _mScanMode.value = ScanMode.APP_WITHOUT_PERMISSIONS },
            { _mScanMode.value = ScanMode.BLUETOOTH_ADAPTER_IS_OFF },
            { scanBLE() }
        )

        bluetoothAdapterUseCase = BluetoothAdapterUseCase(activity)
        // Unsubscribing first lets config run again for a recreated activity before the current
        // activity subscribes.
        bluetoothContainer.unsubscribeActivityToBroadcastReceiver()
        bluetoothContainer.subscribeActivityToBroadcastReceiver(activity)
    }

    /**
     * This throws if config has not run, because the use case is lateinit.
     */
    fun tryToScan() = checkBluetoothConditionsAndScanUseCase.checkAndScan()

    /**
     * Visibility changes only when permissions and adapter pass the check. Otherwise the panel
     * keeps its state, whether asked to show or to hide.
     */
    fun isShowingScanPanel(visible: Boolean) {
        val noBluetoothStateError = checkBluetoothConditionsAndScanUseCase.checkPermissionsAndAdapter()
        if (noBluetoothStateError) {
            _mShowScanningPanel.value = visible
        }
    }

    /**
     * The three LiveData values are reset to the not-connected state, then the GATT link is closed
     * and the container's flag is cleared.
     */
    fun disconnectBleDevice() {
        _mScanMode.value = ScanMode.READY_TO_SCAN
        _mIsBLEConnected.value = false
        _mIsRelayClose.value = false
        bluetoothGattCommander.disconnect()
        bluetoothContainer.setConnected(false)
    }

    /**
     * The fields are copied into the container's existing details object rather than replacing it,
     * so callers of getToppflyDetails see the change.
     */
    fun setToppflyDetails(jointTechDetails: ToppflyDetails) {
        with(bluetoothContainer.toppflyDetails) {
            this.mac = jointTechDetails.mac
            this.name = jointTechDetails.name
            this.password = jointTechDetails.password
        }
    }

    /**
     * This returns the container's own instance, so edits made through it reach the container.
     */
    fun getToppflyDetails(): ToppflyDetails {
        return bluetoothContainer.toppflyDetails
    }

    fun showEnableBluetoothDialog() {
        bluetoothAdapterUseCase.showEnableBluetoothDialog { isBluetoothEnable ->
            _isBluetoothEnable.value = isBluetoothEnable
        }
    }

    /**
     * The command asks for the opposite of the last read state. For example, a last read of true
     * sends isClose = false, and a null state sends isClose = true.
     */
    fun sendToggleRelayCommand() {
        if (bluetoothContainer.isConnected()) {
            bluetoothGattCommander.sendRelayCommand(
                password = bluetoothContainer.toppflyDetails.password,
                isClose = !(_mIsRelayClose.value ?: false)
            )
        } else {
            showCantSendCommandToast()
        }
    }

    private fun loadBLEDeviceFromLocalDatabase() {
        val currentVehicleId = vehicleId
        // Database reads run on the IO dispatcher; the first getAll only logs every stored device.
        viewModelScope.launch(Dispatchers.IO) {
            AppSpace(getApplication()).bleDeviceDao().getAll().forEach { bleDevice ->
                Utils().printLog("$debugTag: ${::loadBLEDeviceFromLocalDatabase.name}: device = $bleDevice")
            }

            // vehicleId is read when the load is started; assigning vehicleId starts a new load
            // with the assigned value.
            val toppflyDevices: List<BLEDevice> = AppSpace(getApplication()).bleDeviceDao().getAll()
                .filter { bleDevice ->
                    bleDevice.vehicleID == currentVehicleId
                }
                .filter { bleDevice ->
                    bleDevice.type == BLEDeviceType.TOPPFLY.toString()
                }

            // The writes switch back to Main. Only the first match is used, and with no match the
            // current details are left unchanged.
            launch(Dispatchers.Main) {
                // Restores the stored Toppfly details of this vehicle
                toppflyDevices.firstOrNull()?.let { bleDevice ->
                    with(bluetoothContainer.toppflyDetails) {
                        // The JSON string is parsed again for each of the three fields.
                        this.mac = toppflyDetailsJsonStringToObject(bleDevice.configDetails).mac
                        this.name = toppflyDetailsJsonStringToObject(bleDevice.configDetails).name
                        this.password = toppflyDetailsJsonStringToObject(bleDevice.configDetails).password
                    }
                }
            }
        }
    }

    private fun scanBLE() {
        _mScanMode.value = ScanMode.SCANNING
        // The device is cleared so that the result reflects only this scan.
        bluetoothContainer.device = null

        bluetoothScanSourceFramework.scanForBLEDevices { devices ->
            for (bluetoothDeviceDetails in devices) {
                Utils().printLog("$debugTag: bluetoothDeviceDetails = $bluetoothDeviceDetails, mac = ${bluetoothDeviceDetails.address}")
                // When several entries share the stored MAC, the last one in the list is kept.
                if (bluetoothDeviceDetails.address == bluetoothContainer.toppflyDetails.mac) {
                    bluetoothContainer.device = bluetoothDeviceDetails
                }
            }

            // Here, "connected" means the device was matched by the scan; the GATT address is set
            // only afterwards. saveBleDetails runs after setConnected(true).
            if (bluetoothContainer.device != null) {
                _mScanMode.value = ScanMode.DEVICE_FOUND
                _mIsBLEConnected.value = true
                bluetoothContainer.setConnected(true)
                bleManagerUseCase.saveBleDetails()

                Utils().showCustomToast(R.string.title_device_connected, isErrorToast = false)

                // The commander is pointed at the matched address before the relay read, so the
                // read targets that device.
                bluetoothGattCommander.setDeviceByAddress(
                    address = bluetoothContainer.device?.address ?: ""
                )
                bluetoothGattCommander.readRelayStatus(bluetoothContainer.toppflyDetails.password)
            } else {
                // On no match, the container's flag is cleared, but _mIsBLEConnected is left at
                // its previous value.
                _mScanMode.value = ScanMode.DEVICE_NOT_FOUND
                bluetoothContainer.setConnected(false)

                Utils().showCustomToast(R.string.title_device_cant_connected, isErrorToast = true)
            }
        }
    }

    private fun showCantSendCommandToast() {
        Utils().showCustomToast(R.string.title_cant_send_command, 0, isErrorToast = true)
    }

    override fun onCleared() {
        // The container outlives this ViewModel, so the activity's receiver is released here.
        if (_mShowProgress.value != null) bluetoothContainer.unsubscribeActivityToBroadcastReceiver()
        super.onCleared()
    }

    /**
     * These are the states the view renders from mScanMode.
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
