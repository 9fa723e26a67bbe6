/*
 * Saves a safe-parking position for a device and reports the outcome to listeners. The screen
 * fills the public fields and calls config, which builds its use cases and then runs the base
 * token load. After that, saveSafeParkingRequest builds the request from auth and those fields and
 * sends it through the repository. Every response is confirmed to the broadcaster. On token errors
 * the emails are kept under a marker, so the base re-login flow can call delayedTaskHandler to
 * resend them.
 */
package com.co.melrevio.viewModel

import android.app.Application
import com.co.melrevio.R
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.RequestSaveSafeParking
import com.co.melrevio.model.retrofit.ResponseCodeDesc
import com.co.melrevio.repositories.SafeParkingRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.SafeParkingBroadcasterUseCase
import com.co.melrevio.usecases.user.UserDetailsUseCase
import retrofit2.Response

class SafeParkingViewModel(application: Application) : RequesterViewModel(application) {

    private val debugTag = SafeParkingViewModel::class.simpleName
    private var safeParkingRepository = SafeParkingRepository.getInstance(application)
    private lateinit var userDetailsUseCase: UserDetailsUseCase
    private lateinit var safeParkingBroadcasterUseCase: SafeParkingBroadcasterUseCase

    var vehicleID = 0L
    var safeParkingLongitude = 0.0
    var safeParkingLatitude = 0.0
    /**
     * Must parse as a Long, because saveSafeParkingRequest calls toLong on it, which throws
     * NumberFormatException otherwise.
     */
    var deviceId = ""
    var plate = ""
    var safeParkingAddress = ""

    /**
     * Marker set to 82 on token errors; delayedTaskHandler resends only while it equals 82, and
     * nothing here resets it.
     */
    private var tempUpdate = 0
    private var tempEmails = ""

    enum class SafeParkingStatus {
        AVAILABLE_ENABLED_BY_CURRENT_USER,
        AVAILABLE_AND_ENABLED_BY_ANOTHER_USER,
        AVAILABLE_AND_NOT_ENABLED,
        SERVICE_DISABLED_FOR_CURRENT_USER,
        UNKNOWN
    }

    fun config() {
        Utils().printLog("$debugTag: config: mIsAuthLoaded: ${mIsAuthLoaded.value}")
        // Rebuilds the use cases whenever auth is not yet loaded as true; both must exist before
        // any response arrives, since the listener uses the broadcaster.
        if (mIsAuthLoaded.value != true) {
            userDetailsUseCase = UserDetailsUseCase(getApplication())
            // The loaded user is not used here; the callback is empty.
            userDetailsUseCase.loadUserFromLocalDatabase { }
            safeParkingBroadcasterUseCase = SafeParkingBroadcasterUseCase(getApplication())
        }

        // Runs last so the use cases exist before the base load can finish and call back.
        parentConfig()
    }

    fun saveSafeParkingRequest(emails: String) {
        // Needs auth loaded first; called before mIsAuthLoaded turns true, it throws.
        val authObjX = AuthObjX(
            auth.expirationDate,
            auth.sign,
            auth.token
        )
        val requestSaveSafeParking = RequestSaveSafeParking(
            authObjX,
            deviceId.toLong(),
            safeParkingLongitude,
            safeParkingLatitude,
            emails
        )
        Utils().printLog("$debugTag: saveSafeParkingRequest: vehicleID = $vehicleID, longitude = $safeParkingLongitude, latitude = $safeParkingLatitude, emails = $emails")
        safeParkingRepository.saveSafeParkingRequest(requestSaveSafeParking, object : SafeParkingRepository.OnSaveSafeParkingResponseListener {
            override fun onResponseSuccessFull(response: Response<ResponseCodeDesc>) {
                Utils().printLog("$debugTag: sendSafeParkingRequest: onResponseSuccessFull: response = $response")
                Utils().showCustomToast(R.string.safe_parking_correct_request)
                safeParkingBroadcasterUseCase.confirmResponseToSafeParkingListener(true)
            }

            override fun onResponseError(error: Int, message: String) {
                Utils().printLog("$debugTag: sendSafeParkingRequest: onResponseError: response = $message")
                // Confirms with true on errors exactly as on success, so listeners learn only that
                // a response came back.
                safeParkingBroadcasterUseCase.confirmResponseToSafeParkingListener(true)
                // Token problems: keep the request so it can be retried after logging in again
                if (error == 202 || error == 203) {
                    // Stored before commonRequestErrorsHandler starts the re-login, whose success
                    // ends in delayedTaskHandler reading these fields.
                    tempUpdate = 82
                    tempEmails = emails
                }
                commonRequestErrorsHandler(error, message)
            }
        })
    }

    override fun delayedTaskHandler() {
        // For example, a 203 sets tempUpdate to 82; after re-login this resends tempEmails with
        // the refreshed auth.
        if (tempUpdate == 82)
            saveSafeParkingRequest(tempEmails)
    }

    /**
     * Nothing is sent automatically when the token loads; requests wait for
     * saveSafeParkingRequest.
     */
    override fun afterTokenLoaded() {
        //do nothing
    }
}
