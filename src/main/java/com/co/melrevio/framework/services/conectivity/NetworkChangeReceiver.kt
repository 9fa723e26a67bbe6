package com.co.melrevio.framework.services.conectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The current connectivity decides the callback, not the intent contents, and exactly one
        // callback runs per broadcast.
        if (checkInternet(context))
            onAvailable()
        else
            onLost()
    }

    /**
     * Default no-ops keep broadcasts that arrive before assignment harmless.
     */
    var onAvailable: () -> Unit = {}
    var onLost: () -> Unit = {}

    /**
     * Metodo de verificacion de conexion a internet
     * @return Boolean
     * @return true - si existe conexion a internet
     * @return false - si no existe conexion a internet
     */
    private fun checkInternet(context: Context): Boolean {
        val serviceObj = InternetService(context)
        return serviceObj.isNetworkAvailable()
    }
}
