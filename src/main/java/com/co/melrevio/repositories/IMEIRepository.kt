/*
 * Asks the tracking backend whether an IMEI is registered and sends the answer to one of three
 * caller-supplied lambdas. A single shared instance builds the Retrofit service once.
 * getIMEIExistence wraps the IMEI in a request with a fixed auth object and enqueues it. A body
 * with code 0 calls onIMEIExist with its dynamic JSON. A body with any other code, or no body at
 * all, calls onIMEINotExist, and a transport failure calls onFailure.
 */
package com.co.melrevio.repositories

import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.RequestIMEIInfo
import com.co.melrevio.model.retrofit.ResponseDynamicJson
import com.co.melrevio.model.retrofit.ResponseIMEI
import com.co.melrevio.tools.Utils
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class IMEIRepository {

    private val debugTag = IMEIRepository::class.simpleName

    private val BASE_URL = "https://ws.tracking.example/"
    private var apiServices: ApiServices

    companion object {

        @Volatile private var instance: IMEIRepository? = null
        private val LOCK = Any()

        /**
         * Same double-checked locking as the other repositories: volatile fast path, then a second
         * null check under LOCK.
         */
        fun getInstance(): IMEIRepository {
            return instance ?: synchronized(LOCK) {
                instance ?: IMEIRepository().also { instance = it }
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

    /**
     * Returns nothing; each request invokes exactly one of the three lambdas, asynchronously.
     */
    fun getIMEIExistence(imei: String, onIMEIExist: (ResponseDynamicJson) -> Unit, onIMEINotExist: () -> Unit, onFailure: () -> Unit){
        val gson = Gson()
        // The auth object is constant, with two empty fields and a fixed third value; only the
        // IMEI changes between calls.
        val request = RequestIMEIInfo(AuthObjX("", "", "Zlghwhfk-="), imei)
        apiServices.getIMEIExistence(request).enqueue(object: Callback<ResponseIMEI> {
            override fun onResponse(
                call: Call<ResponseIMEI>,
                response: Response<ResponseIMEI>
            ) {
                // Code 0 expects dynamicJson to be present, because the !! assertion throws inside
                // the callback if it is null.
                if (response.body() != null && response.body()!!.code == 0) {
                    Utils().printLog("$debugTag: getIMEIExistence: onResponse: IMEI found")
                    onIMEIExist(response.body()!!.dynamicJson!!)
                } else if (response.body() != null && response.body()!!.code != 0){
                    Utils().printLog("$debugTag: getIMEIExistence: onResponse: IMEI not found")
                    onIMEINotExist()
                }else {
                    Utils().printLog("$debugTag: getIMEIExistence: onResponse: empty response")
                    onIMEINotExist()
                }
            }

            override fun onFailure(call: Call<ResponseIMEI>, t: Throwable) {
                Utils().printLog("$debugTag: getIMEIExistence: onFailure: t = $t")
                // Called with no arguments, this resolves to the function's onFailure lambda
                // parameter, not to this two-argument override.
                onFailure()
            }
        })
    }
}
