/*
 * Passes event requests from the UI straight through to EventsRepository. Each method forwards its
 * request and listener unchanged, so results come back through the listener callbacks rather than
 * as return values.
 */
package com.co.melrevio.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.co.melrevio.model.retrofit.RequestGetEventsByUser
import com.co.melrevio.model.retrofit.RequestGetUrlsEvidences
import com.co.melrevio.repositories.EventsRepository

class EventsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Obtained through EventsRepository.getInstance with the application, not constructed here.
     */
    private var repository = EventsRepository.getInstance(application)

    fun getEventUserByEventID(request: RequestGetEventsByUser, listener: EventsRepository.OnListenerEventsByUser)
    {
        repository.getEventUserByEventID(request, listener)
    }

    fun getURLsEvidences(request: RequestGetUrlsEvidences, listener: EventsRepository.OnListenerUrlsEvidences)
    {
        repository.getUrlsEvidences(request, listener)
    }

}
