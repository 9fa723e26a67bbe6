package com.co.melrevio.model.entities.editrack

/**
 * File (video, PDF) attached to a file control, as listed under it.
 */
data class Archive(
    val filePath: String,
    val fileName: String,
    val proID: Int
)
