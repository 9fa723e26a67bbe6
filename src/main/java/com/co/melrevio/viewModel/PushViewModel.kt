/*
 * Sends the logged user's id, push token and user type to PushRepository to register this phone.
 * The success and error callbacks only write log lines, so no state or LiveData changes whatever
 * the server answers.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.model.retrofit.SubscribeDevice
import com.co.melrevio.repositories.PushRepository
import com.co.melrevio.tools.Utils

/**
 * Registers the phone for push notifications of the logged user. The answer is only logged.
 */
class PushViewModel(application: Application) : AndroidViewModel(application) {

    private val debugTag = PushViewModel::class.simpleName

    /**
     * Fetched when the ViewModel is built, unlike LoginViewModel, which builds its repositories
     * lazily.
     */
    private val pushRepository = PushRepository.getInstance(application)

    fun subscribeDevice(userID: Int, tokenPush: String, userType: Int) {
        // The push token is left out of this log line. Only the user id and type are printed.
        Utils().printLog("$debugTag: subscribeDevice: userID = $userID, userType = $userType")
        // SubscribeDevice takes its values in this order: user id, push token, user type.
        pushRepository.subscribeUserDevice(
            SubscribeDevice(userID, tokenPush, userType),
            object : PushRepository.OnListenerSubscribeUserDevice {
                // The success response is an Err whose code is not checked here. Every answer is
                // only logged.
                override fun onResponseSuccessSubscribeUserDevice(response: Err) {
                    Utils().printLog("$debugTag: subscribeDevice: response = $response")
                }

                override fun onResponseErrorSubscribeUserDevice(error: Int, message: String) {
                    Utils().printLog("$debugTag: subscribeDevice: error = $error, message = $message")
                }
            })
    }
}
