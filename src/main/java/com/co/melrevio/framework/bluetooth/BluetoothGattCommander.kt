/*
 * Turns text commands into GATT writes to one BLE device and hands the device's notified answers
 * back on the main thread. setDeviceByAddress picks the target. sendCommand queues the bytes and
 * opens the link when none exists. The callback then discovers services, picks characteristics,
 * enables notifications and marks the link ready, after which writeNext sends queued commands one
 * per completed write. The queue, isReady and isWriting are shared between caller threads and GATT
 * callback threads and only change under the pendingCommands lock. Any disconnect, local or
 * reported by the device, empties the queue.
 */
package com.co.melrevio.framework.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.util.UUID

import com.co.melrevio.tools.Utils

/**
 * Sends text commands to a BLE device over GATT. The link opens on the first command: once the
 * services are discovered, commands go to the first writable characteristic, one at a time, and
 * the device's answers arrive through the first characteristic that notifies.
 */
@SuppressLint("MissingPermission")
open class BluetoothGattCommander(private val context: Context) {

    //region Variables
    private val debugTag = this::class.simpleName ?: ""
    /**
     * Null when the system has no Bluetooth service. In that case every device lookup yields null
     * and sendCommand only logs.
     */
    private val bluetoothAdapter: BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
    /**
     * GATT callbacks arrive off the main thread. Answers are posted through this handler so
     * onResponse always runs on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var device: BluetoothDevice? = null
    /**
     * Non-null from connectGatt until disconnect or a disconnected callback. While it is set,
     * sendCommand does not open a second link even if setup is still in progress.
     */
    private var gatt: BluetoothGatt? = null
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Becomes true only through setReady, and only when a writable characteristic was found; every
     * disconnect resets it.
     */
    private var isReady = false
    /**
     * True while one write waits for onCharacteristicWrite. GATT accepts one operation at a time,
     * so writeNext sends nothing else until this is cleared.
     */
    private var isWriting = false
    private val pendingCommands = ArrayDeque<ByteArray>()
    //endregion

    fun setDeviceByAddress(address: String) {
        // Same MAC: the current link and its queue stay untouched.
        if (device?.address == address) return
        disconnect()
        // checkBluetoothAddress accepts only upper-case, colon-separated MACs. "aa:bb:cc:dd:ee:ff"
        // therefore leaves device null, and later commands are only logged. The old link has
        // already been closed either way.
        device = if (BluetoothAdapter.checkBluetoothAddress(address)) bluetoothAdapter?.getRemoteDevice(address) else null
        Utils().printLog("$debugTag: setDeviceByAddress: address = $address, device = ${device?.address}")
    }

    fun disconnect() {
        Utils().printLog("$debugTag: disconnect")
        // Cleared under the lock, so a write callback arriving during teardown finds isReady false
        // and sends nothing.
        synchronized(pendingCommands) {
            pendingCommands.clear()
            isReady = false
            isWriting = false
        }
        writeCharacteristic = null
        try {
            gatt?.disconnect()
            gatt?.close()
        } catch (e: SecurityException) {
            Utils().printLog("$debugTag: disconnect: ${e.message}")
        }
        // With gatt null, the next sendCommand opens a fresh link instead of waiting on the closed
        // one.
        gatt = null
    }

    /**
     * Queues the command; it is written as soon as the link is ready.
     */
    protected fun sendCommand(command: String) {
        // Read once into a local, so the null check and connectGatt use the same device even if
        // setDeviceByAddress runs meanwhile.
        val target = device
        if (target == null) {
            Utils().printLog("$debugTag: sendCommand: no device")
            return
        }
        // Queuing and reading isReady share the lock with setReady. A command either sees the link
        // ready and writes itself, or is already queued when setReady calls writeNext.
        val ready = synchronized(pendingCommands) {
            pendingCommands.addLast(command.toByteArray(Charsets.UTF_8))
            isReady
        }
        if (ready) {
            writeNext()
        } else if (gatt == null) {
            try {
                // autoConnect false asks for a direct connection now. TRANSPORT_LE forces BLE on
                // dual-mode devices.
                gatt = target.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
            } catch (e: SecurityException) {
                Utils().printLog("$debugTag: sendCommand: ${e.message}")
                // No link was opened, so the queue is emptied instead of waiting for a ready state
                // that cannot come.
                synchronized(pendingCommands) { pendingCommands.clear() }
            }
        }
    }

    /**
     * An answer of the device, on the main thread.
     */
    protected open fun onResponse(response: String) {
        Utils().printLog("$debugTag: onResponse: $response")
    }

