/*
 * Sends a device location report to a REST backend through Retrofit and reports the outcome to a
 * listener the caller supplies. getInstance lazily creates one shared repository, whose
 * constructor builds an OkHttp client with timeouts and body logging and creates the service
 * interface from it. sendLocation queues the call asynchronously. A reply code of zero first
 * stores today's date in preferences and then calls the success method. Other codes, a missing
 * body and transport failures all go to the error method.
 */
package com.co.melrevio.repositories

import android.app.Application
import android.content.Context
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.model.retrofit.RequestSendLocation
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SendLocationRepository(context: Context){

    companion object {
        @Volatile
        private var instance: SendLocationRepository? = null
        private val LOCK = Any()
        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside the lock stops two threads that both saw null from building two
         * instances. Only the first caller's context is ever used.
         */
        fun getInstance(context: Context): SendLocationRepository = instance ?: synchronized(
            LOCK) {
            instance ?: SendLocationRepository(context).also{
                instance = it
            }
        }
    }

    private val BASE_URL = "https://service-a.example/API/rest/"

    lateinit var apiServices: ApiServices
    var context: Context? = null
    var application: Application? = null

    init {
        val httpLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)

        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(httpLoggingInterceptor)
                    .build()

        // Retrofit requires the resulting base URL to end in '/', or build() throws.
        val retrofit: Retrofit = Retrofit.Builder().baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
        apiServices = retrofit.create(ApiServices::class.java)
        this.context = context

    }

    interface OnListenerSendLocation {
        fun onResponseErrorSendLocation(code: Int, error: String)
        fun onResponseSuccessFullSendLocation(err: Err)
    }

    fun sendLocation(context: Context, request:RequestSendLocation, listener: OnListenerSendLocation) {
        val call = apiServices.sendLocation(requestSendLocation = request)
        Utils().printLog("SendLocation URL: ${call.request().url}")
        Utils().printLog("SendLocation Request: ${Gson().toJson(request)}")
        call.enqueue(object : Callback<Err> {
            override fun onResponse(call: Call<Err>, response: Response<Err>) {
                val res = response.body()
                Utils().printLog("SendLocation Response: ${Gson().toJson(res)}")
                // Retrofit leaves body() null for non-2xx HTTP statuses, so those replies reach
                // the run block and its code -103.
                res?.let {response ->
                    if(response.codeField == 0){
                        ManagerPreferences().putString(context,"LAST_DATE_OF_REPORT", Utils().getDateToDay())

                        listener.onResponseSuccessFullSendLocation(err = response)
                    }else{
                        listener.onResponseErrorSendLocation( code = response.codeField, error = response.descField)
                    }
                }?:run{
                    listener.onResponseErrorSendLocation( code = -103, error = "Sin datos de respuesta")

                }
            }

            // Covers network errors, timeouts (10 s connect or read, 15 s write) and conversion
            // failures. They share code -103 with the empty-body case.
            override fun onFailure(call: Call<Err>, t: Throwable) {
                Utils().printLog("SendLocation Error: ${t.message}")
                listener.onResponseErrorSendLocation(code = -103, error = "Ocurrio un error, por favor intente nuevamente más tarde.")
            }
        })
    }
}
