/*
 * Targets that a menu selection can route to; callers branch on these two values.
 */
package com.co.melrevio.view.activities

/**
 * Screens the Traquilo menu opens.
 */
enum class MenuRoutes {
    NOTIFICATIONS,
    LOGIN
}
