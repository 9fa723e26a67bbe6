/*
 * Holds one Retrofit client and one main-thread coroutine scope for the whole process, reached
 * through getInstance. Each public call enqueues a request and maps the outcome to its own
 * listener. A non-null body counts as success, a missing body gives -104, and a transport failure
 * gives -103 with a message from failureMessage. Only unsubscribing reads local state (the stored
 * user and the push token) before sending; subscribe and raw send take a ready request from the
 * caller.
 */
package com.co.melrevio.repositories

import android.app.Application
import android.content.Context
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.model.retrofit.RequestSendRowPush
import com.co.melrevio.model.retrofit.SubscribeDevice
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferencesSecure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Push notification repository: subscribes and unsubscribes the phone (user + push token) with the
 * ChatNotification service and sends raw pushes.
 */
class PushRepository(application: Application) : CoroutineScope by MainScope() {

    companion object {
        @Volatile
        private var instance: PushRepository? = null
        private val LOCK = Any()

        /**
         * Double-checked singleton. The first Application given is kept and used for
         * failureMessage's string lookups.
         */
        fun getInstance(context: Application) =
            instance ?: synchronized(LOCK) {
                instance ?: PushRepository(context).also { instance = it }
            }
    }

    private val debugTag = PushRepository::class.simpleName

    private val context: Application = application

    private var apiServices: ApiServices

    /**
     * Private, and read only in init through Utils().getBackendUrl.
     */
    private val BASE_URL = "https://api.example/"

    init {
        val retrofit = Retrofit.Builder()
            .baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        apiServices = retrofit.create(ApiServices::class.java)
    }

    /**
     * Success receives the body even when its own code reports an error, because these calls never
     * inspect the code field.
     */
    interface OnListenerSubscribeUserDevice {
        fun onResponseSuccessSubscribeUserDevice(response: Err)
        fun onResponseErrorSubscribeUserDevice(error: Int, message: String)
    }

    interface OnListenerUnSubscribeUserDevice {
        fun onResponseSuccessUnSubscribeUserDevice(response: Err)
        fun onResponseErrorUnSubscribeUserDevice(error: Int, message: String)
    }

    interface OnListenerSendRawPush {
        fun onResponseSuccessSendRawPush(response: Err)
        fun onResponseErrorSendRawPush(error: Int, message: String)
    }

    /**
     * subscribeDevice is sent as the caller built it; nothing here fills in the user or the token.
     */
    fun subscribeUserDevice(
        subscribeDevice: SubscribeDevice,
        onListenerSubscribeUserDevice: OnListenerSubscribeUserDevice
    ) {
        Utils().printLog("$debugTag: subscribeUserDevice: userID = ${subscribeDevice.userID}")
        // Only the user id is logged, not the push token in the request.
        apiServices.getSubscribeDevice(subscribeDevice).enqueue(object : Callback<Err> {
            override fun onResponse(call: Call<Err>, response: Response<Err>) {
                val body = response.body()
                if (body != null) {
                    onListenerSubscribeUserDevice.onResponseSuccessSubscribeUserDevice(body)
                } else {
                    // -104 also covers non-2xx answers, since Retrofit leaves body() null for
                    // them.
                    onListenerSubscribeUserDevice.onResponseErrorSubscribeUserDevice(
                        -104, "No body contents in response"
                    )
                }
            }

            override fun onFailure(call: Call<Err>, t: Throwable) {
                onListenerSubscribeUserDevice.onResponseErrorSubscribeUserDevice(-103, failureMessage(t))
            }
        })
    }

    /**
     * Unsubscribes the stored user (first DataUser row) with the push token kept in the secure
     * preferences. The user is read on IO and the request is sent from the main thread.
     */
    fun unSubscribeUserDevice(
        context: Context,
        onListenerUnSubscribeUserDevice: OnListenerUnSubscribeUserDevice
    ) {
        // Runs in this repository's MainScope, which nothing here cancels, so the work continues
        // after the calling screen is gone.
        launch(Dispatchers.IO) {
            // With no stored user, UserID and UserType fall back to 0 in the request below instead
            // of stopping the call.
            val dataUser = AppSpace(context).dataUserDao().getAll().firstOrNull()
            // A missing or null preference gives an empty token, and that empty token is still
            // sent.
            val tokenPush = ManagerPreferencesSecure.getInstance(context)
                .getString("TOKEN_PUSH_NOTIFICATION", "") ?: ""
            val request = SubscribeDevice(dataUser?.UserID ?: 0, tokenPush, dataUser?.UserType ?: 0)
            Utils().printLog("$debugTag: unSubscribeUserDevice: userID = ${request.userID}")

            // The nested launch is a child of the IO coroutine and captures the request built
            // above. enqueue returns at once, so the main thread is not blocked.
            launch(Dispatchers.Main) {
                apiServices.unSubscribeUserDevice(request).enqueue(object : Callback<Err> {
                    override fun onResponse(call: Call<Err>, response: Response<Err>) {
                        val body = response.body()
                        Utils().printLog("$debugTag: unSubscribeUserDevice: onResponse: body = $body")
                        if (body != null) {
                            onListenerUnSubscribeUserDevice.onResponseSuccessUnSubscribeUserDevice(body)
                        } else {
                            onListenerUnSubscribeUserDevice.onResponseErrorUnSubscribeUserDevice(
                                -104, "No body contents in response"
                            )
                        }
                    }

                    override fun onFailure(call: Call<Err>, t: Throwable) {
                        onListenerUnSubscribeUserDevice.onResponseErrorUnSubscribeUserDevice(
                            -103, failureMessage(t)
                        )
                    }
                })
            }
        }
    }

    /**
     * No logging and no local reads: the caller's request goes out exactly as given.
     */
    fun sendRawPushNotification(
        request: RequestSendRowPush,
        onListenerSendRawPush: OnListenerSendRawPush
    ) {
        apiServices.sendRawPushNotification(request).enqueue(object : Callback<Err> {
            override fun onResponse(call: Call<Err>, response: Response<Err>) {
                val body = response.body()
                if (body != null) {
                    onListenerSendRawPush.onResponseSuccessSendRawPush(body)
                } else {
                    onListenerSendRawPush.onResponseErrorSendRawPush(-104, "No body contents in response")
                }
            }

            override fun onFailure(call: Call<Err>, t: Throwable) {
                onListenerSendRawPush.onResponseErrorSendRawPush(-103, failureMessage(t))
            }
        })
    }

    /**
     * Host-resolution failures become the localized no-internet message, as in UserRepository.
     */
    private fun failureMessage(t: Throwable): String {
        // t.message is nullable, and toString on null gives the text null, which is then returned
        // unchanged.
        val msgError = t.message.toString()
        // For example, an UnknownHostException whose message contains Unable to resolve host maps
        // to the no-internet string, while a SocketTimeoutException message is passed through as
        // it is.
        return if (msgError.contains("Unable to resolve host"))
            context.getString(R.string.error_login_no_internet) else msgError
    }
}
