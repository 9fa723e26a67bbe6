package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Elapsed time of a technician service, keyed by the service id.
 */
@Entity(tableName = "ElapsedTime")
data class ElapsedTime(
    @PrimaryKey(autoGenerate = true)
    var IdService: Int = 0,
    var Days: Int = 0,
    var Hours: Int = 0,
    var Milliseconds: Int = 0,
    var Minutes: Int = 0,
    var Seconds: Int = 0,
    var Ticks: Int = 0,
    var TotalDays: Int = 0,
    var TotalHours: Int = 0,
    var TotalMilliseconds: Int = 0,
    var TotalMinutes: Int = 0,
    var TotalSeconds: Int = 0
)
