/*
 * Room entity mapped to the DataMobileFleetRoom table; id is assigned on insert when left at 0.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Fleet shown in the device list, with its number of vehicles.
 */
@Entity(tableName = "DataMobileFleetRoom")
class DataMobileFleetRoom {
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var fleetId = ""
    var name = ""
    var vehCant = 0
    var timeStamp: Long = 0
}
