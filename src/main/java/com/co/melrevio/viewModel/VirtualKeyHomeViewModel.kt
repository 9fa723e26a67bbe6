/*
 * Drives the virtual-key screen over a shared Bluetooth container. The view model registers itself
 * for operation answers, binds the current activity for permission and adapter checks, and turns
 * scan, connection, operation and RSSI answers into navigation events or LiveData values. A
 * typical path is config, then the setters for key, MAC, vehicle and plate, then
 * checkBluetoothAdapterStatusAndScan, which ends in scanDevices, then connectDevice. A connection
 * is followed by MKStatus, and a valid key answer starts the session and the RSSI reports.
 * isCarLocked and isCarPowered mirror the last door and engine answers, so checkValuesToSetUI can
 * redraw a recreated screen. config must run before any other call, because the container is
 * lateinit.
 */
package com.co.melrevio.viewModel

import android.app.Activity
import android.app.Application
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Looper

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.bluetooth.MobokeyBluetoothContainer
import com.co.melrevio.framework.mkl.ConnectionResponseListener
import com.co.melrevio.framework.mkl.OperationsResponseListener
import com.co.melrevio.framework.mkl.RssiResponseListener
import com.co.melrevio.framework.mkl.ScanResponseListener
import com.co.melrevio.model.retrofit.VirtualKeyDetails
import com.co.melrevio.tools.Event
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ble.BLEManagerUseCase
import com.co.melrevio.usecases.ble.BluetoothAdapterUseCase
import com.co.melrevio.usecases.ble.CheckBluetoothConditionsAndScanUseCase
import com.co.melrevio.view.activities.MapsActivity
import com.mobokey.mkl.MKDevice

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.lang.ref.WeakReference

/**
 * Virtual key home: connection with the key of the vehicle and its commands (doors, trunk,
 * engine). The screen follows the events; the key answers through the listeners.
 */
