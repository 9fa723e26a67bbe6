/*
 * Fetches the allowed road speed for a coordinate from a REST backend with Retrofit and hands the
 * result to a ListenerAllowedSpeed. The constructor builds the Retrofit client once, and
 * getInstance keeps a single shared instance per process. getAllowedSpeed only enqueues the
 * request; exactly one listener method is called later, when Retrofit delivers the response or the
 * failure.
 */
package com.co.melrevio.repositories

import android.app.Application
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.RoadSpeedResponse
import com.co.melrevio.tools.Utils
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AllowedSpeedRepository(application: Application) {
  private val debugTag = AllowedSpeedRepository::class.simpleName
  /**
   * Passed through getBackendUrl before use; Retrofit rejects a base URL that does not end in '/'.
   */
  val BASE_URL = "https://api.example/safeDriver/rest/"
  private val context = application
  var apiServices :ApiServices

  init {
    val httpClient = OkHttpClient.Builder()
    val logging = HttpLoggingInterceptor() // Loggin For Retrofit
    logging.level = HttpLoggingInterceptor.Level.BODY
    httpClient.addInterceptor(logging)
    val retrofit = Retrofit.Builder()
      .baseUrl(Utils().getBackendUrl(BASE_URL))
      .addConverterFactory(GsonConverterFactory.create())
      .build()
    apiServices = retrofit.create(ApiServices::class.java)
  }

  fun getAllowedSpeed(latLng: LatLng, listener: ListenerAllowedSpeed) {
    Utils().printLog("$debugTag: getRoadSpeed: lat = ${latLng.latitude}, lon = ${latLng.longitude}")
    val call =
      apiServices.getRoadSpeed(latLng.latitude, latLng.longitude)
    // Retrofit calls onResponse for every HTTP reply, including 4xx and 5xx, whose body() is null,
    // so those reach the error branch with -103 just like an empty 2xx body.
    call.enqueue(object : Callback<RoadSpeedResponse> {
      override fun onResponse(
        call: Call<RoadSpeedResponse>,
        response: Response<RoadSpeedResponse>
      ) {
        Utils().printLog("$debugTag:  getRoadSpeed URL: ${call.request().url}")
        Utils().printLog("$debugTag: getRoadSpeed: onResponse: response = ${response}")
        if (response.body() != null) {
          Utils().printLog("$debugTag: getRoadSpeed: onResponse: body = ${Gson().toJson(response.body())}")
          Utils().printLog("$debugTag: getRoadSpeed: onResponse: call onSuccess")
          listener.onResponseSuccessfulAllowedSpeed(response.body()!!)
        } else {
          Utils().printLog("$debugTag: getRoadSpeed: onResponse: body is null, call onFailure")
          listener.onResponseErrorAllowedSpeed(-103, "Sin datos de respuesta")
        }
      }

      // Network errors and body conversion failures land here; they share code -103 with the
      // null-body case, so only the message tells them apart.
      override fun onFailure(call: Call<RoadSpeedResponse>, t: Throwable) {
        Utils().printLog("$debugTag: getRoadSpeed: onFailure: cal onFailure")
        listener.onResponseErrorAllowedSpeed(
          -103,
          "Ocurrio un error, por favor intente nuevamente más tarde."
        )
      }
    })
  }

  interface ListenerAllowedSpeed {
    fun onResponseSuccessfulAllowedSpeed(response: RoadSpeedResponse)
    fun onResponseErrorAllowedSpeed(error: Int, message: String?)
  }

  companion object {
    @Volatile
    private var instance : AllowedSpeedRepository? = null
    private val LOCK = Any()
    fun getInstance(context: Application): AllowedSpeedRepository = instance ?: synchronized(LOCK){
      instance ?: AllowedSpeedRepository(context).also {
        instance = it
      }
    }
  }
}
