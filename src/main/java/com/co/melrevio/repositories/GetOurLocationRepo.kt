/*
 * Fetches a location description from the tracking backend and reports it to a listener as a plain
 * string, using one shared instance. The init block builds the Retrofit service once, with a
 * body-logging OkHttp client and 60-second read, connect and write timeouts. getOurLocation
 * enqueues the call and turns each outcome into a single listener callback. A code of 0 passes on
 * the response's description field; any other code, an empty body or a transport failure passes
 * "N/A", so callers never receive an error object.
 */
package com.co.melrevio.repositories

import com.co.melrevio.model.entities.editrack.RequestGetOurLocation
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.tools.Utils
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class GetOurLocationRepo {

    val debugTag = GetOurLocationRepo::class.simpleName

    val BASE_URL = "https://ws.tracking.example/"
    var apiServices: ApiServices

    companion object {
        @Volatile private var instance: GetOurLocationRepo? = null
        private val LOCK = Any()

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside synchronized stops two threads that both saw null from each
         * building an instance.
         */
        fun getInstance(): GetOurLocationRepo {
            return instance ?: synchronized(LOCK) {
                instance ?: GetOurLocationRepo().also { instance = it }
            }
        }
    }

    init {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        // All three timeouts apply to each request sent through this client, and the interceptor
        // logs full request and response bodies.
        val client = OkHttpClient.Builder()
            .readTimeout(60L, TimeUnit.SECONDS)
            .connectTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .addInterceptor(interceptor)

        val retrofit = Retrofit.Builder()
            .baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client.build())
            .build()
        apiServices = retrofit.create(ApiServices::class.java)
    }

    fun getOurLocation(request: RequestGetOurLocation, listener: OnListenerGetOurLocation){
        val call = apiServices.GetOurLocation(request)
        // call.request() builds the request without sending it, so the URL can be logged before
        // enqueue.
        Utils().printLog("$debugTag URL: ${call.request().url}")

        Utils().printLog("$debugTag: getOurLocation: request = ${Gson().toJson(request)}")

        call.enqueue(object : Callback<Err>{
            override fun onResponse(call: Call<Err>, response: Response<Err>) {
                val err = response.body()
                if (err != null){
                    Utils().printLog("$debugTag: getOurLocation: response = ${Gson().toJson(err)}")
                    Utils().printLog("$debugTag: getOurLocation: code: ${err.codeField}")
                    // Code 0 means success: a body with codeField 0 and descField "X" delivers
                    // "X", while codeField 3 delivers "N/A".
                    if (err.codeField == 0){
                        listener.onResponseGetOurLocation(err.descField)
                    }else {
                        listener.onResponseGetOurLocation("N/A")
                    }
                }else {
                    listener.onResponseGetOurLocation("N/A")
                }
            }

            override fun onFailure(call: Call<Err>, t: Throwable) {
                // The throwable is discarded, so a network error looks the same to the listener as
                // a rejected request.
                listener.onResponseGetOurLocation("N/A")
            }
        })
    }

    /**
     * Receives either the description text or "N/A", exactly once per getOurLocation call.
     */
    interface OnListenerGetOurLocation {
        fun onResponseGetOurLocation(response: String)
    }
}
