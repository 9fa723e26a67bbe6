/*
 * Records when a form's stopwatch control started, per user, form and control, and keeps the
 * @Ignore fields below in memory only.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.Ignore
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
) {
    // End of the stopwatch, set when it is stopped. The table (v19) has no column for them, so they
    // are not stored: the row keeps only the start.
    @Ignore var endDate: String = ""
    @Ignore var endHour: String = ""
    @Ignore var endTime: Long = 0
    /**
     * Rows read back always have 0 here, since Room leaves ignored fields at their defaults.
     */
    @Ignore var percentage: Int = 0
}
