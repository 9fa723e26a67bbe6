/*
 * Maps a device list fleet to and from its stored row, turning the vehicle count between text and
 * number.
 */
package com.co.melrevio.model.parcelable

import com.co.melrevio.model.entities.DataMobileFleet
import com.co.melrevio.model.roomdao.DataMobileFleetRoom

/**
 * Fleet of the device list from its stored row, without vehicles; callers add the children.
 */
fun DataMobileFleetRoom.toDataMobileFleet() = DataMobileFleet().also {
    it.fleetId = fleetId
    it.name = name
    // A stored count of 12 becomes the text 12.
    it.vehCant = vehCant.toString()
}

/**
 * Stored row of a fleet of the device list; its vehicles are stored apart.
 */
fun DataMobileFleet.toDataMobileFleetRoom() = DataMobileFleetRoom().also {
    it.fleetId = fleetId
    it.name = name
    // Text that is not a whole number, such as an empty string, is stored as 0.
    it.vehCant = vehCant.toIntOrNull() ?: 0
    // Stamped with the current time in milliseconds at each conversion.
    it.timeStamp = System.currentTimeMillis()
}
