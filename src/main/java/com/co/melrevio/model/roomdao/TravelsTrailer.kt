package com.co.melrevio.model.roomdao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Trailer of a travel, keyed by the travel code.
 */
@Entity(tableName = "TravelsTrailer")
data class TravelsTrailer(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var IDTrailer: Int = 0,
    @ColumnInfo(name = "Code")
    var code: String = "",
    @ColumnInfo(name = "Type")
    var type: String = "",
    @ColumnInfo(name = "Plate")
    var plate: String = ""
)
