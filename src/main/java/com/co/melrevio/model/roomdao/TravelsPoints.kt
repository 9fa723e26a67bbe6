package com.co.melrevio.model.roomdao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Point of a travel route, keyed by the travel code.
 */
@Entity(tableName = "TravelsPoints")
data class TravelsPoints(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo(name = "Code")
    var code: String = "",
    var A: String = "",
    var D: String = "",
    var N: String = "",
    var NX: Boolean = false,
    var S: Int = 0,
    var X: String = "",
    @ColumnInfo(name = "y")
    var Y: String = ""
)
