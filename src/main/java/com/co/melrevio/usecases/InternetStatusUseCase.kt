/*
 * Registers a broadcast receiver for connectivity changes on the given activity. On each change it
 * updates the app-wide connection status and then calls the caller's callback. subscribeActivity
 * must run before unsubscribeActivity has anything to unregister.
 */
package com.co.melrevio.usecases

import android.app.Activity
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.services.conectivity.NetworkChangeReceiver

class InternetStatusUseCase(val activity: Activity) {

    private var stateChangedReceiver: NetworkChangeReceiver? = null

    private val debugTag: String = InternetStatusUseCase::class.simpleName ?: ""

    fun subscribeActivity(onAvailable: () -> Unit, onLost: () -> Unit) {
        stateChangedReceiver = NetworkChangeReceiver()

        // The shared status is updated before the caller's callback runs, so the callback already
        // sees the new state.
        stateChangedReceiver?.onAvailable = {
            AppSpace.connectionStatusInstance.setStatusAsOnline()
            onAvailable()
        }

        stateChangedReceiver?.onLost = {
            AppSpace.connectionStatusInstance.setStatusAsOffline()
            onLost()
        }

        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)

        activity.registerReceiver(stateChangedReceiver, filter)
    }

    fun unsubscribeActivity() {
        // If subscribeActivity never ran, the receiver is null and nothing is unregistered.
        stateChangedReceiver?.let {
            activity.unregisterReceiver(it)
        }
    }
}
