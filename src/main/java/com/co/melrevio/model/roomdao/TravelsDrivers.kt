/*
 * Room entity for rows of the TRAVELS_DRIVERS table; leaving id at 0 lets Room generate it on
 * insert.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "TRAVELS_DRIVERS")
data class TravelsDrivers(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var IDDriver: Int = 0,
    var Code: String = "",
    var Name: String = "",
    var Point: String = "",
    var PointID: String = "",
    var Sequence: Int = 0,
    var Identification: String = ""
)
