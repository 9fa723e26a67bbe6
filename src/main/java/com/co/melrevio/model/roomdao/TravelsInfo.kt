/*
 * Room entity for the TravelsInfo table, holding each travel's fields as plain columns with empty
 * or zero defaults, so a row can be built without arguments; leaving id at 0 lets Room generate it
 * on insert.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "TravelsInfo")
data class TravelsInfo(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var Code: String = "",
    var Origin: String = "",
    var Destiny: String = "",
    var ETA: String = "",
    var Status: String = "",
    var StatusID: Int = 0,
    var OperationStatus: String = "",
    var OperationStatusID: Int = 0,
    var Product: String = "",
    var TypeDestination: Int = 0,
    var Fuel: String = "",
    var EDS: String = "",
    var DIni: String = "",
    var DEnd: String = "",
    var ItineraryID: Int = 0,
    var JOWID: Int = 0,
    var Route: String = "",
    var numPoints:Int = 0
)
