/*
 * One Room row per speed range: its text, an enable flag and a fixed flag.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Speed range offered in the speed filter.
 */
@Entity(tableName = "DataSpeedRangePref")
class DataSpeedRangePref {
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var speed = ""
    var enable = false
    var fixed = false
}