    private fun writeNext() {
        val gatt = gatt ?: return
        val characteristic = writeCharacteristic ?: return
        val command = synchronized(pendingCommands) {
            // This return leaves writeNext entirely. A write already in flight calls writeNext
            // again from onCharacteristicWrite.
            if (isWriting || !isReady) return
            // Removing the command and setting isWriting happen in one step, so concurrent callers
            // cannot send the same command or two at once. An empty queue returns without marking
            // a write.
            pendingCommands.removeFirstOrNull()?.also { isWriting = true }
        } ?: return
        try {
            // A characteristic that allows acknowledged writes gets them; one with only
            // write-without-response gets that type. Example: properties WRITE | WRITE_NO_RESPONSE
            // choose WRITE_TYPE_DEFAULT.
            val writeType = if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE != 0)
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            else
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            // Android 13 and later take the bytes as an argument and return a status code. Older
            // versions read the type and value from the characteristic object and return a
            // boolean.
            val started = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                gatt.writeCharacteristic(characteristic, command, writeType) == BluetoothStatusCodes.SUCCESS
            } else {
                @Suppress("DEPRECATION")
                characteristic.writeType = writeType
                @Suppress("DEPRECATION")
                characteristic.value = command
                @Suppress("DEPRECATION")
                gatt.writeCharacteristic(characteristic)
            }
            // When the write does not start, the slot is freed but the command already taken from
            // the queue is not put back. The remaining commands wait for the next sendCommand or
            // write callback.
            if (!started) {
                Utils().printLog("$debugTag: writeNext: write not started")
                synchronized(pendingCommands) { isWriting = false }
            }
        } catch (e: SecurityException) {
            Utils().printLog("$debugTag: writeNext: ${e.message}")
            synchronized(pendingCommands) { isWriting = false }
        }
    }

    private fun handleResponse(value: ByteArray?) {
        // A null value is ignored. The bytes are decoded as UTF-8, the charset used for commands.
        val response = value?.toString(Charsets.UTF_8) ?: return
        mainHandler.post { onResponse(response) }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            Utils().printLog("$debugTag: onConnectionStateChange: status = $status, newState = $newState")
            // The status is only logged; the new state alone decides between discovery and
            // teardown.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Commands not sent are dropped with the link.
                synchronized(pendingCommands) {
                    pendingCommands.clear()
                    isReady = false
                    isWriting = false
                }
                writeCharacteristic = null
                gatt.close()
                // Clears the field only when it still holds this link, so a late callback from an
                // older connection does not forget a newer one.
                if (this@BluetoothGattCommander.gatt == gatt) this@BluetoothGattCommander.gatt = null
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // The discovery status is not checked. With no services listed, no characteristic is
            // chosen and setReady leaves isReady false.
            val characteristics = gatt.services.flatMap { it.characteristics }
            // Takes the first characteristic with either write property, searching all services in
            // order. Example: service A has a notify-only characteristic and service B one with
            // WRITE and NOTIFY. Writes then go to B's characteristic and answers come from A's.
            writeCharacteristic = characteristics.firstOrNull {
                it.properties and (BluetoothGattCharacteristic.PROPERTY_WRITE or
                        BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
            }
            val notifyCharacteristic = characteristics.firstOrNull {
                it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0
            }
            Utils().printLog("$debugTag: onServicesDiscovered: status = $status, write = ${writeCharacteristic?.uuid}, notify = ${notifyCharacteristic?.uuid}")
            // GATT runs one operation at a time: with a notification descriptor to write, the
            // commands wait for onDescriptorWrite.
            if (notifyCharacteristic == null || !enableNotifications(gatt, notifyCharacteristic)) {
                setReady()
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            Utils().printLog("$debugTag: onDescriptorWrite: status = $status")
            // The status is only logged; any completion opens the queue.
            setReady()
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            Utils().printLog("$debugTag: onCharacteristicWrite: status = $status")
            // The status is only logged. Each completion, failed or not, frees the slot and sends
            // the next queued command.
            synchronized(pendingCommands) { isWriting = false }
            writeNext()
        }

        // Android 13 and later pass the value as its own argument.
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            handleResponse(value)
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // Before Android 13 the value travels in the characteristic.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                handleResponse(characteristic.value)
            }
        }
    }

    private fun setReady() {
        // Without a writable characteristic isReady stays false. Commands keep queuing and nothing
        // is written until a disconnect empties the queue.
        synchronized(pendingCommands) { isReady = writeCharacteristic != null }
        writeNext()
    }

    /**
     * Switches the notifications on; true when a descriptor write is on its way.
     */
    private fun enableNotifications(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic): Boolean {
        // This enables delivery on the phone's side. The peripheral starts sending only after its
        // configuration descriptor is written below.
        gatt.setCharacteristicNotification(characteristic, true)
        // With no descriptor, nothing is pending, so returning false lets the caller mark the link
        // ready at once.
        val descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG) ?: return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // True only when the write was accepted, which means onDescriptorWrite will follow;
            // otherwise the caller goes on without waiting.
            gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == BluetoothStatusCodes.SUCCESS
        } else {
            @Suppress("DEPRECATION")
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            @Suppress("DEPRECATION")
            gatt.writeDescriptor(descriptor)
        }
    }

    companion object {
        /** Standard descriptor that switches notifications on. */
        private val CLIENT_CHARACTERISTIC_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
