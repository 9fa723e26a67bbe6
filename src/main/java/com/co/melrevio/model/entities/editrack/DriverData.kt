package com.co.melrevio.model.entities.editrack

/**
 * Driver offered or picked in an auto-complete driver control.
 */
data class DriverData(
    val proID: Int,
    val itemId: String,
    val itemName: String
)
