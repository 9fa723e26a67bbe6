package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * E-mail address the user shares positions with.
 */
@Entity(tableName = "UserShareEmail")
data class UserShareEmail(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var email: String = "",
    var owner: String = ""
)
