/*
 * Forwards a location report to the session manager on a background coroutine tied to the view
 * model's lifetime.
 */
package com.co.melrevio.viewModel

import android.app.Application
import android.content.Context
import android.location.Location

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.session.EdinsaSessionManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewModelSendLocation(application: Application) : AndroidViewModel(application) {
    /**
     * The session manager is fetched once from AppSpace when the view model is built and reused
     * for every send.
     */
    private val sessionManager: EdinsaSessionManager = AppSpace.getEdinsaSessionManager(getApplication())

    fun sendLocationData(context: Context,
                         location: Location,
                         event: Int,
                         commandId: String,
                         mobileId: Int) {
        // Dispatchers.IO keeps the send off the main thread, viewModelScope cancels it when the
        // view model is cleared, and sendLocationData returns before the send finishes.
        viewModelScope.launch(Dispatchers.IO) {
            // The success callback only reads codeField, and the error and session-close callbacks
            // do nothing, so no outcome reaches the caller.
            sessionManager.sendLocationData(context = context,
                                            location = location,
                                            event = event,
                                            commandId = commandId,
                                            mobileId = mobileId,
                                            onSuccess = { cmd -> cmd.codeField },
                                            onError = { _, _ -> },
                                            onCloseSession = {}
            )
        }
    }

}
