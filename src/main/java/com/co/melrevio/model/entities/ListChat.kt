package com.co.melrevio.model.entities

/**
 * Mensaje de la lista de chat; status muestra la etiqueta de estado.
 */
data class ListChat(
    val nameUser: String,
    val message: String,
    val date: String,
    val status: Boolean
)
