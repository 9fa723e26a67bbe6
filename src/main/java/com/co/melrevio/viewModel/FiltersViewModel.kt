/*
 * Edits the device list filters in memory and saves them to Room when the user applies them.
 * config runs once per ViewModel: it reads the stored DataFilterPref row and the cached dashboard
 * statuses on IO, then on the main thread copies the stored flags into filterPref, rebuilds
 * statusList and sensorsList and sends the events that redraw the screen. checkStatusFilter,
 * toggleSensor and clearSelectedSensors change only the in-memory state until applyChanges writes
 * a copy as the stored row. The sensor names in SENSORS, getSensorFlag and setSensorFlag must
 * match, because an unknown name reads as false and writes nothing.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataFilterPref
import com.co.melrevio.model.roomdao.DataMobileStatus
import com.co.melrevio.tools.Event
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.user.UserDetailsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Device list filters: the statuses of the dashboard, the sensors, safe parking and BLE devices.
 * The edited filter lives in filterPref and is stored in Room (one DataFilterPref row) by
 * applyChanges.
 */
class FiltersViewModel(application: Application) : AndroidViewModel(application) {

    private val debugTag = FiltersViewModel::class.simpleName ?: ""

    /**
     * The adapters keep these objects, so they are filled in place and never replaced.
     */
    val filterPref = DataFilterPref()
    val statusList = ArrayList<DataMobileStatus>()
    /**
     * Holds one entry per name in SENSORS, in the same order, so a list position maps to the same
     * sensor in toggleSensor.
     */
    val sensorsList = ArrayList<SensorFilter>()

    private val _events = MutableLiveData<Event<FiltersNavigation>>()
    val events: LiveData<Event<FiltersNavigation>>
        get() = _events

    private val userDetailsUseCase = UserDetailsUseCase(application)
    /**
     * Keeps config from running twice, so a second call cannot reload the stored filter over edits
     * made since the first.
     */
    private var configured = false

    /** A sensor of the filter list and whether it is selected. */
    data class SensorFilter(val sensor: String, var isSelected: Boolean)

    sealed class FiltersNavigation {
        object IsRefreshing : FiltersNavigation()
        object IsNotRefreshing : FiltersNavigation()
        object ListIsEmpty : FiltersNavigation()
        object UpdateStatusList : FiltersNavigation()
        object OtherFiltersVisibility : FiltersNavigation()
        object UpdateSensorsViews : FiltersNavigation()
    }

    /**
     * Runs once: reads the stored filter and the statuses of the last dashboard request on IO and
     * shows them on the main thread.
     */
    fun config() {
        if (configured) return
        configured = true
        Utils().printLog("$debugTag: config")
        _events.value = Event(FiltersNavigation.IsRefreshing)

        // Runs alongside the database read below. Its callback only sends OtherFiltersVisibility.
        userDetailsUseCase.loadUserFromLocalDatabase {
            _events.value = Event(FiltersNavigation.OtherFiltersVisibility)
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Only the first row is read. applyChanges deletes every row before it inserts, which
            // keeps the stored filter to one row.
            val storedFilter = AppSpace(getApplication()).dataFilterPrefDao().getAll().firstOrNull()
            // The statuses are built from the rows stored by the dashboard, not from a new
            // request.
            val statuses = DataMobileStatus.getStatusArray(
                ArrayList(AppSpace(getApplication()).dataMobileStatusDao().getAll())
            )
            launch(Dispatchers.Main) {
                // When no row is stored, the defaults of a new DataFilterPref stay in filterPref.
                if (storedFilter != null) copyFilters(storedFilter, filterPref)
                statusList.clear()
                statusList.addAll(statuses)
                // Built after the copy, so each sensor's isSelected matches the stored flag.
                setSensorsList()
                // The events are set one after another on the main thread, and IsNotRefreshing
                // comes last, after both lists have been announced.
                _events.value = Event(
                    if (statusList.isEmpty()) FiltersNavigation.ListIsEmpty
                    else FiltersNavigation.UpdateStatusList
                )
                _events.value = Event(FiltersNavigation.UpdateSensorsViews)
                _events.value = Event(FiltersNavigation.IsNotRefreshing)
            }
        }
    }

    /**
     * Sets the flag of a status (names as in the dashboard), of safe parking ("Safe-Parking") or of
     * the BLE devices ("BT"). Any other item changes nothing.
     */
    fun checkStatusFilter(item: String, isSelected: Boolean) {
        Utils().printLog("$debugTag: checkStatusFilter: item = $item, isSelected = $isSelected")
        // The keys are the dashboard's status names. For example, "OFFLINE" sets noLocation and
        // "IGNON" sets enables.
        when (item) {
            "ONLINE" -> filterPref.onLine = isSelected
            "OFFLINE" -> filterPref.noLocation = isSelected
            "EngineShutdown" -> filterPref.cmdOff = isSelected
            "IGNON" -> filterPref.enables = isSelected
            "IGNOFF" -> filterPref.disables = isSelected
            "NOGPS" -> filterPref.noGps = isSelected
            "SLEEP" -> filterPref.sleeping = isSelected
            "BATERY" -> filterPref.noBattery = isSelected
            "Safe-Parking" -> filterPref.safeParking = isSelected
            "BT" -> filterPref.bluetoothDevices = isSelected
        }
    }

