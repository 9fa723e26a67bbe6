// Stand-in for the Mobokey virtual-key library (MKL): one key device that keeps its own state.
package com.mobokey.mkl

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper

/**
 * Virtual key of one vehicle, reached by its MAC address and opened with the master key given by
 * the app. It keeps the state of the car it drives (doors, trunk, engine, engine kill, proximity
 * options, wiring, signal) and answers every request through [callback], always on the main
 * thread and after the call returns, as a radio link would.
 *
 * A request that needs the link (everything but a scan, a connection or the getters) is answered
 * with [MK_STATUS_INVALID] while the device is not connected, and with [RK_INVALID] while the key
 * has not been validated (see [setConnectionStatusValid]).
 */
class MKDevice(
    val address: String,
    private val masterKey: String,
    private val callback: MKCallback
) {

    /** Answers of the device. */
    interface MKCallback {
        fun scanResponse(response: Int, scanResultList: List<ScanResult>)
        fun connectionResponse(responseCode: Int, withdDevice: String?)
        fun operationsResponse(response: Int)
        fun rssiResponse(rssi: Int)
    }

    companion object {
        // scanResponse
        const val SCAN_NOT_FOUND = 0
        const val SCAN_FOUND = 1

        // connectionResponse
        const val DISCONNECTED = 0
        const val CONNECTED = 1
        const val CONNECTION_FAILED = 2

        // operationsResponse
        const val RK_INVALID = 0
        const val RK_VALID = 1
        const val MK_STATUS_INVALID = 2
        const val DOORS_LOCKED = 3
        const val DOORS_UNLOCKED = 4
        const val TRUNK_OPENED = 5
        const val ENGINE_ON = 6
        const val ENGINE_OFF = 7
        const val ENGINE_KILL_ON = 10
        const val ENGINE_KILL_OFF = 11
        const val PROXIMITY_LU_ON = 27
        const val PROXIMITY_LU_OFF = 28
        const val PROXIMITY_SS_ON = 29
        const val PROXIMITY_SS_OFF = 30
        const val SINGLE_WIRE = 31
        const val DOUBLE_WIRE = 32
    }

    private val handler = Handler(Looper.getMainLooper())

    //region State of the device and the car
    /** The device answers scans and connections only while it is in range of the phone's adapter, on. */
    var isInRange = true
    var isConnected = false
        private set
    private var connectionStatusValid = false
    var isLocked = true
        private set
    var isTrunkOpen = false
        private set
    var isEngineOn = false
        private set
    var isEngineKillOn = false
        private set
    private var proximityLU = false
    private var proximitySS = false
    /** true: the car starts with a push button; false: with a key. */
    var carPushType = true
    var isDoubleWire = false
    private var rssiRegistered = false
    /** Signal level in dBm; a new value is reported while RSSI is registered. */
    var rssi = -60
        set(value) {
            field = value
            if (rssiRegistered && isConnected) post { callback.rssiResponse(value) }
        }
    //endregion

    //region Link
    fun MKScan() {
        val response = if (reachable()) SCAN_FOUND else SCAN_NOT_FOUND
        post { callback.scanResponse(response, emptyList()) }
    }

    fun MKConnect() {
        if (!reachable()) {
            post { callback.connectionResponse(CONNECTION_FAILED, null) }
            return
        }
        isConnected = true
        post { callback.connectionResponse(CONNECTED, address) }
    }

    fun MKDisconnectAndClose() {
        val wasConnected = isConnected
        isConnected = false
        connectionStatusValid = false
        rssiRegistered = false
        if (wasConnected) post { callback.connectionResponse(DISCONNECTED, address) }
    }

    /** Checks the master key against the car: RK_VALID or RK_INVALID, MK_STATUS_INVALID offline. */
    fun MKStatus() {
        val response = when {
            !isConnected -> MK_STATUS_INVALID
            masterKey.isNotBlank() -> RK_VALID
            else -> RK_INVALID
        }
        post { callback.operationsResponse(response) }
    }

    fun setConnectionStatusValid(valid: Boolean) {
        connectionStatusValid = valid
    }

    /** Starts the session with the car: reports doors, engine, proximity options and wiring. */
    fun MKStart() = operation {
        listOf(
            if (isLocked) DOORS_LOCKED else DOORS_UNLOCKED,
            if (isEngineOn) ENGINE_ON else ENGINE_OFF,
            if (isEngineKillOn) ENGINE_KILL_ON else ENGINE_KILL_OFF,
            if (proximityLU) PROXIMITY_LU_ON else PROXIMITY_LU_OFF,
            if (proximitySS) PROXIMITY_SS_ON else PROXIMITY_SS_OFF,
            if (isDoubleWire) DOUBLE_WIRE else SINGLE_WIRE
        )
    }

    fun RegisterRssi() {
        if (!isConnected) return
        rssiRegistered = true
        val value = rssi
        post { callback.rssiResponse(value) }
    }

    fun UnregisterRssi() {
        rssiRegistered = false
    }
    //endregion

    //region Car operations
    fun MKLock() = operation {
        isLocked = true
        listOf(DOORS_LOCKED)
    }

    fun MKUnlock() = operation {
        isLocked = false
        listOf(DOORS_UNLOCKED)
    }

    fun MKTrunk() = operation {
        isTrunkOpen = true
        listOf(TRUNK_OPENED)
    }

    fun MKEngineOn() = operation {
        isEngineOn = true
        listOf(ENGINE_ON)
    }

    fun MKEngineOff() = operation {
        isEngineOn = false
        listOf(ENGINE_OFF)
    }

    fun MKEngineDeadOn() = operation {
        isEngineKillOn = true
        listOf(ENGINE_KILL_ON)
    }

    fun MKEngineDeadOff() = operation {
        isEngineKillOn = false
        listOf(ENGINE_KILL_OFF)
    }

    fun MKProximityLUOn() = operation {
        proximityLU = true
        listOf(PROXIMITY_LU_ON)
    }

    fun MKProximityLUOff() = operation {
        proximityLU = false
        listOf(PROXIMITY_LU_OFF)
    }

    fun MKProximitySSOn() = operation {
        proximitySS = true
        listOf(PROXIMITY_SS_ON)
    }

    fun MKProximitySSOff() = operation {
        proximitySS = false
        listOf(PROXIMITY_SS_OFF)
    }

    fun MKGetProximityLU(): Boolean = proximityLU

    fun MKGetProximitySS(): Boolean = proximitySS

    fun MKGetCarType(): Boolean = carPushType
    //endregion

    /** Runs a car operation when the link allows it and reports its answers. */
    private fun operation(action: () -> List<Int>) {
        val responses = when {
            !isConnected -> listOf(MK_STATUS_INVALID)
            !connectionStatusValid -> listOf(RK_INVALID)
            else -> action()
        }
        post { responses.forEach { callback.operationsResponse(it) } }
    }

    @Suppress("DEPRECATION")
    private fun reachable() = isInRange && BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    private fun post(block: () -> Unit) {
        handler.post(block)
    }
}
