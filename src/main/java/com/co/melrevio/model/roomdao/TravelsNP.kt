package com.co.melrevio.model.roomdao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Next point of a travel and its ETA, keyed by the travel code.
 */
@Entity(tableName = "TravelsNP")
data class TravelsNP(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo(name = "Code")
    var code: String = "",
    var ETA: String = "",
    var N: String = ""
)
