/*
 * Room entity for one row of the DataMobileDevice table, read and written through
 * DataMobileDeviceDao; every persisted property except id and timeStamp is text.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Vehicle shown in the device list.
 */
@Entity(tableName = "DataMobileDevice")
class DataMobileDevice {
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var vehId = ""
    var vehPlate = ""
    var longitude = ""
    var latitude = ""
    var location = ""
    var sensors = ""
    var speed = ""
    var route = ""
    var msg = ""
    var heading = ""
    var deployed = ""
    var vhpSafeParking = ""
    var vehImgPath = ""
    var fleetId = ""
    /**
     * The only persisted Long column; nothing in this class sets it, so it stays 0 unless a caller
     * assigns it.
     */
    var timeStamp: Long = 0

    // Status name of the vehicle (IGNON, IGNOFF, NOGPS, ...) the clustered map filters on; not a
    // column.
    @Ignore
    var status = ""
}