class VirtualKeyHomeViewModel(application: Application) : AndroidViewModel(application),
    ScanResponseListener, ConnectionResponseListener,
    OperationsResponseListener, RssiResponseListener {

    //// ATTRIBUTES
    private val debugTag = VirtualKeyHomeViewModel::class.simpleName ?: ""
    /**
     * Guards the one-time setup in config and the teardown in onCleared. The container and
     * bleManagerUseCase are assigned only when this becomes true, so onCleared checks it before
     * touching them.
     */
    private var initialized = false

    /**
     * Bluetooth and MK instances.
     */
    private lateinit var mobokeyBluetoothContainer: MobokeyBluetoothContainer
    /**
     * Any use of this property, or of the container, before the first config throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bleManagerUseCase: BLEManagerUseCase
    /**
     * Rebuilt on every config with the current activity. It is null before the first config, so
     * checkBluetoothAdapterStatusAndScan does nothing then.
     */
    private var checkBluetoothConditionsAndScanUseCase: CheckBluetoothConditionsAndScanUseCase? = null
    /**
     * Also rebuilt per activity; before config, showEnableBluetoothDialog does nothing.
     */
    private var bluetoothAdapterUseCase: BluetoothAdapterUseCase? = null
    /**
     * Weak, so a view model that outlives activities does not keep a destroyed one alive; get()
     * returns null once the activity is collected.
     */
    private var activityReference: WeakReference<Activity>? = null

    // Key and vehicle
    private var deviceKey = ""
    /**
     * MAC and key are handed to the container's setDevice before both scanning and connecting;
     * they are empty until the setters run.
     */
    private var deviceMAC = ""
    /**
     * This local copy feeds jumpToMapActivity; the container receives its own copy in
     * setVehicleID.
     */
    private var vehicleID = ""
    private var vehiclePlate = ""

    // Car state, as the key last reported it
    private var isCarLocked = true
    /**
     * The defaults draw a locked, unpowered car until the key reports otherwise.
     */
    private var isCarPowered = false

    //// LIVE DATA
    private val _events = MutableLiveData<Event<VirtualKeyHomeNavigation>>()
    val events: LiveData<Event<VirtualKeyHomeNavigation>>
        get() = _events

    /**
     * Holds the last RSSI as text, for example -67 becomes "-67".
     */
    private val _mDeviceRSSI = MutableLiveData<String>()
    val mDeviceRSSI: LiveData<String>
        get() = _mDeviceRSSI

    //// INTERNAL CODE

    /**
     * Runs on every onCreate and onResume: the checks and dialogs are bound to the given activity.
     * The container and its listener are set up on the first call only.
     */
    fun config(activity: Activity) {
        if (!initialized) {
            initialized = true
            // The container is taken from AppSpace, not created here, so its connection can
            // outlive this screen.
            mobokeyBluetoothContainer = AppSpace.MKDeviceInstance
            // Added only once per view model and removed in onCleared, so answers are not
            // delivered twice.
            mobokeyBluetoothContainer.addOperationsResponseListener(this)
            bleManagerUseCase = BLEManagerUseCase(getApplication())
            // A key connected before the screen opened (home shortcut) is checked here: a valid
            // key starts its session.
            if (isDeviceConnected()) mobokeyBluetoothContainer.mkDevice?.MKStatus()
        }
        // Replaced on every call, so checkValuesToSetUI checks permissions against the latest
        // activity.
        activityReference = WeakReference(activity)
        // Each check outcome maps to events. A permission denial sends two events in order: first
        // the denied state, then the request to ask.
        checkBluetoothConditionsAndScanUseCase = CheckBluetoothConditionsAndScanUseCase(activity, mobokeyBluetoothContainer).apply {
            setActions(
                onDeviceIsCurrentlyConnected = { sendEvent(VirtualKeyHomeNavigation.ConnectedWithDevice) },
                onUserHasNotBluetoothPermissions = {
                    sendEvent(VirtualKeyHomeNavigation.DeniedPermissions)
                    sendEvent(VirtualKeyHomeNavigation.AskForPermissions)
                },
                onBluetoothAdapterIsOff = { sendEvent(VirtualKeyHomeNavigation.AskForEnableBluetooth) },
                onCanDoScan = { scanDevices() }
            )
        }
        bluetoothAdapterUseCase = BluetoothAdapterUseCase(activity)
        // Unsubscribing first keeps a repeated call from registering the receiver twice.
        mobokeyBluetoothContainer.unsubscribeActivityToBroadcastReceiver()
        mobokeyBluetoothContainer.subscribeActivityToBroadcastReceiver(activity)
    }

    fun setDeviceKey(key: String) {
        deviceKey = key
    }

    fun setDeviceMAC(mac: String) {
        deviceMAC = mac
    }

    fun setVehicleID(vehicle: String) {
        vehicleID = vehicle
        mobokeyBluetoothContainer.vehicleID = vehicle
    }

    fun setVehiclePlate(plate: String) {
        vehiclePlate = plate
        mobokeyBluetoothContainer.vehiclePlate = plate
    }

    /**
     * A null value keeps the details the container already has.
     */
    fun setVirtualKeyDetails(details: VirtualKeyDetails?) {
        details?.let { mobokeyBluetoothContainer.virtualKeyDetails = it }
    }

    /**
     * Asks the container every time; the connection state is not cached here.
     */
    fun isDeviceConnected(): Boolean = mobokeyBluetoothContainer.isConnected()

    /**
     * Sends the events that draw the current state: permissions, connection and, when connected,
     * the doors and engine.
     */
    fun checkValuesToSetUI() {
        // The permission event is sent only while the bound activity is still reachable.
        activityReference?.get()?.let {
            sendEvent(
                if (Utils().checkBluetoothPermissionsAny(it)) VirtualKeyHomeNavigation.GrantedPermissions
                else VirtualKeyHomeNavigation.DeniedPermissions
            )
        }
        // The door and engine events come from the cached flags, which hold the defaults if the
        // key has not answered yet.
        if (isDeviceConnected()) {
            sendEvent(VirtualKeyHomeNavigation.ConnectedWithDevice)
            sendEvent(if (isCarLocked) VirtualKeyHomeNavigation.SetUIForLockedCar else VirtualKeyHomeNavigation.SetUIForUnlockedCar)
            sendEvent(if (isCarPowered) VirtualKeyHomeNavigation.SetUIForPoweredCar else VirtualKeyHomeNavigation.SetUIForUnpoweredCar)
        } else {
            sendEvent(VirtualKeyHomeNavigation.DisconnectedWithDevice)
        }
    }

    /**
     * Shows or hides the connection panel. It opens ready to connect, or showing the device when
     * it is already connected.
     */
    fun isShowingScanPanel(visible: Boolean) {
        if (visible) {
            sendEvent(VirtualKeyHomeNavigation.ShowConnectionPanel)
            // When already connected, the panel shows the device instead of offering to connect.
            sendEvent(if (isDeviceConnected()) VirtualKeyHomeNavigation.FoundDevice else VirtualKeyHomeNavigation.ReadyToConnect)
        } else {
            sendEvent(VirtualKeyHomeNavigation.HideConnectionPanel)
        }
    }

    /**
     * Checks connection, permissions and adapter, then looks for the key.
     */
    fun checkBluetoothAdapterStatusAndScan() {
        checkBluetoothConditionsAndScanUseCase?.checkAndScan()
    }

    fun showEnableBluetoothDialog() {
        // Only an enabled adapter sends ReadyToConnect; a refusal sends nothing.
        bluetoothAdapterUseCase?.showEnableBluetoothDialog { enabled ->
            Utils().printLog("$debugTag: showEnableBluetoothDialog: enabled = $enabled")
            if (enabled) sendEvent(VirtualKeyHomeNavigation.ReadyToConnect)
        }
    }

    /**
     * Connects with the key of the vehicle. There is one key per vehicle, so the index of the
     * found device is only logged.
     */
    fun connectDevice(index: Int) {
        Utils().printLog("$debugTag: connectDevice: index = $index, connected = ${isDeviceConnected()}")
        // An existing connection sends only the connected event and starts no new connection.
        if (isDeviceConnected()) {
            sendEvent(VirtualKeyHomeNavigation.ConnectedWithDevice)
            return
        }
        // setDevice runs before MKConnect so the device uses the current MAC and key. If mkDevice
        // is null, the two connecting events are still sent but no connection starts.
        mobokeyBluetoothContainer.setDevice(deviceMAC, deviceKey)
        sendEvent(VirtualKeyHomeNavigation.ConnectingDevice)
        sendEvent(VirtualKeyHomeNavigation.ConnectingWithDevice)
        mobokeyBluetoothContainer.mkDevice?.MKConnect()
    }

    fun disconnectDevice() {
        mobokeyBluetoothContainer.disconnectBluetoothDevice()
    }

    fun toggleLockUnlockCar() {
        // The command is chosen from the cached flag, which changes only when a door answer
        // arrives; until then, repeated calls send the same command.
        if (isCarLocked)
            mobokeyBluetoothContainer.mkDevice?.MKUnlock()
        else
            mobokeyBluetoothContainer.mkDevice?.MKLock()
    }

    fun openTrunk() {
        // These commands do nothing without mkDevice; their results come back through
        // operationsResponse.
        mobokeyBluetoothContainer.mkDevice?.MKTrunk()
    }

    fun powerOnCar() {
        mobokeyBluetoothContainer.mkDevice?.MKEngineOn()
    }

    fun powerOffCar() {
        mobokeyBluetoothContainer.mkDevice?.MKEngineOff()
    }

    /**
     * Opens the map on the vehicle of the key.
     */
    fun jumpToMapActivity(activity: Activity) {
        Intent(activity, MapsActivity::class.java).apply {
            // vehicleID is the value from setVehicleID, or "" when it was never set.
            putExtra("TYPE_MAP_DEVICE", 3)
            putExtra("VEHICLE_ID_SELECT", vehicleID)
        }.also { activity.startActivity(it) }
    }

    private fun scanDevices() {
        // Reached only through the onCanDoScan action, after the connection, permission and
        // adapter checks have passed.
        mobokeyBluetoothContainer.setDevice(deviceMAC, deviceKey)
        sendEvent(VirtualKeyHomeNavigation.ScanningDevices)
        mobokeyBluetoothContainer.mkDevice?.MKScan()
    }

    //// RESPONSES ZONE

    override fun scanResponse(response: Int, scanResultList: List<ScanResult>) {
        Utils().printLog("$debugTag: scanResponse: response = $response")
        // Only SCAN_FOUND leads to ReadyToConnect; any other code means not found, and the scan
        // result list is not read.
        sendEvent(
            if (response == MKDevice.SCAN_FOUND) VirtualKeyHomeNavigation.ReadyToConnect
            else VirtualKeyHomeNavigation.NotFoundDevice
        )
    }

    override fun connectionResponse(responseCode: Int, withdDevice: String?) {
        Utils().printLog("$debugTag: connectionResponse: responseCode = $responseCode, device = $withdDevice")
        when (responseCode) {
            MKDevice.CONNECTED -> {
                sendEvent(VirtualKeyHomeNavigation.FoundDevice)
                sendEvent(VirtualKeyHomeNavigation.ConnectedWithDevice)
                // The key is checked before any command; a valid key starts the session.
                mobokeyBluetoothContainer.mkDevice?.MKStatus()
            }
            MKDevice.CONNECTION_FAILED -> {
                sendEvent(VirtualKeyHomeNavigation.NotFoundDevice)
                sendEvent(VirtualKeyHomeNavigation.DisconnectedWithDevice)
            }
            else -> {
                sendEvent(VirtualKeyHomeNavigation.DisconnectedWithDevice)
                sendEvent(VirtualKeyHomeNavigation.ReadyToConnect)
            }
        }
        // Runs after every connection answer, whatever its code.
        bleManagerUseCase.saveBleDetails()
    }

    override fun operationsResponse(response: Int) {
        Utils().printLog("$debugTag: OperationsResponse: response = $response")
        when (response) {
            // RK_INVALID marks the connection invalid and then disconnects; MK_STATUS_INVALID does
            // the same two steps in the opposite order.
            MKDevice.RK_INVALID -> {
                Utils().printLog("$debugTag: RK status: Invalid")
                mobokeyBluetoothContainer.mkDevice?.setConnectionStatusValid(false)
                mobokeyBluetoothContainer.mkDevice?.MKDisconnectAndClose()
            }
            MKDevice.RK_VALID -> {
                Utils().printLog("$debugTag: RK status: Valid")
                mobokeyBluetoothContainer.mkDevice?.setConnectionStatusValid(true)
                // The session starts first, then RSSI reporting is registered, which feeds
                // rssiResponse.
                mobokeyBluetoothContainer.mkDevice?.MKStart()
                mobokeyBluetoothContainer.mkDevice?.RegisterRssi()
            }
            MKDevice.MK_STATUS_INVALID -> {
                Utils().printLog("$debugTag: MK status: Invalid")
                mobokeyBluetoothContainer.mkDevice?.MKDisconnectAndClose()
                mobokeyBluetoothContainer.mkDevice?.setConnectionStatusValid(false)
            }
            MKDevice.DOORS_LOCKED -> {
                isCarLocked = true
                sendEvent(VirtualKeyHomeNavigation.SetUIForLockedCar)
            }
            MKDevice.DOORS_UNLOCKED -> {
                isCarLocked = false
                sendEvent(VirtualKeyHomeNavigation.SetUIForUnlockedCar)
            }
            // The trunk answer changes no state and sends no event; codes not listed in this when
            // are ignored.
            MKDevice.TRUNK_OPENED -> Utils().printLog("$debugTag: Operation: Trunk opened")
            MKDevice.ENGINE_ON -> {
                isCarPowered = true
                sendEvent(VirtualKeyHomeNavigation.SetUIForPoweredCar)
            }
            MKDevice.ENGINE_OFF -> {
                isCarPowered = false
                sendEvent(VirtualKeyHomeNavigation.SetUIForUnpoweredCar)
            }
        }
    }

    override fun rssiResponse(rssi: Int) {
        // The answer may come from a non-main thread, so the value is always set inside a
        // coroutine on the main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            _mDeviceRSSI.value = rssi.toString()
        }
    }

    /**
     * Events are set on the main thread, one by one, so the screen sees each of them.
     */
    private fun sendEvent(navigation: VirtualKeyHomeNavigation) {
        // Setting value directly on the main thread delivers each event synchronously. Setting
        // value off the main thread throws, and postValue would merge quick successive events so
        // only the last one arrived; launching one coroutine per event keeps every event.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            _events.value = Event(navigation)
        } else {
            viewModelScope.launch(Dispatchers.Main) { _events.value = Event(navigation) }
        }
    }

    override fun onCleared() {
        // Unregister first so the container no longer calls back into a cleared ViewModel.
        if (initialized) {
            // Both steps undo what config did: the listener added once and the receiver subscribed
            // for the last activity.
            mobokeyBluetoothContainer.removeOperationsResponseListener(this)
            mobokeyBluetoothContainer.unsubscribeActivityToBroadcastReceiver()
        }
        super.onCleared()
    }

    /**
     * Every case is a stateless object, so the screen matches on type alone and no event carries
     * data.
     */
    sealed class VirtualKeyHomeNavigation {
        object ShowConnectionPanel : VirtualKeyHomeNavigation()
        object HideConnectionPanel : VirtualKeyHomeNavigation()
        object AskForEnableBluetooth : VirtualKeyHomeNavigation()
        object AskForPermissions : VirtualKeyHomeNavigation()
        object ConnectedWithDevice : VirtualKeyHomeNavigation()
        object DisconnectedWithDevice : VirtualKeyHomeNavigation()
        object ConnectingWithDevice : VirtualKeyHomeNavigation()
        object GrantedPermissions : VirtualKeyHomeNavigation()
        object DeniedPermissions : VirtualKeyHomeNavigation()
        object ConnectingDevice : VirtualKeyHomeNavigation()
        object ScanningDevices : VirtualKeyHomeNavigation()
        object ReadyToConnect : VirtualKeyHomeNavigation()
        object NotFoundDevice : VirtualKeyHomeNavigation()
        object FoundDevice : VirtualKeyHomeNavigation()
        object SetUIForPoweredCar : VirtualKeyHomeNavigation()
        object SetUIForUnpoweredCar : VirtualKeyHomeNavigation()
        object SetUIForLockedCar : VirtualKeyHomeNavigation()
        object SetUIForUnlockedCar : VirtualKeyHomeNavigation()
    }
}
