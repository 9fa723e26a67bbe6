package com.co.melrevio.model.retrofit

import com.co.melrevio.model.entities.BLEDeviceDetailsInterface

/**
 * Settings of a virtual key, read from the VIRTUALKEY JSON of the vehicle.
 */
data class VirtualKeyDetails(
    var start: Boolean = false,
    var doors: Boolean = false,
    var trunk: Boolean = false,
    var security: VirtualKeySecurity = VirtualKeySecurity(),
    var automate: VirtualKeyAutomate = VirtualKeyAutomate(),
    var shared: VirtualKeyShared = VirtualKeyShared()
) : BLEDeviceDetailsInterface

/**
 * SECURITY part of the virtual key settings.
 */
data class VirtualKeySecurity(
    var autoLockDoors: Boolean = false,
    var automaticIgnition: Boolean = false
)

/**
 * AUTOMATE part of the virtual key settings.
 */
data class VirtualKeyAutomate(
    var lockUnlockDoorsRange: Boolean = false,
    var motorOnOffRangeMeters: Boolean = false
)

/**
 * SHARED part of the virtual key settings: who the key is shared with and for how long.
 */
data class VirtualKeyShared(
    var user: String = "",
    var email: String = "",
    var dateInit: String = "",
    var dateEnd: String = ""
)
