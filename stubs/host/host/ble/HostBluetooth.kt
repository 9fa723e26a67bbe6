// Stand-in for the phone's Bluetooth under Robolectric: the adapter with the state broadcasts a phone
// sends, LE scans that report the devices in range, and GATT links to those devices.
package host.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBluetoothLeScanner
import java.util.UUID

/**
 * The phone's Bluetooth. Tests that use it name [HostBluetoothAdapter] and [HostLeScanner] as
 * shadows and call [reset] first.
 */
object HostBluetooth {

    private val peripherals = mutableListOf<GattPeripheral>()

    val adapter: BluetoothAdapter
        get() = (ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    /** No device around; the adapter on or off, without broadcasts (as the phone was before). */
    fun reset(on: Boolean = true) {
        peripherals.clear()
        shadowOf(adapter).setState(if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF)
    }

    /** Puts [peripheral] in range: scans find it and the app can open a GATT link to it. */
    fun <T : GattPeripheral> add(peripheral: T): T {
        val device = adapter.getRemoteDevice(peripheral.mac)
        shadowOf(device).setName(peripheral.name)
        shadowOf(device).setGattConnectionInterceptor { gatt -> peripheral.attach(gatt) }
        peripherals += peripheral
        return peripheral
    }

    /** The user switches Bluetooth off: the adapter goes through its states and broadcasts each. */
    fun turnOff() = adapter.disable()

    internal fun advertising(): List<ScanResult> =
        peripherals.filter { it.inRange && adapter.isEnabled }.map {
            // These results carry no scan record, and ScanFilter rejects a result with a null
            // record whenever it filters on device name, service UUID or data, so only filters on
            // the device address can match here.
            ScanResult(adapter.getRemoteDevice(it.mac), null, it.rssi, SystemClock.elapsedRealtimeNanos())
        }

    internal fun post(delayMs: Long = 0, block: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(block, delayMs)
    }
}

/** The adapter of a phone: switching it on or off broadcasts each state it goes through. */
@Implements(BluetoothAdapter::class)
class HostBluetoothAdapter : ShadowBluetoothAdapter() {

    @Implementation
    override fun enable(): Boolean {
        change(BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_ON)
        return true
    }

    @Implementation
    override fun disable(): Boolean {
        change(BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF)
        return true
    }

    /**
     * Each state here is set and broadcast at once, inside enable or disable, and both calls
     * return true whatever the target SDK; on Android the change is asynchronous, and apps
     * targeting API 33 or higher get false and no change.
     */
    private fun change(vararg states: Int) {
        for (next in states) {
            val previous = state
            setState(next)
            ApplicationProvider.getApplicationContext<Context>().sendBroadcast(
                Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous)
                    .putExtra(BluetoothAdapter.EXTRA_STATE, next)
            )
        }
    }
}

/**
 * LE scanner of a phone: an empty filter list matches every device; with a report delay the
 * results come in batches, one every delay while the scan runs.
 */
@Implements(BluetoothLeScanner::class)
class HostLeScanner : ShadowBluetoothLeScanner() {

    /**
     * Without a report delay, each device in range is reported once here, always as
     * CALLBACK_TYPE_ALL_MATCHES whatever the settings ask, and devices that come into range later
     * are never reported; Android keeps reporting advertisements while the scan runs.
     */
    @Implementation
    override fun startScan(filters: List<ScanFilter>?, settings: ScanSettings?, callback: ScanCallback) {
        super.startScan(filters, settings, callback)
        val delay = settings?.reportDelayMillis ?: 0L
        fun report() {
            if (callback !in scanCallbacks) return
            val results = HostBluetooth.advertising().filter { r -> filters.isNullOrEmpty() || filters.any { it.matches(r) } }
            if (delay > 0) {
                callback.onBatchScanResults(results)
                HostBluetooth.post(delay) { report() }
            } else {
                results.forEach { callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, it) }
            }
        }
        HostBluetooth.post(delay) { report() }
    }
}

/**
 * A BLE device that takes text commands on a writable characteristic and answers on a notifying
 * one. The link opens a moment after the app asks for it, while the device is in range.
 */
abstract class GattPeripheral(val mac: String, val name: String) {

    var inRange = true
    var rssi = -60

    /** Every command the app wrote, as text. */
    val received = mutableListOf<String>()

    /** The device's answer to [command], or null when it answers nothing. */
    protected abstract fun answer(command: String): String?

    internal fun attach(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        val rx = BluetoothGattCharacteristic(RX, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
        val tx = BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        tx.addDescriptor(BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE))
        shadow.addDiscoverableService(BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(rx)
            addCharacteristic(tx)
        })
        shadow.allowCharacteristicNotification(tx)
        val app = shadow.gattCallback
        var notifying = false
        shadow.gattCallback = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
                app.onConnectionStateChange(gatt, status, newState)

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
                notifying = descriptor.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                app.onDescriptorWrite(gatt, descriptor, status)
            }

            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                val command = characteristic.value.toString(Charsets.UTF_8)
                received += command
                val reply = answer(command)
                app.onCharacteristicWrite(gatt, characteristic, status)
                if (reply != null && notifying) HostBluetooth.post {
                    if (shadow.isConnected) app.onCharacteristicChanged(gatt, tx, reply.toByteArray(Charsets.UTF_8))
                }
            }
        }
        HostBluetooth.post { if (inRange) shadow.notifyConnection(mac) }
    }

    companion object {
        val SERVICE: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        val RX: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        val TX: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
        val CCC: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
