/*
 * Fetches vehicle location rows through Retrofit and turns the tabular reply into
 * DataMobileDeviceDetail objects, plus an optional route polyline and distance.
 * getDataMobileLocationCache enqueues the call. The callback maps each data row by column name and
 * adds fixed virtual key and lock settings to every row. It then converts the route coordinates to
 * LatLng and reports everything through ListenerDataMobileLocation. The shown code stores nothing
 * locally; the single shared instance from getInstance only owns the Retrofit service.
 */
package com.co.melrevio.repositories

import android.app.Application

import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.Data
import com.co.melrevio.model.retrofit.RequestDataMobileLocationCache
import com.co.melrevio.model.retrofit.ResponseDataList
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

import java.util.ArrayList

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DataMobileLocationCacheRepository(application: Application) {

    private val debugTag = DataMobileLocationCacheRepository::class.java.simpleName

    private val BASE_URL = "https://web1ws.shareservice.co/"
    private val context: Application = application
    var apiServices: ApiServices

    /**
     * One of these methods is called per reply. The success method gets the device rows, the route
     * points and the distance; the points are empty and the distance is 0 when the reply has no
     * dynamicJson. The error method gets the server code and text, or -103.
     */
    interface ListenerDataMobileLocation {
        fun onResponseErrorDataMobileLocation(error: Int, message: String)
        fun onResponseSuccessfulDataMobileLocation(response: ArrayList<DataMobileDeviceDetail>, coordinatePolyLine: ArrayList<LatLng>, distance: Long)
    }

    companion object {
        @Volatile
        private var instance: DataMobileLocationCacheRepository? = null

        private val LOCK = Any()

        /**
         * Double-checked locking on a volatile field means only one instance is built. The
         * Application from the first caller is the one kept.
         */
        fun getInstance(context: Application): DataMobileLocationCacheRepository {
            return instance ?: synchronized(LOCK) {
                instance ?: DataMobileLocationCacheRepository(context).also { instance = it }
            }
        }
    }

    init {

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        val httpClient = OkHttpClient.Builder().addInterceptor(logging)

        val retrofit = Retrofit.Builder()
            .baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        apiServices = retrofit.create(ApiServices::class.java)
    }

    /**
     * Returns at once, and the reply is parsed later in the Retrofit callback on the main thread.
     */
    fun getDataMobileLocationCache(request: RequestDataMobileLocationCache, listener: ListenerDataMobileLocation) {
        val callGetDataMobileLocation = apiServices.getDataMobileLocationCache(request)
        Utils().printLog("$debugTag:  getDataMobileLocationCache URL: ${callGetDataMobileLocation.request().url}")
        Utils().printLog("$debugTag: getDataMobileLocationCache: request = ${Gson().toJson(request)}")
        callGetDataMobileLocation.enqueue(object : Callback<ResponseDataList> {
            override fun onResponse(call: Call<ResponseDataList>, response: Response<ResponseDataList>) {
                Utils().printLog("$debugTag: getDataMobileLocationCache response = ${response.body().toString()}")
                // A null body, as happens for a non-2xx status, falls to the elvis and reports
                // -103 with the generic message.
                response.body()?.let {
                    if (it.err.codeField == 0) {
                        // Rows and column names come from the first dataList entry.
                        val data = (it.dataList[0] as Data).data
                        val struct = (it.dataList[0] as Data).struct
                        var distance: Long = 0

                        val deviceDetail = ArrayList<DataMobileDeviceDetail>()
                        // An empty data array still counts as success and yields an empty device
                        // list.
                        if (data.isNotEmpty()) {
                            data.forEach {
                                val dataDetail = DataMobileDeviceDetail()
                                // Several fields read columns with different names: vehId reads
                                // MobileID, fecha reads DateGPS, heading reads HeadingNum and
                                // vehPlate reads VEH_LCNS.
                                dataDetail.vehId = Utils().findStringInArray("MobileID", it, struct, "")
                                dataDetail.latitude = Utils().findStringInArray("Lat", it, struct, "")
                                dataDetail.longitude = Utils().findStringInArray("Lng", it, struct, "")
                                dataDetail.location = Utils().findStringInArray("Loc", it, struct, "")
                                dataDetail.fecha = Utils().findStringInArray("DateGPS", it, struct, "")
                                dataDetail.speed = Utils().findStringInArray("Speed", it, struct, "")
                                dataDetail.msg = Utils().findStringInArray("MSG", it, struct, "")
                                dataDetail.sensors = Utils().findStringInArray("Sensors", it, struct, "")
                                dataDetail.heading = Utils().findStringInArray("HeadingNum", it, struct, "")
                                dataDetail.vehPlate = Utils().findStringInArray("VEH_LCNS", it, struct, "")
                                dataDetail.cmpID = Utils().findStringInArray("CMP_ID", it, struct, "")
                                dataDetail.mphCamera = Utils().findStringInArray("mphCamera", it, struct, "")
                                dataDetail.DeviceID = Utils().findStringInArray("DeviceID", it, struct, "")

                                //OwnLock
                                val jsonVirtualkey = "{\"VIRTUALKEY\":{\"START\":\"true\",\"DOORS\":\"true\",\"TRUNK\":\"true\",\"SECURITY\":{\"AUTO_LOCK_DOORS\":\"true\",\"AUTOMATIC_IGNITION\":\"true\"},\"AUTOMATE\":{\"LOCK_UNLOCK_DOORS_RANGE_METERS\":\"true\",\"MOTOR_ON_OFF_RANGE_METERS\":\"true\"},\"SHARED\":{\"USER\":\"ULTRAMAN\",\"EMAIL\":\"user@mail.example\",\"DATE_INIT\":\"2022/07/22 7:00:00\",\"DATE_END\":\"2022/07/23 20:00:00\"}}}"
                                // The virtual key and lock fields are set from string literals.
                                // They are the same for every row and are not taken from the
                                // response.
                                dataDetail.configVirtualKey = jsonVirtualkey
                                dataDetail.virtualKeyID = "00:00:5E:00:53:01"
                                dataDetail.mobokeyMasterKey = "YOUR_MASTER_KEY"

                                //Joint Tech Lock
                                dataDetail.configJointTechLock = "{\"JOINT_TECH_LOCK\":{\"MAC\":\"00:00:5E:00:53:02\",\"NAME\":\"857009001301\",\"PASSWORD\":\"YOUR_LOCK_PASSWORD\"}}"

                                deviceDetail.add(dataDetail)
                                Utils().printLog("$debugTag: getDataMobileLocationCache: onResponse: deviceDetail = $dataDetail")
                            }
                        }

                        val coordinatesPoly = ArrayList<LatLng>()

                        // The distance and the route geometry come inside err.dynamicJson, not
                        // inside dataList. Without it, distance stays 0 and the polyline is empty.
                        if (it.err.dynamicJson != null) {
                            distance = it.err.dynamicJson.distance.toLong()

                            val coordinates = it.err.dynamicJson.geometry.coordinates
                            Utils().printLog("$debugTag: getDataMobileLocationCache: onResponse: coordinates = $coordinates")
                            if (coordinates.isNotEmpty()) {
                                // Each coordinate pair comes as [longitude, latitude]
                                coordinates.forEach {
                                    // For example, the pair [-74.08, 4.61] becomes LatLng(4.61,
                                    // -74.08). Each pair needs at least two numbers.
                                    coordinatesPoly.add(LatLng(it[1], it[0]))
                                }
                            }
                        }

                        // The rows arrive in data order and the points in coordinate order.
                        listener.onResponseSuccessfulDataMobileLocation(deviceDetail, coordinatesPoly, distance)
                    } else {
                        listener.onResponseErrorDataMobileLocation(it.err.codeField, it.err.descField)
                    }
                } ?: listener.onResponseErrorDataMobileLocation(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }

            // Failures with no HTTP response are reported as -103, with the same text as a missing
            // body.
            override fun onFailure(call: Call<ResponseDataList>, t: Throwable) {
                listener.onResponseErrorDataMobileLocation(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
                Utils().printLog("$debugTag: getDataMobileLocationCache: onFailure: call = ${t.message}")
            }

        })
    }

}
