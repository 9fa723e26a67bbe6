/*
 * Listener for unsubscribing a user device whose error and success callbacks both do nothing, so
 * either outcome is dropped.
 */
package com.co.melrevio.view.activities

import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.repositories.PushRepository

internal class GoToMainActivityUnsubscribeListener4() : PushRepository.OnListenerUnSubscribeUserDevice {
    override fun onResponseErrorUnSubscribeUserDevice(error: Int, message: String) {
    }

    override fun onResponseSuccessUnSubscribeUserDevice(response: Err) {
    }
}
