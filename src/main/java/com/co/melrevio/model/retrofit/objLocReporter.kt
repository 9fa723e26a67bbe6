/*
 * Mutable report that is filled field by field and sent as objLoc inside RequestSendLocation.
 * Every number starts at 0 and every string at "", so a field that is left unset is sent with that
 * default.
 */
package com.co.melrevio.model.retrofit

/**
 * Location report of the phone: position, speed, course, odometer, dates and the fixed GPS fields.
 */
class objLocReporter {
    var intEvent = 0
    var dbLatitude = 0.0
    var dbLongitude = 0.0
    var dbAltitude = 0.0
    var dbOdometer = 0.0
    var dbSpeed = 0.0
    var intCourse = 0
    var intServerDate = 0
    var intGpsDate = 0
    var strGpsID = ""
    var dbBatteryLevel = 0.0
    var strGenericData = ""
    var intGpsFix = 0
    var intHDOP = 0
    var intSatellites = 0
    var intInputStatus = 0
    var intOutputStatus = 0
    var intMsgSequence = 0
    var strAlias = ""
    var strLocation = ""
    var strDriverID = ""
    var strVersion = ""
}
