package com.co.melrevio.model.entities.editrack

/**
 * Image or file sent with a special form: name, download URL, type ("IMAGE", "PDF", "VIDEO") and
 * storage route.
 */
data class GenericFile(
    val fileName: String,
    val fileUrl: String,
    val type: String,
    val destinationRoute: String
)
