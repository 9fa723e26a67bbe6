package com.co.melrevio.model.roomdao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Vehicle of a travel, keyed by the travel code.
 */
@Entity(tableName = "TravelsMobile")
data class TravelsMobile(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var IDMobile: Int = 0,
    @ColumnInfo(name = "Code")
    var code: String = "",
    @ColumnInfo(name = "Plate")
    var plate: String = "",
    @ColumnInfo(name = "Type")
    var type: String = "",
    @ColumnInfo(name = "Ope")
    var ope: String = ""
)
