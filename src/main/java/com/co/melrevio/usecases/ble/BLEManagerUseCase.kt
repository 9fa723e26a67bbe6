/*
 * Keeps a shared in-memory list of the user's Bluetooth device rows in step with the BLEDevice
 * table. Each changing method updates the companion's bleDevices at once on the calling thread and
 * then queues the matching DAO call on the shared storage dispatcher. loadFromLocalStorage
 * replaces the list from the table on the main thread, and the query methods read only that list,
 * so they report nothing until a load or save has run. autoConnectDevice rebuilds a live device
 * container from the single connected row, and saveBleDetails writes every container's state back
 * as rows.
 */
package com.co.melrevio.usecases.ble

import android.app.Application
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.bluetooth.BLEDeviceContainer
import com.co.melrevio.framework.bluetooth.BluetoothDeviceDetails
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.parcelable.jointTechDetailsJsonStringToObject
import com.co.melrevio.model.parcelable.toppflyDetailsJsonStringToObject
import com.co.melrevio.model.parcelable.virtualKeyDetailsJsonStringToObject
import com.co.melrevio.model.roomdao.BLEDevice
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *
 * Keeps the Bluetooth devices of the user (virtual key, lock, Toppfly) in local storage: one row
 * per device and vehicle, with its connection status (1 connected, 0 not) and its details JSON.
 * Reads and writes run one after the other on a background thread, so a read always sees the
 * writes asked before it.
 *
 */
class BLEManagerUseCase(private val application: Application) {

    private val debugTag: String = BLEManagerUseCase::class.simpleName ?: ""

    /**
     * Each instance has its own scope, but all scopes use the shared storageDispatcher, so DAO
     * calls from different screens never run at the same time.
     */
    private val scope = CoroutineScope(storageDispatcher)

    /**
     * Reads the stored devices and then calls onLoaded on the main thread.
     */
    fun loadFromLocalStorage(onLoaded: () -> Unit) {
        scope.launch {
            val devices = AppSpace(application).bleDeviceDao().getAll()
            withContext(Dispatchers.Main) {
                // Set on the main thread just before onLoaded, so inside onLoaded the query
                // methods see the table as it was read.
                bleDevices = devices
                Utils().printLog("$debugTag: loadFromLocalStorage: devices = ${devices.size}, connected = ${getBLEConnectedDevicesCount()}")
                onLoaded()
            }
        }
    }

    /**
     * Status 1 means connected; any other value counts as not connected. Only the in-memory list
     * is read, never the table.
     */
    fun getAllBLEConnectedDevices(): List<BLEDevice> = bleDevices.filter { it.connectionStatus == 1 }

    fun getBLEConnectedDevicesCount(): Int = getAllBLEConnectedDevices().size

    fun isSomeBleDeviceConnected(): Boolean = getBLEConnectedDevicesCount() > 0

    fun isMoreThanOneBleDeviceConnected(): Boolean = getBLEConnectedDevicesCount() > 1

    /**
     * The connected device when there is exactly one, else null.
     */
    fun getUniqueConnectedBLEDevice(): BLEDevice? = getAllBLEConnectedDevices().singleOrNull()

    /**
     * The live container that is connected, when exactly one is.
     */
    fun getUniqueBLEContainer(): BLEDeviceContainer? =
        AppSpace.bleDeviceContainerList.filter { it.isConnected() }.singleOrNull()

    /**
     * The stored vehicle detail of the device's vehicle. Without one, a detail is built from the
     * device row: vehicle id and the details JSON of its type.
     */
    fun getAssociatedMobile(bleDevice: BLEDevice): DataMobileDeviceDetail {
        // The DAO query runs on the caller's thread. When several details share the vehicle id,
        // the last one returned is used.
        val stored = AppSpace(application).dataMobileDeviceDetailDao().getAll()
            .lastOrNull { it.vehId == bleDevice.vehicleID }
        if (stored != null) return stored
        return DataMobileDeviceDetail().apply {
            vehId = bleDevice.vehicleID
            // The when covers every BLEDeviceType, so the details JSON goes only into the config
            // field of the device's type; the other fields keep what DataMobileDeviceDetail sets.
            when (bleDevice.getBLEDeviceType()) {
                BLEDeviceType.VIRTUAL_KEY -> configVirtualKey = bleDevice.configDetails
                BLEDeviceType.LOCK -> configJointTechLock = bleDevice.configDetails
                BLEDeviceType.TOPPFLY -> configToppfly = bleDevice.configDetails
            }
        }
    }

