package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Local notification shown to the user, kept for the alerts list.
 */
@Entity(tableName = "NotificationData")
data class NotificationData(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var title: String = "",
    var message: String = "",
    var dateTime: String = "",
    var type: Int = 0,
    var userID: Int = 0
)
