/*
 * Room entity for one row of the DataMobileConsole table, which DataMobileConsoleDao inserts,
 * updates, reads and clears. Room maps each var to a column of the same name, so renaming a
 * property renames its column and changes the table schema.
 */
package com.co.melrevio.model.roomdao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Last known state of a vehicle as the console service returns it. Every column but id is
 * text.
 */
@Entity(tableName = "DataMobileConsole")
class DataMobileConsole {
    /**
     * With autoGenerate, a row inserted with id 0 gets the next rowid from SQLite. This id is
     * local to the table and is not VEHID, the value findById searches on.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var VEHID = ""
    var VEH_LCNS = ""
    var VEH_NAM = ""
    var Fecha = ""
    var FechaInsert = ""
    /**
     * Coordinates are held as text, so callers must parse them before any numeric use. A new
     * instance holds an empty string here, which does not parse as a number.
     */
    var Longitude = ""
    var Latitude = ""
    var Location = ""
    var WayPoint = ""
    var Velocidad = ""
    var Rumbo = ""
    var GPSFix = ""
    var Traking = ""
    var HashTableID = ""
    var LastLog = ""
    var MSG = ""
    var Heading = ""
    var DeviceID = ""
    var TChat = ""
    var Pax = ""
    var StateIgnition = ""
    var DistanceCMD = ""
    var Value2 = ""
    var Value3 = ""
    var Value7 = ""
    var Sensors = ""
    var StatusCMD = ""
    var TrackingOn = ""
    var Battery2 = ""
    var vehNewTable = ""
    var vehPassword = ""
    var Status = ""
    var Zones = ""
    var fltName2 = ""
    var Value5 = ""
    var BatteryAvrg = ""
    var vehDateTimeUTC = ""
    var vehDBServer = ""
    var LastUpdate = ""
    var Value4 = ""
    var STATUSDEVICE = ""
    var vehMapID = ""
    var vehTag = ""
    var LastOn = ""
    var LastOff = ""
    var LastIdleStop = ""
    var vehImgPath = ""
    var MSGID = ""
    var vhpSpeedMeasure = ""
    var vhpLenghtMeasure = ""
    var mfcFuelType = ""
    var mfcFuelMeasure = ""
    var vehLanguage = ""
    var mphCamera = ""
    var vhuNotificationView = ""
    var vhuUserID = ""
    var Suspended = ""
    var FileID = ""
    var vehImgPath1 = ""
    var fltName = ""
}
