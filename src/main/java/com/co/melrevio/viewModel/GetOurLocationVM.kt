/*
 * Turns a map coordinate into a String through the session manager, running the lookup inside an
 * IO coroutine and passing the result to the caller's callback.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.session.EdinsaSessionManager
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GetOurLocationVM(application: Application): AndroidViewModel(application){

    private val sessionManager: EdinsaSessionManager = AppSpace.getEdinsaSessionManager(getApplication())

    /**
     * onResponse runs on whatever thread the session manager calls it from, starting from an IO
     * coroutine.
     */
    fun getOurLocation(location: LatLng, onResponse: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            sessionManager.getOurLocation(location) {
                onResponse(it)
            }
        }
    }
}
