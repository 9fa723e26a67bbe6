/*
 * Holds one received vehicle event per row; id stays 0 until insert, when SQLite assigns it.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Event notification received for a vehicle.
 */
@Entity(tableName = "DataEventsNotifications")
class DataEventsNotifications {
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var device = ""
    var message = ""
    var date = ""
    var statusViewed = false
    var vehId = ""
}
