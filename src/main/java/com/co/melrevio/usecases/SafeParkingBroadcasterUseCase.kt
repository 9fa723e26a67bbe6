/*
 * Forwards the outcome of a safe-parking request to the activity in front when it implements
 * SafeParkingListener.
 */
package com.co.melrevio.usecases

import android.app.Application
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.SafeParkingListener

/**
 * Tells the screen on top, when it listens for safe parking (MapsActivity), how a safe-parking
 * request ended; other screens refresh their state when they come back.
 */
class SafeParkingBroadcasterUseCase(private val application: Application) {

    fun confirmResponseToSafeParkingListener(correctRequest: Boolean) {
        // The application must be an AppSpace; with no current activity, or one that is not a
        // listener, the result is dropped.
        val listener = (application as AppSpace).currentActivity as? SafeParkingListener
        listener?.onSafeParkingResponse(correctRequest)
    }
}
