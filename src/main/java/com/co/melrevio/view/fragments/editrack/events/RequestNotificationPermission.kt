/*
 * Does not ask for the permission itself; it only calls SystemUtils.openAppSettings with the given
 * context.
 */
package com.co.melrevio.view.fragments.editrack.events

import android.content.Context
import com.co.melrevio.tools.SystemUtils

/**
 * The notification permission, once denied, is granted by hand: this opens the app's settings.
 */
fun requestNotificationPermission(context: Context) {
    SystemUtils.openAppSettings(context)
}
