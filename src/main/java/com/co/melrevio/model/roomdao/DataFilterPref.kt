package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.co.melrevio.model.retrofit.DicParam

/**
 * Filters the user has switched on in the device list.
 */
@Entity(tableName = "DataFilterPref")
class DataFilterPref {
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var humidity = false
    var datalink = false
    var fuel = false
    var temp = false
    var tire = false
    var pax = false
    var volt = false
    var idle = false
    var rpm = false
    var onLine = false
    var noLocation = false
    var noGps = false
    var noBattery = false
    var sleeping = false
    var enables = false
    var disables = false
    var cmdOff = false
    var safeParking = false
    var bluetoothDevices = false
    var mphCamera = false

    /**
     * Parameters of GetDataMobileConsole for this filter: the given parameter first, then one
     * parameter ("1") per switched-on flag, named like the status or sensor it keeps (e.g.
     * "ONLINE", "FUEL", "SAFEPARKING").
     */
    fun getDicParamsForFilter(dicParam: DicParam): ArrayList<DicParam> {
        val params = arrayListOf(dicParam)
        filterFlags().filter { it.second }.forEach { params.add(DicParam(it.first, "1")) }
        return params
    }

    fun isAnyFilterChecked(): Boolean = filterFlags().any { it.second }

    /**
     * Switches every filter off.
     */
    fun cleanFilters() {
        humidity = false
        datalink = false
        fuel = false
        temp = false
        tire = false
        pax = false
        volt = false
        idle = false
        rpm = false
        onLine = false
        noLocation = false
        noGps = false
        noBattery = false
        sleeping = false
        enables = false
        disables = false
        cmdOff = false
        safeParking = false
        bluetoothDevices = false
        mphCamera = false
    }

    private fun filterFlags(): List<Pair<String, Boolean>> = listOf(
        "ONLINE" to onLine,
        "OFFLINE" to noLocation,
        "NOGPS" to noGps,
        "BATERY" to noBattery,
        "SLEEP" to sleeping,
        "IGNON" to enables,
        "IGNOFF" to disables,
        "EngineShutdown" to cmdOff,
        "HUMIDITY" to humidity,
        "DATALINK" to datalink,
        "FUEL" to fuel,
        "TEMP" to temp,
        "TIRE" to tire,
        "PAX" to pax,
        "VOLT" to volt,
        "IDLE" to idle,
        "RPM" to rpm,
        "MPH_CAMERA" to mphCamera,
        "SAFEPARKING" to safeParking,
        "BLUETOOTH" to bluetoothDevices
    )
}
