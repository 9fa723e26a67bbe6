/*
 * Fetches the servers' status list from the repository and publishes it, together with a
 * last-update text built from the device clock at the moment the answer arrives. config starts the
 * first fetch once; getDataFromService is public, so the screen can refresh at any time. On error
 * the previous list is kept, observers are notified anyway, and the server's message goes to a
 * toast.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.co.melrevio.R
import com.co.melrevio.model.retrofit.ResponseServerStatus
import com.co.melrevio.model.retrofit.ResponseWSAlert
import com.co.melrevio.repositories.WSAlertsRepository
import com.co.melrevio.tools.Utils

/**
 * State of the backend servers' queues (server alerts) and the time of the last answer.
 */
class WSAlertViewModel(application: Application) : AndroidViewModel(application) {

    private val debugTag = WSAlertViewModel::class.simpleName

    private val wsAlertsRepository = WSAlertsRepository.getInstance(application)

    /**
     * Kept on the view model, so it survives screen recreation; only the first config call
     * fetches.
     */
    private var isConfigured = false

    private val _mWSAlerts = MutableLiveData<List<ResponseServerStatus>>()
    val mWSAlerts: LiveData<List<ResponseServerStatus>> = _mWSAlerts

    private val _mBottomText = MutableLiveData<String>()
    val mBottomText: LiveData<String> = _mBottomText

    /**
     * Asks for the alerts the first time only; later calls (a recreated screen) keep the values.
     */
    fun config() {
        if (isConfigured) return
        isConfigured = true
        getDataFromService()
    }

    fun getDataFromService() {
        wsAlertsRepository.getWSAlerts(object : WSAlertsRepository.OnListenerWSAlert {
            override fun onResponseSuccessFullWSAlert(response: ResponseWSAlert) {
                Utils().printLog("$debugTag: getDataFromService: servers = ${response.servers.size}")
                // The whole list is replaced with the servers from the answer.
                _mWSAlerts.value = response.servers
                // The time shown is the phone's current time when the answer arrives, formatted by
                // Utils, not a time sent by the server.
                _mBottomText.value = getApplication<Application>().getString(
                    R.string.ws_alerts_last_update,
                    Utils().convertEpochToDate(System.currentTimeMillis())
                )
            }

            override fun onResponseErrorWSAlert(error: Int, message: String) {
                Utils().printLog("$debugTag: getDataFromService: error = $error, message = $message")
                // The list keeps its rows; the new value only ends the refresh
                _mWSAlerts.value = _mWSAlerts.value ?: emptyList()
                Utils().showCustomToast(message)
            }
        })
    }
}
