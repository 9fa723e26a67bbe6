/*
 * Fetches server alerts from an XML web service through Retrofit and reports the result to an
 * OnListenerWSAlert. One shared instance is created lazily by getInstance. getWSAlerts enqueues
 * the request and delivers the parsed ResponseWSAlert on success, the HTTP status code when the
 * body is null, or -1 when the call itself fails.
 */
package com.co.melrevio.repositories

import android.app.Application
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.ResponseWSAlert
import com.co.melrevio.tools.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class WSAlertsRepository (application: Application) {

    companion object {
        /**
         * The volatile field and the second check inside synchronized ensure racing callers share
         * one instance built with the first Application passed in.
         */
        @Volatile private var instance: WSAlertsRepository? = null
        private val LOCK = Any()
        fun getInstance(context: Application) =
            instance ?: synchronized(LOCK) {
                instance ?: WSAlertsRepository(context).also { instance = it }
            }
    }

    var apiServices: ApiServices
    val BASE_URL = "http://alerts.example/"
    val debugTag = WSAlertsRepository::class.simpleName

    /**
     * The SimpleXML converter means ResponseWSAlert is parsed from XML, not JSON; the base URL
     * comes from Utils().getBackendUrl applied to BASE_URL.
     */
    init {
        val retrofit = Retrofit.Builder()
            .baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .build()

        apiServices = retrofit.create(ApiServices::class.java)
    }

    /**
     * The error code is either an HTTP status from a response or -1 for a call that produced no
     * response.
     */
    interface OnListenerWSAlert {
        fun onResponseSuccessFullWSAlert(response: ResponseWSAlert)
        fun onResponseErrorWSAlert(error: Int, message: String)
    }

    fun getWSAlerts(listener: OnListenerWSAlert) {
        Utils().printLog("$debugTag: getWSAlerts")

        val call: Call<ResponseWSAlert>
        call = apiServices.getMelrevioServerAlerts()

        call.enqueue(object : Callback<ResponseWSAlert> {
            override fun onResponse(
                call: Call<ResponseWSAlert>,
                response: Response<ResponseWSAlert>
            ) {

                Utils().printLog(
                    "$debugTag: getWSAlerts: onResponse: response = $response"
                )

                val jsonObject = response.body()
                // A null body, including any non-2xx status, is reported through the error
                // callback with the HTTP status code.
                if (jsonObject != null) {
                    listener.onResponseSuccessFullWSAlert(jsonObject)
                } else {
                    listener.onResponseErrorWSAlert(
                        response.code(),
                        "Ocurrio un error, por favor intente nuevamente más tarde."
                    )
                }
            }

            // Connection problems and body conversion errors land here and are reported as -1, a
            // value no HTTP status uses, so callers can tell them apart from server errors.
            override fun onFailure(call: Call<ResponseWSAlert>, t: Throwable) {
                Utils().printLog(
                    "$debugTag: getWSAlerts: onFailure: msg = ${t.message}"
                )
                Utils().printLog(
                    "$debugTag: getWSAlerts: onFailure: t = $t"
                )
                listener.onResponseErrorWSAlert(
                    -1,
                    "Ocurrio un error, por favor intente nuevamente más tarde."
                )
            }
        })

    }
}
