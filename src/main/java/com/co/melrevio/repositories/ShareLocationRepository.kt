/*
 * Posts a share-location request to a second backend through Retrofit and maps the reply onto a
 * two-method listener. getInstance lazily creates one shared repository, whose init stores the
 * application and creates the service interface. sendShareLocationRequest queues the call
 * asynchronously, and the callback sorts the result by the body's code. Code 0 passes the whole
 * Response to the success method and code 4 forwards the server's description. Any other code
 * becomes -1, a missing body becomes 2, and transport failures become -103.
 */
package com.co.melrevio.repositories

import android.app.Application
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.RequestShareLocation
import com.co.melrevio.model.retrofit.ResponseCodeDesc
import com.co.melrevio.tools.Utils
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ShareLocationRepository(application: Application) {

    companion object {
        @Volatile
        private var instance: ShareLocationRepository? = null
        private val LOCK = Any()
        /**
         * Same double-checked locking as the other repository: after the first call, the
         * Application argument is ignored.
         */
        fun getInstance(context: Application): ShareLocationRepository =
            instance ?: synchronized(
                LOCK
            ) { instance ?: ShareLocationRepository(context).also { instance = it } }
    }

    private val debugTag = ShareLocationRepository::class.simpleName
    private val context: Application

    interface OnShareLocationResponseListener {
        fun onResponseSuccessFull(response: Response<ResponseCodeDesc>)
        fun onResponseError(code: Int, error: String)
    }

    val BASE_URL: String = "https://service-b.example/"
    var apiServices: ApiServices

    init {
        context = application
        val httpLoggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        // This builder is never built nor handed to Retrofit
        OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)

        // With no client() call, Retrofit creates its own default OkHttpClient, and that client's
        // default timeouts apply here.
        val retrofit: Retrofit = Retrofit.Builder().baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        apiServices = retrofit.create(ApiServices::class.java)
    }

    fun sendShareLocationRequest(
        request: RequestShareLocation,
        listener: OnShareLocationResponseListener
    ) {
        Utils().printLog("$debugTag: sendShareLocationRequest: request = ${Gson().toJson(request)}")

        apiServices.shareLocationRequest(data = request)
            .enqueue(object : Callback<ResponseCodeDesc> {

                override fun onResponse(
                    call: Call<ResponseCodeDesc>,
                    response: Response<ResponseCodeDesc>
                ) {
                    // Gson writes a null body as the text null, so this log line also records the
                    // empty case.
                    Utils().printLog("$debugTag: sendShareLocationRequest: onResponse: response = ${Gson().toJson(response.body())}")

                    if (response.body() != null) {
                        // body() is read again for each access and is the same object each time.
                        // For example, a body with codeField 4 and descField "Busy" gives
                        // onResponseError(4, "Busy"), while codeField 7 gives onResponseError(-1,
                        // "Unknown error").
                        when (response.body()?.codeField) {
                            0 -> {
                                listener.onResponseSuccessFull(response = response)
                            }
                            4 -> {
                                listener.onResponseError(
                                    code = 4,
                                    error = response.body()?.descField ?: ""
                                )
                            }
                            else -> {
                                listener.onResponseError(code = -1, error = "Unknown error")
                            }
                        }
                    } else {
                        // Non-2xx HTTP statuses also end here, because Retrofit puts their payload
                        // in errorBody() and leaves body() null.
                        listener.onResponseError(code = 2, error = "No body contents")
                    }
                }

                // Network errors, timeouts and conversion failures all reach the listener as code
                // -103 with the same fixed message.
                override fun onFailure(call: Call<ResponseCodeDesc>, t: Throwable) {
                    Utils().printLog("$debugTag: sendShareLocationRequest: onFailure: msg = ${t.message}")
                    listener.onResponseError(
                        code = -103,
                        error = "Ocurrio un error, por favor intente nuevamente más tarde."
                    )
                }
            })

    }

}
