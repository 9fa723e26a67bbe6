package com.co.melrevio.tools

import android.util.Log

/**
 * Utilidades generales de la app. Se instancia como Utils() en cada uso.
 */
class Utils {

    /**
     * Debug log under the same "App DEBUG" tag the app uses for its direct Log calls.
     */
    fun printLog(message: String) {
        Log.d("App DEBUG", message)
    }
}
