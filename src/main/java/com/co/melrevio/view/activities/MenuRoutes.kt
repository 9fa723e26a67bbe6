package com.co.melrevio.view.activities

/**
 * Pantallas que se abren desde el menú de Traquilo.
 */
enum class MenuRoutes {
    NOTIFICATIONS,
    LOGIN
}
