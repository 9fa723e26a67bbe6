package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Chat message.
 */
@Entity(tableName = "Chat")
data class Chat(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var typeUser: Int = 0,
    var nameUser: String = "",
    var message: String = "",
    var date: String = ""
)
