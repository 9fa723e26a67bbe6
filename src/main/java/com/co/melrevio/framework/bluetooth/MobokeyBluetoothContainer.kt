/*
 * Keeps the virtual key of one vehicle and fans out the answers of its MKDevice to registered view
 * models. setDevice builds the MKDevice with this container as its callback. Every scan,
 * connection, operation and RSSI answer therefore lands in the overrides below, which update the
 * connected flag and bond state, then forward to each listener that implements the matching
 * interface. As a BLEDeviceContainer it also turns the key options into the VIRTUALKEY JSON of a
 * BLEDevice record. Adapter shutdown and explicit disconnects close the key through
 * disconnectBluetoothDevice.
 */
package com.co.melrevio.framework.bluetooth

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult

import com.co.melrevio.framework.mkl.ConnectionResponseListener
import com.co.melrevio.framework.mkl.OperationsResponseListener
import com.co.melrevio.framework.mkl.RssiResponseListener
import com.co.melrevio.framework.mkl.ScanResponseListener
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.parcelable.MobokeyDetailsParcelable
import com.co.melrevio.model.retrofit.VirtualKeyDetails
import com.co.melrevio.model.roomdao.BLEDevice
import com.co.melrevio.tools.Utils
import com.mobokey.mkl.MKDevice

import org.json.JSONObject

/**
 * Holds the virtual key (Mobokey) of one vehicle: the key device, its details and the listeners
 * of the view models that talk to it.
 */
class MobokeyBluetoothContainer(private val application: Application) : BLEDeviceContainer(), MKDevice.MKCallback {

    //region Variables
    private val debugTag = MobokeyBluetoothContainer::class.simpleName ?: ""

    /**
     * Key device of the current vehicle; null until setDevice gives its MAC and master key.
     */
    var mkDevice: MKDevice? = null
        /**
         * Replaced only by setDevice, which closes the previous device before creating the next.
         */
        private set

    /**
     * Name, MAC, bond state, master key and UUID of the current key.
     */
    var mobokeyDetails = MobokeyDetailsParcelable("", "", BluetoothDevice.BOND_NONE, "", "")
        /**
         * Never changed in place: each update builds a new instance with copy, so a reference
         * taken earlier keeps its old values.
         */
        private set

    /**
     * Options of the key (doors, trunk, start, security, automate, shared) for the current vehicle.
     */
    var virtualKeyDetails = VirtualKeyDetails()

    /**
     * Set by connectionResponse and setConnected, and cleared by setDevice and
     * disconnectBluetoothDevice. It becomes the 1 or 0 connectionStatus of the stored record.
     */
    private var connected = false

    /**
     * Registered view models. A listener registered here also hears the scan, connection and RSSI
     * answers when it implements those listeners.
     */
    private val responseListeners = mutableListOf<OperationsResponseListener>()
    //endregion

    /**
     * Points the container at the key of a vehicle. The current device is kept when the MAC and
     * the master key are the same; otherwise it is closed and replaced.
     */
    fun setDevice(address: String, masterKey: String) {
        mkDevice?.let {
            // With the same MAC and master key nothing happens, not even a reconnect. Example: the
            // same MAC with a new master key closes the old device and builds a new one.
            if (it.address == address && mobokeyDetails.masterKey == masterKey) return
            it.MKDisconnectAndClose()
        }
        Utils().printLog("$debugTag: setDevice: address = $address")
        connected = false
        // The name is set to the MAC. bondState and the UUID keep their previous values until
        // connectionResponse updates the bond state.
        mobokeyDetails = mobokeyDetails.copy(name = address, address = address, masterKey = masterKey)
        mkDevice = MKDevice(address, masterKey, this)
    }

    fun addOperationsResponseListener(listener: OperationsResponseListener) {
        // Registering the same listener twice keeps a single entry, so it hears each answer once.
        if (!responseListeners.contains(listener)) responseListeners.add(listener)
    }

    fun removeOperationsResponseListener(listener: OperationsResponseListener) {
        responseListeners.remove(listener)
    }

    //region MKDevice answers
    override fun scanResponse(response: Int, scanResultList: List<ScanResult>) {
        Utils().printLog("$debugTag: scanResponse: response = $response, results = ${scanResultList.size}")
        // Iterates a copy, so a listener that removes itself during its callback does not break
        // the loop with a ConcurrentModificationException.
        responseListeners.toList().filterIsInstance<ScanResponseListener>().forEach {
            it.scanResponse(response, scanResultList)
        }
    }

