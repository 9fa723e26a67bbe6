/*
 * Keeps one Retrofit client behind getInstance and sends a ready RequestSaveSafeParking, mapping
 * the answer onto OnSaveSafeParkingResponseListener. The reply is judged by its codeField. Code 0
 * is success and hands over the full Response, and any other value is an error with descField. A
 * missing body and a transport failure both become -103 with the same fixed message, so callers
 * cannot tell them apart.
 */
package com.co.melrevio.repositories

import android.app.Application
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.RequestSaveSafeParking
import com.co.melrevio.model.retrofit.ResponseCodeDesc
import com.co.melrevio.tools.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Saves (or, with zero coordinates, removes) the safe parking of a vehicle. Same service host as
 * GetSafeParkingRepository.
 */
class SafeParkingRepository(application: Application) {

    private val debugTag = SafeParkingRepository::class.simpleName

    /**
     * Read in init through Utils().getBackendUrl.
     */
    val BASE_URL = "https://ws.tracking.example/"
    var apiServices: ApiServices

    companion object {
        @Volatile private var instance: SafeParkingRepository? = null
        private val LOCK = Any()

        /**
         * Double-checked: the volatile read avoids locking once the instance exists, and the inner
         * check stops two first calls from building two clients.
         */
        fun getInstance(context: Application): SafeParkingRepository {
            return instance ?: synchronized(LOCK) {
                instance ?: SafeParkingRepository(context).also { instance = it }
            }
        }
    }

    init {
        val retrofit = Retrofit.Builder()
            .baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        apiServices = retrofit.create(ApiServices::class.java)
    }

    fun saveSafeParkingRequest(request: RequestSaveSafeParking, listener: OnSaveSafeParkingResponseListener) {
        Utils().printLog("$debugTag: saveSafeParkingRequest: request = $request")
        // Code 0 passes the whole Response on; any other server code (token problems included)
        // goes to onResponseError with its description, and a reply without body as -103.
        apiServices.safeParkingRequest(request).enqueue(object : Callback<ResponseCodeDesc> {
            override fun onResponse(call: Call<ResponseCodeDesc>, response: Response<ResponseCodeDesc>) {
                Utils().printLog("$debugTag: saveSafeParkingRequest: onResponse: response = ${response.body().toString()}")
                val body = response.body()
                when {
                    // For example, HTTP 404 leaves the body null and yields -103, not 404, because
                    // the status code is not passed on.
                    body == null -> listener.onResponseError(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
                    body.codeField == 0 -> listener.onResponseSuccessFull(response)
                    else -> listener.onResponseError(body.codeField, body.descField)
                }
            }

            override fun onFailure(call: Call<ResponseCodeDesc>, t: Throwable) {
                Utils().printLog("$debugTag: saveSafeParkingRequest: onFailure: ${t.message}")
                listener.onResponseError(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }
        })
    }

    interface OnSaveSafeParkingResponseListener {
        /**
         * Receives the Response rather than the body, so callers read body() again. The body is
         * non-null here, because only code 0 calls this.
         */
        fun onResponseSuccessFull(response: Response<ResponseCodeDesc>)
        fun onResponseError(error: Int, message: String)
    }
}
