package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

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
}
