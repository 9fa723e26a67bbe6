package com.co.melrevio.model.entities.editrack

/**
 * File to send with a form; type is "PDF" or "VIDEO".
 */
data class b64File(
    val fileName: String,
    val base64: String,
    val type: String
)
