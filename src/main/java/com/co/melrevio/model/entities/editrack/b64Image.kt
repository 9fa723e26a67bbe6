package com.co.melrevio.model.entities.editrack

/**
 * Image to send with a form: its file name and where its content comes from.
 */
data class b64Image(
    val fileName: String,
    val base64: String
)
