package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Start time, in epoch milliseconds, of a running stopwatch control of a form.
 */
@Entity(tableName = "CronometroControlData")
data class CronometroControlData(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var userID: Int = 0,
    var formID: String = "",
    var proID: Int = 0,
    var startTime: Long = 0
)
