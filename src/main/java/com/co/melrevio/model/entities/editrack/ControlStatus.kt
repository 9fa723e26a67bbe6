package com.co.melrevio.model.entities.editrack

/**
 * One option of a list control (drop-down or radio buttons): position, key and shown value.
 */
data class ControlStatus(
    var cPos: Int = 0,
    var cKey: String = "",
    var cValue: String = ""
)
