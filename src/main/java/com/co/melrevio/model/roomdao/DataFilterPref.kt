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
     * Parameters of GetDataMobileConsole for these filters: the given one first, then one
     * (name, "true") per filter switched on. Status filters carry the dashboard's status names,
     * sensor filters the sensor names; SAFEPARKING is the key DataMobileConsoleRepository filters
     * on.
     */
    fun getDicParamsForFilter(dicParam: DicParam): ArrayList<DicParam> {
        val filters = linkedMapOf(
            "BATERY" to noBattery,
            "EngineShutdown" to cmdOff,
            "IGNON" to enables,
            "NOGPS" to noGps,
            "ONLINE" to onLine,
            "OFFLINE" to noLocation,
            "IGNOFF" to disables,
            "SLEEP" to sleeping,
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
            "BLUETOOTH" to bluetoothDevices,
            "SAFEPARKING" to safeParking
        )
        val dicParams = arrayListOf(dicParam)
        filters.forEach { (name, enabled) -> if (enabled) dicParams.add(DicParam(name, "true")) }
        return dicParams
    }
}
