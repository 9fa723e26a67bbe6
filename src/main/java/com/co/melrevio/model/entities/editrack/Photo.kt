package com.co.melrevio.model.entities.editrack

/**
 * Photo or signature attached to an image control, as listed under it.
 */
data class Photo(
    val fullPath: String,
    val filename: String,
    val proID: Int
)
