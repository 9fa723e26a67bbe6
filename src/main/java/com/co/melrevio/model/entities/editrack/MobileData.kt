package com.co.melrevio.model.entities.editrack

/**
 * Vehicle offered or picked in an auto-complete vehicle control.
 */
data class MobileData(
    val proID: Int,
    val itemId: String,
    val itemName: String
)
