/*
 * Requests safe-parking data from the tracking backend and reports the result through a two-method
 * listener, using one instance shared across the process. The init block builds a Retrofit service
 * with a Gson converter. getSafeParkingRequest enqueues the call and hands any HTTP response,
 * including error statuses and a null body, to onResponseSuccessFull as the raw Response. The
 * caller therefore has to check the status and body itself; only transport failures reach
 * onResponseError.
 */
package com.co.melrevio.repositories

import android.app.Application
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.RequestGetSafeParking
import com.co.melrevio.model.retrofit.ResponseSafeParking
import com.co.melrevio.tools.Utils
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class GetSafeParkingRepository(application: Application) {

    private val debugTag = GetSafeParkingRepository::class.simpleName

    val BASE_URL = "https://ws.tracking.example/"
    var apiServices: ApiServices

    companion object {
        @Volatile private var instance: GetSafeParkingRepository? = null
        private val LOCK = Any()

        /**
         * Only the first call's Application is used to create the instance; later calls return the
         * existing one and ignore their argument.
         */
        fun getInstance(context: Application): GetSafeParkingRepository {
            return instance ?: synchronized(LOCK) {
                instance ?: GetSafeParkingRepository(context).also { instance = it }
            }
        }
    }

    init {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        OkHttpClient.Builder().addInterceptor(interceptor)
        val retrofit = Retrofit.Builder()
            .baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        apiServices = retrofit.create(ApiServices::class.java)
    }

    fun getSafeParkingRequest(requestSave: RequestGetSafeParking, listener: OnGetSafeParkingResponseListener){
        Utils().printLog("$debugTag: getSafeParkingRequest: request = $requestSave")
        apiServices.getSafeParking(requestSave).enqueue(object : Callback<ResponseSafeParking> {
            override fun onResponse(call: Call<ResponseSafeParking>, response: Response<ResponseSafeParking>) {
                // body() is nullable, so for an empty or error response this logs the text "null"
                // rather than throwing.
                Utils().printLog("$debugTag: getSafeParkingRequest: onResponse: response = ${response.body().toString()}")
                // Runs for every HTTP status, not only 2xx, because the raw Response is forwarded
                // unchecked.
                listener.onResponseSuccessFull(response)
            }
            override fun onFailure(call: Call<ResponseSafeParking>, t: Throwable) {
                Utils().printLog("$debugTag: getSafeParkingRequest: onFailure: call = ${call.request().body}")
                // The failure path always reports the fixed code -103 with a fixed user-facing
                // message; the throwable is not passed on.
                listener.onResponseError(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }
        })
    }

    /**
     * For each request, exactly one of these two methods is called.
     */
    interface OnGetSafeParkingResponseListener {
        fun onResponseSuccessFull(response: Response<ResponseSafeParking>)
        fun onResponseError(error: Int, message: String)
    }
}
