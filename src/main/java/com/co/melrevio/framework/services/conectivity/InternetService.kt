package com.co.melrevio.framework.services.conectivity

import android.content.Context
import com.co.melrevio.tools.SystemUtils

/**
 * Connectivity check used by NetworkChangeReceiver.
 */
class InternetService(private val context: Context) {

    /**
     * true when the device has a network that reaches the internet.
     */
    fun isNetworkAvailable(): Boolean = SystemUtils.isNetworkAvailable(context)
}
