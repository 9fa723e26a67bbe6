/*
 * Fetches zones and points from a backend through Retrofit and turns each response's rows into
 * DataZones or DataPoints lists handed to a listener. The init block builds one OkHttpClient and
 * Retrofit instance, and the resulting ApiServices proxy is shared by getZones and getPoints. The
 * companion's getInstance keeps a single repository per process. Each fetch enqueues its call
 * asynchronously. The callback then checks for a body, a zero error code and a non-empty dataList
 * before mapping the rows of the first dataList entry. Each branch through a callback invokes one
 * listener method.
 */
package com.co.melrevio.repositories

import android.app.Application
import com.co.melrevio.model.entities.DataPoints
import com.co.melrevio.model.entities.DataZones
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.RequestPointsByNameLatLng
import com.co.melrevio.model.retrofit.RequestZonesByName
import com.co.melrevio.model.retrofit.ResponseDataList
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

class ZonesPointsRepository(application: Application){
    val debugTag = ZonesPointsRepository::class.simpleName
    val BASE_URL = "https://zones-service.example/"
        private val context: Application = application
        /**
         * Assigned once in init, so it is ready by the time any fetch runs; both fetch methods go
         * through this one proxy.
         */
        var apiServices: ApiServices

        init {
            val interceptor = HttpLoggingInterceptor()
            // BODY level makes OkHttp log headers plus full request and response bodies of every
            // call made by this client.
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            // Each of the three 60-second limits, when exceeded, ends the call in onFailure.
            builder.readTimeout(60, TimeUnit.SECONDS)
            builder.connectTimeout(60, TimeUnit.SECONDS)
            builder.writeTimeout(60, TimeUnit.SECONDS)
            builder.addInterceptor(interceptor)

            // Retrofit rejects a base URL whose path doesn't end in '/', so whatever getBackendUrl
            // returns must keep the trailing slash.
            val retrofit = Retrofit.Builder().baseUrl(Utils().getBackendUrl(BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build()

            // Retrofit.create returns a dynamic proxy that implements ApiServices from its
            // annotations.
            apiServices = retrofit.create(ApiServices::class.java)

        }

        /**
         * Callers receive either the mapped list or an integer code with a message, never both
         * from one branch of the callbacks below.
         */
        interface OnListenerPoints {
            fun onResponseSuccessFullPoints(response: ArrayList<DataPoints>)
            fun onResponseErrorPoints(error: Int, message: String)
        }

        interface OnListenerZones {
            fun onResponseSuccessFullZones(response: ArrayList<DataZones>)
            fun onResponseErrorZones(error: Int, message: String)
        }

        /**
         * Returns at once; the outcome arrives later through the listener, which Retrofit on
         * Android calls on the main thread by default.
         */
        fun getZones(request: RequestZonesByName, listener: OnListenerZones){
            val call = apiServices.getZones(request)
            // call.request() builds the request without executing it, so the URL can be logged
            // before enqueue.
            Utils().printLog("$debugTag getZones URL: ${call.request().url}")
            Utils().printLog("$debugTag: getZones: request = ${Gson().toJson(request)}")

            call.enqueue(object : Callback<ResponseDataList> {
                override fun onResponse(call: Call<ResponseDataList>, response: Response<ResponseDataList>) {
                    Utils().printLog("$debugTag: getZones: response = ${Gson().toJson(response.body())}")
                    // Retrofit leaves body() null for non-2xx responses, so HTTP errors end up in
                    // the -103 branch below.
                    if (response.body() != null) {
                        val body = response.body()!!
                        // The server reports application errors through err.codeField, and only 0
                        // is treated as success.
                        if (body.err.codeField == 0) {
                            if (!body.dataList.isNullOrEmpty()) {
                                // Only the first dataList entry is read; its data rows are paired
                                // with its struct when each field is requested by name.
                                val datalArray = body.dataList[0].data
                                val struct = body.dataList[0].struct
                                Utils().printLog("$debugTag: getDataZones: onResponse: struct = $struct")
                                val arrayZones = arrayListOf<DataZones>()
                                // An empty data array still reaches the success callback, with an
                                // empty list.
                                for(data in datalArray){
                                    val dataZones = DataZones()
                                    dataZones.cpID = Utils().findStringInArray("cpID", data, struct)
                                    dataZones.cpName = Utils().findStringInArray("cpName", data, struct)
                                    dataZones.cpLat = Utils().findStringInArray("cpLat", data, struct)
                                    dataZones.cpLng = Utils().findStringInArray("cpLng", data, struct)
                                    dataZones.cpType = Utils().findStringInArray("cpType", data, struct)
                                    dataZones.cpMapID = Utils().findStringInArray("cpMapID", data, struct)
                                    dataZones.cpPolygonWtk = Utils().findStringInArray("cpPolygonWtk", data, struct)
                                    arrayZones.add(dataZones)
                                }

                                listener.onResponseSuccessFullZones(arrayZones)
                            }else{
                                // A zero code with a null or empty dataList is reported as an
                                // error that carries code 0 and the server's description.
                                listener.onResponseErrorZones(
                                    body.err.codeField,
                                    body.err.descField
                                )
                            }
                        }else{
                            listener.onResponseErrorZones(
                                body.err.codeField,
                                body.err.descField
                            )
                        }
                    }else{
                        // This uses the same code and message as onFailure, so the listener cannot
                        // tell an HTTP error from a network failure.
                        listener.onResponseErrorZones(
                            -103,
                            "Ocurrio un error, por favor intente nuevamente más tarde."
                        )
                    }
                }
                // Retrofit calls this for network errors, timeouts and body conversion failures.
                // It logs the request body, not the Throwable.
                override fun onFailure(call: Call<ResponseDataList>, t: Throwable) {
                    Utils().printLog("$debugTag: getZones: onFailure = ${call.request().body}")
                    listener.onResponseErrorZones(
                        -103,
                        "Ocurrio un error, por favor intente nuevamente más tarde."
                    )
                }
            })
        }

        /**
         * Follows the same flow as getZones but maps ten fields per row into DataPoints.
         */
        fun getPoints(request: RequestPointsByNameLatLng, listener: OnListenerPoints){
            val call = apiServices.getPoints(request)
            Utils().printLog("$debugTag getPoints URL: ${call.request().url}")
            Utils().printLog("$debugTag: getPoints: request = ${Gson().toJson(request)}")

            call.enqueue(object : Callback<ResponseDataList> {
                override fun onResponse(call: Call<ResponseDataList>, response: Response<ResponseDataList>) {
                    Utils().printLog("$debugTag: getPoints: response = ${Gson().toJson(response.body())}")
                    if (response.body() != null) {
                        val body = response.body()!!
                        if (body.err.codeField == 0) {
                            if (!body.dataList.isNullOrEmpty()) {
                                val datalArray = body.dataList[0].data
                                val struct = body.dataList[0].struct
                                Utils().printLog("$debugTag: getPoints: onResponse: struct = $struct")
                                // Despite its name, this list holds DataPoints.
                                val arrayZones = arrayListOf<DataPoints>()
                                for(data in datalArray){
                                    val dataPoints = DataPoints()
                                    dataPoints.cpID = Utils().findStringInArray("cpID", data, struct)
                                    dataPoints.cpName = Utils().findStringInArray("cpName", data, struct)
                                    dataPoints.cpLat = Utils().findStringInArray("cpLat", data, struct)
                                    dataPoints.cpLng = Utils().findStringInArray("cpLng", data, struct)
                                    dataPoints.cpType = Utils().findStringInArray("cpType", data, struct)
                                    dataPoints.cpRadio = Utils().findStringInArray("cpRadio", data, struct)
                                    dataPoints.cpPolygonWtk = Utils().findStringInArray("cpPolygonWtk", data, struct)
                                    dataPoints.cpCustomCode = Utils().findStringInArray("cpCustomCode", data, struct)
                                    dataPoints.cpAddress = Utils().findStringInArray("cpAddress", data, struct)
                                    dataPoints.cpParent = Utils().findStringInArray("cpParent", data, struct)
                                    arrayZones.add(dataPoints)
                                }

                                listener.onResponseSuccessFullPoints(arrayZones)
                            }else{
                                // Unlike getZones, an empty dataList here reports a fixed message
                                // instead of the server's descField.
                                listener.onResponseErrorPoints(
                                    body.err.codeField,
                                    "Sin datos de puntos"
                                )
                            }
                        }else{
                            listener.onResponseErrorPoints(
                                body.err.codeField,
                                body.err.descField
                            )
                        }
                    }else{
                        listener.onResponseErrorPoints(
                            -103,
                            "Ocurrio un error, por favor intente nuevamente más tarde."
                        )
                    }
                }
                // Failure handling matches getZones: the request body is logged and the generic
                // -103 error is sent.
                override fun onFailure(call: Call<ResponseDataList>, t: Throwable) {
                    Utils().printLog("$debugTag: getPoints: onFailure = ${call.request().body}")
                    listener.onResponseErrorPoints(
                        -103,
                        "Ocurrio un error, por favor intente nuevamente más tarde."
                    )
                }
            })
        }

    companion object {
        /**
         * Private lock object used only to serialize creation of the singleton.
         */
        private val LOCK = Any()
        /**
         * Volatile makes the write to instance visible to other threads, so the unlocked first
         * read below sees a fully constructed repository.
         */
        @Volatile
        private var instance: ZonesPointsRepository? = null

        // Double-checked locking so only one repository is ever created
        fun getInstance(context: Application): ZonesPointsRepository {
            // The outer check skips locking once an instance exists. The inner check stops two
            // threads that both saw null from each building a repository. Only the first caller's
            // Application is used; later arguments are ignored.
            return instance ?: synchronized(LOCK) {
                instance ?: ZonesPointsRepository(context).also { instance = it }
            }
        }
    }
}
