/*
 * Keeps one vehicle's relay state for the generic BLE device layer. The single details object
 * feeds both the stored JSON and the shown name, and the connected flag becomes the stored
 * connection status. The command sender is built lazily and is the only path the container uses to
 * drop the link. That happens both on an explicit disconnect and when the adapter is turning off,
 * and either way the flag is cleared afterwards, so the next stored row reports status 0.
 */
package com.co.melrevio.framework.bluetooth

import android.app.Application

import com.co.melrevio.framework.toppfly.ToppflyBluetoothGattCommander
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.entities.ToppflyDetails
import com.co.melrevio.model.roomdao.BLEDevice
import com.co.melrevio.tools.Utils

import org.json.JSONObject

/**
 * Holds the Toppfly relay of one vehicle: its details, the device found by the last scan and the
 * scanner and command sender that reach it.
 */
class ToppflyBluetoothContainer(private val application: Application) : BLEDeviceContainer() {

    //region Variables
    private val debugTag = ToppflyBluetoothContainer::class.simpleName ?: ""

    /**
     * MAC, name and password of the relay. Callers change its fields in place, so every holder sees
     * the same details.
     */
    val toppflyDetails = ToppflyDetails()

    /**
     * Relay found by the last scan; null until one matches the stored MAC.
     */
    var device: BluetoothDeviceDetails? = null

    /**
     * Built on first use, on the main thread, because the scanner binds a Handler to its Looper.
     */
    val bluetoothScanSourceFramework: BluetoothScanSourceFramework by lazy {
        BluetoothScanSourceFramework(application)
    }

    val bluetoothGattCommander: ToppflyBluetoothGattCommander by lazy {
        ToppflyBluetoothGattCommander(application)
    }

    /**
     * Only setConnected and disconnectBluetoothDevice change it; getBLEDeviceInstance maps true to
     * 1 and false to 0.
     */
    private var connected = false
    //endregion

    //region BLEDeviceContainer
    override fun getBLEDeviceInstance(): BLEDevice = BLEDevice(
        type = deviceType().toString(),
        vehicleID = vehicleID,
        connectionStatus = if (connected) 1 else 0,
        configDetails = getBLEDeviceDetailsAsJsonString()
    )

    override fun deviceType(): BLEDeviceType = BLEDeviceType.TOPPFLY

    /**
     * The TOPPFLY JSON read by toppflyDetailsJsonStringToObject.
     */
    override fun getBLEDeviceDetailsAsJsonString(): String {
        val toppfly = JSONObject()
            .put("MAC", toppflyDetails.mac)
            .put("NAME", toppflyDetails.name)
            .put("PASSWORD", toppflyDetails.password)
        // Wrapped in an outer object so the stored string has one top-level key naming the device
        // kind; empty details still give the three keys, each with an empty string.
        return JSONObject().put("TOPPFLY", toppfly).toString()
    }

    override fun isConnected(): Boolean = connected

    override fun setConnected(connected: Boolean) {
        this.connected = connected
    }

    override fun getDeviceName(): String = toppflyDetails.name

    override fun onAdapterTurningOn() {
        Utils().printLog("$debugTag: onAdapterTurningOn: connected = $connected")
    }

    override fun onAdapterTurningOff() {
        // Handled as a disconnect, so a switched-off adapter leaves no link marked open.
        disconnectBluetoothDevice()
    }

    override fun disconnectBluetoothDevice() {
        Utils().printLog("$debugTag: disconnectBluetoothDevice")
        bluetoothGattCommander.disconnect()
        // Cleared after the disconnect call whether or not a link existed, so isConnected reports
        // false at once.
        connected = false
    }
    //endregion
}