    /**
     * Gives the container of the only connected device back its vehicle and details, so its home
     * screen opens on them. A virtual key is connected again with the key of its vehicle; a lock
     * or a relay is taken as found, at its stored MAC.
     */
    fun autoConnectDevice() {
        // Returns without any change when zero rows, or more than one row, are marked connected;
        // for example, with a key and a lock both at 1, no container is rebuilt.
        val bleDevice = getUniqueConnectedBLEDevice() ?: return
        Utils().printLog("$debugTag: autoConnectDevice: type = ${bleDevice.type}, vehicleID = ${bleDevice.vehicleID}")
        when (bleDevice.getBLEDeviceType()) {
            BLEDeviceType.VIRTUAL_KEY -> {
                val container = AppSpace.MKDeviceInstance
                // A container that is already connected keeps its current state and is not
                // overwritten.
                if (container.isConnected()) return
                // The vehicle detail supplies the plate, and also the key id and master key that
                // setDevice receives.
                val mobile = getAssociatedMobile(bleDevice)
                container.vehicleID = bleDevice.vehicleID
                container.vehiclePlate = mobile.vehPlate
                container.virtualKeyDetails = virtualKeyDetailsJsonStringToObject(bleDevice.configDetails)
                container.setDevice(mobile.virtualKeyID, mobile.mobokeyMasterKey)
                // MKConnect is called only when the container's mkDevice is non-null after
                // setDevice.
                container.mkDevice?.MKConnect()
            }
            BLEDeviceType.LOCK -> {
                // A lock gets no Bluetooth call here: its container is filled from the stored
                // details JSON and marked connected, taking the row's status as current.
                val container = AppSpace.getJointTechDeviceInstance(application)
                if (container.isConnected()) return
                val details = jointTechDetailsJsonStringToObject(bleDevice.configDetails)
                container.vehicleID = bleDevice.vehicleID
                container.vehiclePlate = getAssociatedMobile(bleDevice).vehPlate
                container.jointTechDetails.apply {
                    mac = details.mac
                    name = details.name
                    password = details.password
                }
                // The device is rebuilt from the stored name and MAC with the not-bonded state.
                container.device = BluetoothDeviceDetails(details.name, details.mac, BOND_NONE)
                // Marks the container connected without any Bluetooth call.
                container.setConnected(true)
            }
            BLEDeviceType.TOPPFLY -> {
                val container = AppSpace.getToppflyDeviceInstance(application)
                // Same steps as the lock, with the Toppfly container and its details JSON.
                if (container.isConnected()) return
                val details = toppflyDetailsJsonStringToObject(bleDevice.configDetails)
                container.vehicleID = bleDevice.vehicleID
                container.vehiclePlate = getAssociatedMobile(bleDevice).vehPlate
                container.toppflyDetails.apply {
                    mac = details.mac
                    name = details.name
                    password = details.password
                }
                container.device = BluetoothDeviceDetails(details.name, details.mac, BOND_NONE)
                container.setConnected(true)
            }
        }
    }

    /**
     * Stores every container under its type and vehicle: a connected one replaces its row, a
     * disconnected one marks its row as disconnected.
     */
    fun saveBleDetails() {
        // One row per live container, built by that container from its current state.
        val rows = AppSpace.bleDeviceContainerList.map { it.getBLEDeviceInstance() }
        val connectedRows = rows.filter { it.connectionStatus == 1 }
        // Memory is updated first. Rows whose type and vehicle are now connected are dropped and
        // replaced by the new rows, and rows matching a disconnected container get status 0. For
        // example, with stored (LOCK, 7, 1) and (KEY, 3, 1), and containers giving LOCK 7
        // connected and KEY 3 disconnected, the list becomes (KEY, 3, 0) followed by the new
        // (LOCK, 7, 1). onEach changes the row objects themselves, so lists handed out earlier
        // also see status 0.
        bleDevices = bleDevices.filter { row -> connectedRows.none { it.type == row.type && it.vehicleID == row.vehicleID } }
            .onEach { row ->
                if (rows.any { it.type == row.type && it.vehicleID == row.vehicleID }) row.connectionStatus = 0
            } + connectedRows
        // The table gets the same change later, on the storage dispatcher.
        scope.launch {
            val dao = AppSpace(application).bleDeviceDao()
            rows.forEach { row ->
                if (row.connectionStatus == 1) {
                    // Deleting before inserting keeps a single row for each type and vehicle.
                    dao.deleteByTypeAndVehicle(row.type, row.vehicleID)
                    dao.insert(row)
                } else {
                    // A disconnected container only changes the status; the row's stored details
                    // are kept.
                    dao.updateConnectionStatus(row.type, row.vehicleID, 0)
                }
            }
            Utils().printLog("$debugTag: saveBleDetails: connected = ${connectedRows.map { it.type }}")
        }
    }

    /**
     * Removes the stored rows of the device's type and vehicle.
     */
    fun deleteSpecificBLEDevice(bleDevice: BLEDevice) {
        // Memory changes first and the table later; both remove every row of that type and
        // vehicle, not only the object passed.
        bleDevices = bleDevices.filterNot { it.type == bleDevice.type && it.vehicleID == bleDevice.vehicleID }
        scope.launch {
            AppSpace(application).bleDeviceDao().deleteByTypeAndVehicle(bleDevice.type, bleDevice.vehicleID)
        }
    }

    /**
     * Marks the stored rows of the device's type and vehicle as disconnected.
     */
    fun setAsDisconnected(bleDevice: BLEDevice) {
        // The passed object is set too, since it need not be the same instance as the list's row.
        bleDevice.connectionStatus = 0
        bleDevices.filter { it.type == bleDevice.type && it.vehicleID == bleDevice.vehicleID }
            .forEach { it.connectionStatus = 0 }
        scope.launch {
            AppSpace(application).bleDeviceDao().updateConnectionStatus(bleDevice.type, bleDevice.vehicleID, 0)
        }
    }

    /**
     * Forgets every stored device (session closed).
     */
    fun deleteSaveData() {
        // Also empties the list every other instance reads, because bleDevices lives in the
        // companion.
        bleDevices = emptyList()
        scope.launch {
            AppSpace(application).bleDeviceDao().deleteAll()
        }
    }

    companion object {
        /**
         * Same value as the platform's BluetoothDevice.BOND_NONE, used for the rebuilt lock and
         * Toppfly devices.
         */
        private const val BOND_NONE = 10

        /**
         * The app's devices, as the last loadFromLocalStorage read them and every instance has changed them
         * since: each screen builds its own use case, and the home sees what the key, lock or relay screen saved.
         */
        private var bleDevices: List<BLEDevice> = emptyList()

        /** One storage thread for every instance, so the operations keep their order. */
        private val storageDispatcher = Dispatchers.IO.limitedParallelism(1)
    }
}
