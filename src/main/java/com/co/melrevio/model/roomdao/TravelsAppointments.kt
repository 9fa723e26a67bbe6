package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Load or unload appointment of a travel; Type is "cargue" or "descargue".
 */
@Entity(tableName = "TravelsAppointments")
data class TravelsAppointments(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var Code: String = "",
    var Type: String = "",
    var DK: String = "",
    var D: String = "",
    var C: String = "",
    var S: Int = 0,
    var P: String = ""
)
