/*
 * Sends a request to share one plate's location with a list of e-mails for a time window, using
 * the token held by the RequesterViewModel parent. When the token is not loaded yet, the call is
 * parked in pendingRequest and runs again from afterTokenLoaded. When the server answers with
 * token error 202 or 203, the same call is parked again and tempUpdate is armed, so
 * delayedTaskHandler can replay it after commonRequestErrorsHandler has handled the code. Results
 * reach the user only as toasts; nothing is exposed as LiveData. init must run first so
 * parentConfig can start loading the token.
 */
package com.co.melrevio.viewModel

import android.app.Activity
import android.app.Application
import android.content.Context
import com.co.melrevio.R
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.RequestShareLocation
import com.co.melrevio.model.retrofit.ResponseCodeDesc
import com.co.melrevio.repositories.ShareLocationRepository
import com.co.melrevio.tools.Utils
import retrofit2.Response

/**
 * Shares a vehicle's live location with up to three e-mails for a period.
 */
class ShareLocationViewModel(application: Application) : RequesterViewModel(application) {

    private val debugTag = ShareLocationViewModel::class.simpleName

    /**
     * One repository instance per application; every request of this view model goes through it.
     */
    private val shareLocationRepository = ShareLocationRepository.getInstance(application)

    /**
     * Takes only 0 or 1: it is 1 while a token-error retry is waiting for delayedTaskHandler,
     * which sets it back to 0 before replaying.
     */
    private var tempUpdate = 0

    // Request kept until the token is loaded, or until a new login after a token error
    private var pendingRequest: (() -> Unit)? = null

    /**
     * Loads the token the request is sent with.
     */
    fun init(activity: Activity) {
        Utils().printLog("$debugTag: init: ${activity::class.simpleName}, mIsAuthLoaded: ${mIsAuthLoaded.value}")
        parentConfig()
    }

    /**
     * Sends the request; the answer is told with a toast (the screen closes right away).
     * @param emails the e-mails joined with commas
     * @param startDateHour start as "yyyy/MM/dd HH:mm:ss"
     * @param endDateHour end as "yyyy/MM/dd HH:mm:ss"
     */
    fun sendShareLocationRequest(context: Context, plate: String, emails: String, startDateHour: String, endDateHour: String) {
        // The closure captures the same five arguments, so a parked call re-enters this method
        // with identical input and goes through the token check again instead of sending stale
        // auth.
        val send = { sendShareLocationRequest(context, plate, emails, startDateHour, endDateHour) }
        // A null value (state not known yet) counts as not loaded. Only one call is parked: a
        // second call made while waiting replaces the first.
        if (mIsAuthLoaded.value != true) {
            pendingRequest = send
            return
        }
        // The auth values are read at send time, so a replay after a new login carries the
        // refreshed expiration, sign and token.
        val authObjX = AuthObjX(auth.expirationDate, auth.sign, auth.token)
        val request = RequestShareLocation(authObjX, plate, emails, startDateHour, endDateHour)
        shareLocationRepository.sendShareLocationRequest(request, object : ShareLocationRepository.OnShareLocationResponseListener {
            override fun onResponseSuccessFull(response: Response<ResponseCodeDesc>) {
                Utils().printLog("$debugTag: sendShareLocationRequest: onResponseSuccessFull")
                Utils().showCustomToast(context.getString(R.string.share_location_correct_request))
            }

            override fun onResponseError(code: Int, error: String) {
                Utils().printLog("$debugTag: sendShareLocationRequest: onResponseError: code = $code, error = $error")
                // Code 4 shows the server's own text as an error toast and skips the common
                // handler; every other code goes to commonRequestErrorsHandler.
                when (code) {
                    // The server's own description of the refusal
                    4 -> Utils().showCustomToast(error, isErrorToast = true)
                    else -> {
                        // Token problems: send again once logged in
                        if (code == 202 || code == 203) {
                            // Both values are set before commonRequestErrorsHandler runs, so the
                            // retry is already in place whatever that handler starts.
                            tempUpdate = 1
                            pendingRequest = send
                        }
                        commonRequestErrorsHandler(code, error)
                    }
                }
            }
        })
    }

    /**
     * pendingRequest is cleared before it runs, so a call that parks itself again (token still
     * missing) is not wiped out afterwards, and each parked call is sent at most once per replay.
     */
    override fun afterTokenLoaded() {
        pendingRequest?.let {
            pendingRequest = null
            it()
        }
    }

    override fun delayedTaskHandler() {
        // Only the token-error path arms tempUpdate; resetting it first makes a second run do
        // nothing. If nothing is parked, afterTokenLoaded does nothing either.
        if (tempUpdate == 1) {
            tempUpdate = 0
            afterTokenLoaded()
        }
    }
}
