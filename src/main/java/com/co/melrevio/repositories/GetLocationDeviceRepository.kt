/*
 * Builds one ApiServices client at construction. Each call wraps the stored token and the vehicle
 * id into a LocationManualRequest, enqueues it and maps the outcome onto OnListenerLocationDevice.
 * The singleton is created lazily under a lock from the first Application given. Only answers with
 * code 0 reach the success method; everything else, transport failures included, ends in the error
 * method with a code and a message.
 */
package com.co.melrevio.repositories

import android.app.Application
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.LocationDriverResponse
import com.co.melrevio.model.retrofit.LocationManualRequest
import com.co.melrevio.tools.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Asks for the location of one vehicle (GetMobileLocation) with the first stored session token.
 * Same service host as the driver locations (SendLocationRepository).
 */
class GetLocationDeviceRepository(application: Application) {

    private val debugTag = GetLocationDeviceRepository::class.simpleName

    /**
     * Retrofit requires the base URL it is given to end in a slash.
     */
    val BASE_URL = "https://service-a.example/API/rest/"
    private val context = application
    var apiServices: ApiServices

    companion object {
        @Volatile private var instance: GetLocationDeviceRepository? = null
        private val LOCK = Any()

        /**
         * A second call returns the first instance even when it passes a different Application.
         */
        fun getInstance(context: Application): GetLocationDeviceRepository {
            return instance ?: synchronized(LOCK) {
                instance ?: GetLocationDeviceRepository(context).also { instance = it }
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

    fun getLocationDevice(vehId: String, listener: OnListenerLocationDevice) {
        // Needs at least one stored token row: on an empty table this index throws synchronously,
        // and no callback fires.
        val token = AppSpace(context).tokenAuthenticationDao().getAll()[0]
        val request = LocationManualRequest(AuthObjX(token.expirationDate, token.sign, token.token), vehId)
        Utils().printLog("$debugTag: getLocationDevice: vehId = $vehId")
        apiServices.getLocationDevice(request).enqueue(object : Callback<LocationDriverResponse> {
            override fun onResponse(call: Call<LocationDriverResponse>, response: Response<LocationDriverResponse>) {
                // Calling toString on a null body logs the text null rather than throwing.
                Utils().printLog("$debugTag: getLocationDevice: onResponse: response = ${response.body().toString()}")
                val body = response.body()
                // Code 0 is the only success; other codes go to the error callback with their
                // description.
                if (body == null) {
                    // This also covers non-2xx answers, whose body Retrofit leaves null.
                    listener.onResponseErrorLocationDevice(-103, "Sin datos de respuesta")
                } else if (body.code == 0) {
                    listener.onResponseSuccessFullLocationDevice(body)
                } else {
                    listener.onResponseErrorLocationDevice(body.code, body.desc)
                }
            }

            override fun onFailure(call: Call<LocationDriverResponse>, t: Throwable) {
                Utils().printLog("$debugTag: getLocationDevice: onFailure: ${t.message}")
                // The Throwable is only logged, so callers cannot tell a timeout from a
                // host-resolution failure.
                listener.onResponseErrorLocationDevice(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }
        })
    }

    interface OnListenerLocationDevice {
        fun onResponseSuccessFullLocationDevice(response: LocationDriverResponse)
        fun onResponseErrorLocationDevice(error: Int, message: String)
    }
}
