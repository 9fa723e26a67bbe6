/*
 * Holds no state of its own. Each getDataAllowedSpeed call goes to the repository from
 * getInstance, and the caller's listener receives that call's answer.
 */
package com.co.melrevio.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.co.melrevio.repositories.AllowedSpeedRepository
import com.google.android.gms.maps.model.LatLng

/**
 * Speed limit of the road at a position; the call is passed straight to the repository, whose
 * listener receives the result.
 */
class AllowedSpeedViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Obtained once per view model from getInstance with the application.
     */
    private var repository = AllowedSpeedRepository.getInstance(application)

    fun getDataAllowedSpeed(latLng: LatLng, listener: AllowedSpeedRepository.ListenerAllowedSpeed) {
        repository.getAllowedSpeed(latLng, listener)
    }
}
