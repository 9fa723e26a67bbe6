/*
 * Keeps the state of one lock between screens: the details object, the last scanned device, a
 * connected flag and a QR flag. A scanner and a GATT command sender are built on demand from the
 * application context. As a BLEDeviceContainer it turns that state into a BLEDevice record whose
 * configDetails is the JSON built below. Adapter shutdown and explicit disconnects both go through
 * disconnectBluetoothDevice, which closes the GATT link and clears the flag; turning the adapter
 * back on reconnects nothing by itself.
 */
package com.co.melrevio.framework.bluetooth

import android.app.Application

import com.co.melrevio.framework.jointtech.JointTechBluetoothGattCommander
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.entities.JointTechDetails
import com.co.melrevio.model.roomdao.BLEDevice
import com.co.melrevio.tools.Utils

import org.json.JSONObject

/**
 * Holds the Joint Tech lock of one vehicle: its details, the device found by the last scan and the
 * scanner and command sender that reach it.
 */
class JointTechBluetoothContainer(private val application: Application) : BLEDeviceContainer() {

    //region Variables
    private val debugTag = JointTechBluetoothContainer::class.simpleName ?: ""

    /**
     * MAC, name and password of the lock. Callers change its fields in place, so every holder sees
     * the same details.
     */
    val jointTechDetails = JointTechDetails()

    /**
     * Lock found by the last scan; null until one matches the stored MAC.
     */
    var device: BluetoothDeviceDetails? = null

    /**
     * Built on first use, on the main thread, because the scanner binds a Handler to its Looper.
     */
    val bluetoothScanSourceFramework: BluetoothScanSourceFramework by lazy {
        BluetoothScanSourceFramework(application)
    }

    /**
     * Lazy, like the scanner, and built with the application context. The first access may come
     * from disconnectBluetoothDevice, which then creates it only to disconnect an idle link.
     */
    val bluetoothGattCommander: JointTechBluetoothGattCommander by lazy {
        JointTechBluetoothGattCommander(application)
    }

    /**
     * Changed only by setConnected and disconnectBluetoothDevice. It reports what callers last
     * set, not the GATT link itself, and becomes the 1 or 0 connectionStatus of the stored record.
     */
    private var connected = false

    /**
     * Whether the QR code read on the lock matched these details.
     */
    private var qrCorrect = false
    //endregion

    fun setQRCorrect(isQRCorrect: Boolean) {
        qrCorrect = isQRCorrect
    }

    fun isQRCorrect(): Boolean = qrCorrect

    //region BLEDeviceContainer
    override fun getBLEDeviceInstance(): BLEDevice = BLEDevice(
        type = deviceType().toString(),
        vehicleID = vehicleID,
        connectionStatus = if (connected) 1 else 0,
        configDetails = getBLEDeviceDetailsAsJsonString()
    )

    override fun deviceType(): BLEDeviceType = BLEDeviceType.LOCK

    /**
     * The JOINT_TECH_LOCK JSON read by jointTechDetailsJsonStringToObject.
     */
    override fun getBLEDeviceDetailsAsJsonString(): String {
        // Example shape: {"JOINT_TECH_LOCK":{"MAC":…,"NAME":…,"PASSWORD":…}}. org.json leaves out
        // a key whose value is null.
        val lock = JSONObject()
            .put("MAC", jointTechDetails.mac)
            .put("NAME", jointTechDetails.name)
            .put("PASSWORD", jointTechDetails.password)
        return JSONObject().put("JOINT_TECH_LOCK", lock).toString()
    }

    override fun isConnected(): Boolean = connected

    override fun setConnected(connected: Boolean) {
        this.connected = connected
    }

    override fun getDeviceName(): String = jointTechDetails.name

    override fun onAdapterTurningOn() {
        // Only logs. The GATT link reopens on the next command sent through the commander, not
        // here.
        Utils().printLog("$debugTag: onAdapterTurningOn: connected = $connected")
    }

    override fun onAdapterTurningOff() {
        disconnectBluetoothDevice()
    }

    override fun disconnectBluetoothDevice() {
        Utils().printLog("$debugTag: disconnectBluetoothDevice")
        // Closing the commander also empties its command queue, so commands not yet written are
        // lost.
        bluetoothGattCommander.disconnect()
        connected = false
    }
    //endregion
}