    override fun connectionResponse(responseCode: Int, withdDevice: String?) {
        Utils().printLog("$debugTag: connectionResponse: responseCode = $responseCode, device = $withdDevice")
        // Any code other than CONNECTED counts as not connected. The bond state follows:
        // BOND_BONDED (12) when connected, BOND_NONE (10) otherwise.
        connected = responseCode == MKDevice.CONNECTED
        mobokeyDetails = mobokeyDetails.copy(
            bondState = if (connected) BluetoothDevice.BOND_BONDED else BluetoothDevice.BOND_NONE
        )
        // Listeners are told after the state changed, so one that calls isConnected from its
        // callback already sees the new value.
        responseListeners.toList().filterIsInstance<ConnectionResponseListener>().forEach {
            it.connectionResponse(responseCode, withdDevice)
        }
    }

    override fun operationsResponse(response: Int) {
        // No type filter is needed, because every registered listener is an
        // OperationsResponseListener.
        responseListeners.toList().forEach { it.operationsResponse(response) }
    }

    override fun rssiResponse(rssi: Int) {
        responseListeners.toList().filterIsInstance<RssiResponseListener>().forEach {
            it.rssiResponse(rssi)
        }
    }
    //endregion

    //region BLEDeviceContainer
    override fun getBLEDeviceInstance(): BLEDevice = BLEDevice(
        type = deviceType().toString(),
        vehicleID = vehicleID,
        connectionStatus = if (connected) 1 else 0,
        configDetails = getBLEDeviceDetailsAsJsonString()
    )

    override fun deviceType(): BLEDeviceType = BLEDeviceType.VIRTUAL_KEY

    /**
     * The VIRTUALKEY JSON read by virtualKeyDetailsJsonStringToObject.
     */
    override fun getBLEDeviceDetailsAsJsonString(): String {
        // Read once, so the whole JSON comes from one VirtualKeyDetails even if the property is
        // replaced meanwhile.
        val details = virtualKeyDetails
        // Options are written with toString, so the JSON holds their text forms rather than JSON
        // numbers or booleans. The SHARED fields are put as they are, and org.json omits a key
        // whose value is null.
        val key = JSONObject()
            .put("START", details.start.toString())
            .put("DOORS", details.doors.toString())
            .put("TRUNK", details.trunk.toString())
            .put("SECURITY", JSONObject()
                .put("AUTO_LOCK_DOORS", details.security.autoLockDoors.toString())
                .put("AUTOMATIC_IGNITION", details.security.automaticIgnition.toString()))
            .put("AUTOMATE", JSONObject()
                .put("LOCK_UNLOCK_DOORS_RANGE_METERS", details.automate.lockUnlockDoorsRange.toString())
                .put("MOTOR_ON_OFF_RANGE_METERS", details.automate.motorOnOffRangeMeters.toString()))
            .put("SHARED", JSONObject()
                .put("USER", details.shared.user)
                .put("EMAIL", details.shared.email)
                .put("DATE_INIT", details.shared.dateInit)
                .put("DATE_END", details.shared.dateEnd))
        return JSONObject().put("VIRTUALKEY", key).toString()
    }

    override fun isConnected(): Boolean = connected

    override fun setConnected(connected: Boolean) {
        this.connected = connected
    }

    /**
     * Equals the MAC after setDevice, which stores the address as the name.
     */
    override fun getDeviceName(): String = mobokeyDetails.name

    /**
     * The adapter is back: the key is checked again, which restarts the session when it is valid.
     */
    override fun onAdapterTurningOn() {
        mkDevice?.MKStatus()
    }

    override fun onAdapterTurningOff() {
        disconnectBluetoothDevice()
    }

    override fun disconnectBluetoothDevice() {
        Utils().printLog("$debugTag: disconnectBluetoothDevice")
        // connected is cleared at once, without waiting for a connectionResponse. mkDevice itself
        // is kept, so onAdapterTurningOn can still call MKStatus on it.
        mkDevice?.UnregisterRssi()
        mkDevice?.MKDisconnectAndClose()
        connected = false
    }
    //endregion
}
