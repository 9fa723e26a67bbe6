package com.co.melrevio.model.entities

/**
 * Aplicación ofrecida en "Mis aplicaciones": textos, enlace y recurso del icono.
 */
data class MyApps(
    val id: String,
    val title: String,
    val message: String,
    val buttonText: String,
    val url: String,
    val icon: Int
)
