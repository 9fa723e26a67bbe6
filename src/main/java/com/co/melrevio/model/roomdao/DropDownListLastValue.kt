package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Last value picked in a drop-down list control, per user, form, control and journey.
 */
@Entity(tableName = "DropDownListLastValue")
data class DropDownListLastValue(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var userID: Int = 0,
    var frmID: String = "",
    var proID: Int = 0,
    var jowID: Int = 0,
    var value: String = ""
)
