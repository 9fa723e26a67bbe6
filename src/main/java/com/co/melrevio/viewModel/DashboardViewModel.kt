/*
 * Passes fleet status requests from the home tab straight to the shared
 * DataMobileStatusRepository, which answers through the listener the caller passes in.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.co.melrevio.model.retrofit.RequestDataMobileStatus
import com.co.melrevio.repositories.DataMobileStatusRepository

/**
 * Dashboard of the home tab: the fleet status summary (GetDataMobileStatus).
 */
class DashboardViewModel(application: Application) : AndroidViewModel(application) {

    private val dataMobileStatusRepository: DataMobileStatusRepository =
        DataMobileStatusRepository.getInstance(application)

    /**
     * The answer, or the error code and message, goes to the listener.
     */
    fun getDataMobileStatus(
        request: RequestDataMobileStatus,
        listener: DataMobileStatusRepository.ListenerDataMobileStatus
    ) {
        // Nothing is kept here. The result goes only to the listener that was passed in.
        dataMobileStatusRepository.getDataMobileStatus(request, listener)
    }
}