    fun toggleSensor(position: Int) {
        // A position outside the list is ignored.
        val sensorFilter = sensorsList.getOrNull(position) ?: return
        sensorFilter.isSelected = !sensorFilter.isSelected
        // Copies the new state into filterPref, which is the object applyChanges saves.
        setSensorFlag(sensorFilter.sensor, sensorFilter.isSelected)
    }

    fun clearSelectedSensors() {
        // Clears both the list entries and their flags. No event is sent, so the screen has to
        // redraw the list itself.
        sensorsList.forEach {
            it.isSelected = false
            setSensorFlag(it.sensor, false)
        }
    }

    /**
     * Stores filterPref as the only filter row, then runs onApplied on the main thread.
     */
    fun applyChanges(onApplied: () -> Unit) {
        // A copy is saved, so edits made to filterPref after this call do not reach the object
        // that the IO write is storing.
        val filterToSave = DataFilterPref()
        copyFilters(filterPref, filterToSave)
        viewModelScope.launch(Dispatchers.IO) {
            // The delete comes first, so the new row is the only one that config can find.
            AppSpace(getApplication()).dataFilterPrefDao().deleteAll()
            AppSpace(getApplication()).dataFilterPrefDao().insertAll(filterToSave)
            launch(Dispatchers.Main) {
                // Runs only after both the delete and the insert have finished.
                onApplied()
            }
        }
    }

    /**
     * Deletes the stored filters (on IO, without waiting).
     */
    fun clearAllFilters() {
        Utils().printLog("$debugTag: clearAllFilters")
        viewModelScope.launch(Dispatchers.IO) {
            // Only the stored row is removed. filterPref and the lists in memory keep their
            // current values.
            AppSpace(getApplication()).dataFilterPrefDao().deleteAll()
        }
    }

    fun isSafeParkingAllowed(): Boolean = userDetailsUseCase.isSafeParkingAllowed()

    /**
     * Rebuilt from SENSORS each time, so the order of the list never depends on the stored filter.
     */
    private fun setSensorsList() {
        sensorsList.clear()
        SENSORS.forEach { sensor ->
            sensorsList.add(SensorFilter(sensor, getSensorFlag(sensor)))
        }
    }

    /**
     * A name that is not listed reads as false. For example, "GPS" would always show as
     * unselected.
     */
    private fun getSensorFlag(sensor: String): Boolean = when (sensor) {
        "HUMIDITY" -> filterPref.humidity
        "DATALINK" -> filterPref.datalink
        "FUEL" -> filterPref.fuel
        "TEMP" -> filterPref.temp
        "TIRE" -> filterPref.tire
        "PAX" -> filterPref.pax
        "VOLT" -> filterPref.volt
        "IDLE" -> filterPref.idle
        "RPM" -> filterPref.rpm
        "MPH_CAMERA" -> filterPref.mphCamera
        else -> false
    }

    private fun setSensorFlag(sensor: String, value: Boolean) {
        when (sensor) {
            "HUMIDITY" -> filterPref.humidity = value
            "DATALINK" -> filterPref.datalink = value
            "FUEL" -> filterPref.fuel = value
            "TEMP" -> filterPref.temp = value
            "TIRE" -> filterPref.tire = value
            "PAX" -> filterPref.pax = value
            "VOLT" -> filterPref.volt = value
            "IDLE" -> filterPref.idle = value
            "RPM" -> filterPref.rpm = value
            "MPH_CAMERA" -> filterPref.mphCamera = value
        }
    }

    /** Copies every flag (not the row id). */
    private fun copyFilters(from: DataFilterPref, to: DataFilterPref) {
        to.humidity = from.humidity
        to.datalink = from.datalink
        to.fuel = from.fuel
        to.temp = from.temp
        to.tire = from.tire
        to.pax = from.pax
        to.volt = from.volt
        to.idle = from.idle
        to.rpm = from.rpm
        to.onLine = from.onLine
        to.noLocation = from.noLocation
        to.noGps = from.noGps
        to.noBattery = from.noBattery
        to.sleeping = from.sleeping
        to.enables = from.enables
        to.disables = from.disables
        to.cmdOff = from.cmdOff
        to.safeParking = from.safeParking
        to.bluetoothDevices = from.bluetoothDevices
        to.mphCamera = from.mphCamera
    }

    companion object {
        /** Sensors offered in the filter list, one per sensor flag of DataFilterPref. */
        private val SENSORS = listOf(
            "HUMIDITY", "DATALINK", "FUEL", "TEMP", "TIRE", "PAX", "VOLT", "IDLE", "RPM", "MPH_CAMERA"
        )
    }
}
