package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Text typed or picked in a form control, per user, form, control and journey.
 */
@Entity(tableName = "TextControlData")
data class TextControlData(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var userID: Int = 0,
    var frmID: String = "",
    var proID: Int = 0,
    var proControlType: String = "",
    var jowID: Int = 0,
    var text: String = ""
)
