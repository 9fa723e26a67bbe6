package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Last item picked in an auto-complete control of a form, one row per user, form, control and
 * journey. With id left at 0, Room generates the key on insert.
 */
@Entity(tableName = "AutoCompleteControlData")
data class AutoCompleteControlData(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var userID: Int = 0,
    var frmID: String = "",
    var proID: Int = 0,
    var proControlType: String = "",
    var jowID: Int = 0,
    var itemId: String = "",
    var itemName: String = ""
)
