/*
 * Room row for one allowed command. With id left at 0, Room assigns the key on insert; the other
 * fields default to empty strings or 0.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Command the server allows for a device.
 */
@Entity(tableName = "AvailableCommands")
class AvailableCommands {
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var cmdID = ""
    var cmdDiviceID = ""
    var cmdName = ""
    var cmdAvailableApp = ""
    var cmsAccessControlID = 0
    var password = ""
}
