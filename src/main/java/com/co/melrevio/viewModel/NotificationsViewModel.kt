/*
 * Loads the user's events once through the session manager and exposes them, along with a
 * go-to-login signal, as read-only state flows for the UI. Calling config starts the load.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.session.TraquiloSessionManager
import com.co.melrevio.model.roomdao.EventsUser
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class NotificationsViewModel (application: Application): AndroidViewModel(application) {

    /**
     * Makes config start the load only once, so repeated calls do not launch duplicate requests.
     */
    private var isConfigured = false

    private val sessionManager = AppSpace.getTraquiloSessionManager(application)

    private val _mGoToLogin = MutableStateFlow(false)
    val mGoToLogin = _mGoToLogin.asStateFlow()

    /**
     * Null means no result yet. An empty list means the failure callback reported code 0.
     */
    private val _mUserEvents = MutableStateFlow<List<EventsUser>?>(null)
    val mUserEvents = _mUserEvents.asStateFlow()

    fun config() {
        if (!isConfigured) {
            isConfigured = true
            getUserEvents()
        }
    }

    private fun getUserEvents() {
        viewModelScope.launch(Dispatchers.IO) {
            sessionManager.getUserEvents(
                {
                    // Events are sorted newest first by parsed timestamp, and each id is
                    // overwritten with its new position, so three events get ids 0, 1 and 2, with
                    // 0 the newest.
                    val events = it
                        .sortedByDescending { events ->
                            Utils().getUnixTimestampFromString(events.emuDateTime)
                        }
                        .mapIndexed { index, eventsUser ->
                            eventsUser.id = index
                            eventsUser
                        }

                    _mUserEvents.value = events
                }, {
                    httpCodeValue, message ->
                    if (httpCodeValue == 0) {
                        _mUserEvents.value = emptyList()
                    }
                }, {
                    // Each value booleanToggle passes to this block is published to mGoToLogin.
                    Utils().booleanToggle {
                        _mGoToLogin.value = it
                    }
                }
            )
        }
    }
}
