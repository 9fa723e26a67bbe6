/*
 * Sends vehicle speed-range requests to the fleet backend through Retrofit and reports each answer
 * through listener callbacks. The repository is a process-wide singleton whose single ApiServices
 * instance is built once, in init, against the URL that Utils().getBackendUrl returns for the
 * default host. One method posts a speed-range configuration and reports only success or failure.
 * The other fetches a console table and turns each row into a DataMobileDevice by looking up cells
 * by column name. Both map a transport failure or a missing body to code -103, and a nonzero
 * server error code to that code and its description.
 */
package com.co.melrevio.repositories

import android.app.Application
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.RequestDataMobileConsole
import com.co.melrevio.model.retrofit.RequestSetAppSpaceConfig
import com.co.melrevio.model.retrofit.ResponseDataList
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.tools.Utils
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DataMobileSpeedRepository(application: Application) {

    /**
     * Assigned once in init and reused by every request this instance makes.
     */
    var apiServices: ApiServices

    /**
     * Default host only; the URL Retrofit actually uses is whatever Utils().getBackendUrl returns
     * for it.
     */
    private val BASE_URL = "https://ws.fleetdata.example/"

    private val context: Application = application

    private val debugTag = DataMobileSpeedRepository::class.simpleName

    companion object {

        @Volatile private var instance: DataMobileSpeedRepository? = null
        private val LOCK = Any()

        fun getInstance(context: Application) = instance ?: synchronized(LOCK) {

            instance ?: DataMobileSpeedRepository(context).also { instance = it }

        }
    }

    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val client = OkHttpClient.Builder()
        client.addInterceptor(httpLoggingInterceptor)
        // Responses are deserialized by Gson into ResponseDataList, whose err and dataList fields
        // drive both callbacks below.
        val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(Utils().getBackendUrl(BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        apiServices = retrofit.create(ApiServices::class.java)
    }

    /**
     * Each call to setDataSpeedConfig ends in exactly one of these two methods.
     */
    interface ListenerDataMobileSetSpeedRanges{
        fun onResponseSuccessDataMobileSetSpeedRanges()
        fun onResponseErrorDataMobileSetSpeedRanges(error:Int, message:String)
    }

    fun setDataSpeedConfig(request: RequestSetAppSpaceConfig, listener: ListenerDataMobileSetSpeedRanges){
        Utils().printLog("$debugTag: setDataSpeedConfig: request = Gson().toJson(request)")
        apiServices.setDataSpeedConfig(request).enqueue(object: Callback<ResponseDataList> {
            // A network or conversion failure never reaches the server error fields, so it is
            // reported with the fixed code -103.
            override fun onFailure(call: Call<ResponseDataList>, t: Throwable) {
                listener.onResponseErrorDataMobileSetSpeedRanges(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
                Utils().printLog("$debugTag: setDataSpeedConfig: onFailure")
            }

            override fun onResponse(call: Call<ResponseDataList>, response: Response<ResponseDataList>) {
                Utils().printLog("$debugTag: setDataSpeedConfig: onResponse: response = ${Gson().toJson(response.body())}")
                // Non-2xx responses arrive here with a null body and go to the error callback.
                if(response.body() != null){
                    val body = response.body()!!
                    // Code 0 is the server's success marker; any other code is passed on unchanged
                    // with the server's description.
                    if(body.err.codeField == 0){
                        listener.onResponseSuccessDataMobileSetSpeedRanges()
                    }else{
                        listener.onResponseErrorDataMobileSetSpeedRanges(body.err.codeField, body.err.descField)
                    }
                }else{
                    listener.onResponseErrorDataMobileSetSpeedRanges(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
                }
            }
        })
    }

    interface ListenerDataMobileFilteredBySpeedRange{
        fun onResponseSuccessfulMobileFilteredBySpeedRange(response: ArrayList<DataMobileDevice>)
        fun onResponseErrorMobileFilteredBySpeedRange(error:Int, message:String)
    }

    /**
     * Fetches the console table through getDataMobileConsole and delivers it as a list of
     * DataMobileDevice, in row order.
     */
    fun getDataMobileFilteredBySpeedRange(request: RequestDataMobileConsole, listener: ListenerDataMobileFilteredBySpeedRange){
        Utils().printLog("$debugTag: getDataMobileFilteredBySpeedRange request = ${Gson().toJson(request)}")
        apiServices.getDataMobileConsole(request).enqueue(object: Callback<ResponseDataList>{
            override fun onFailure(call: Call<ResponseDataList>, t: Throwable) {
                listener.onResponseErrorMobileFilteredBySpeedRange(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
                Utils().printLog("$debugTag: getDataMobileFilteredBySpeedRange: onFailure: call = $call")
            }

            override fun onResponse(call: Call<ResponseDataList>, response: Response<ResponseDataList>) {
                Utils().printLog("$debugTag: getDataMobileFilteredBySpeedRange: onResponse: response = ${Gson().toJson(response.body())}")
                if(response.body() != null){
                    val response = response.body()!!
                    val mobileFilteredBySpeedRange: ArrayList<DataMobileDevice> = arrayListOf()
                    if(response.err.codeField == 0){
                        // Only the first dataList entry is read: data holds the rows, each a list
                        // of strings, and struct holds the column names that findStringInArray
                        // uses to locate a cell within a row.
                        val values = response.dataList[0].data
                        val struct = response.dataList[0].struct
                        // Each row gives one model, so with three rows the listener receives a
                        // list of three.
                        values.forEach { list: List<String> ->
                            val it = list
                            val model = DataMobileDevice()
                            model.vehId = Utils().findStringInArray("VEHID", it, struct)
                            model.vehPlate = Utils().findStringInArray("VEH_LCNS", it, struct)
                            model.longitude = Utils().findStringInArray("Longitude", it, struct)
                            model.latitude = Utils().findStringInArray("Latitude", it, struct)
                            model.location = Utils().findStringInArray("Location", it, struct)
                            model.speed = Utils().findStringInArray("Velocidad", it, struct)
                            model.route = Utils().findStringInArray("Rumbo", it, struct)
                            model.heading = Utils().findStringInArray("Heading", it, struct)
                            model.vehImgPath = Utils().findStringInArray("vehImgPath", it, struct)
                            // Only Sensors passes the extra "" argument to the lookup.
                            model.sensors = Utils().findStringInArray("Sensors", it, struct, "")
                            mobileFilteredBySpeedRange.add(model)
                        }
                        // Retrofit on Android runs these callbacks on the main thread, so the
                        // listener is called there.
                        listener.onResponseSuccessfulMobileFilteredBySpeedRange(mobileFilteredBySpeedRange)
                    }else{
                        listener.onResponseErrorMobileFilteredBySpeedRange(response.err.codeField, response.err.descField)
                    }
                }else{
                    Utils().printLog("$debugTag: getDataMobileFilteredBySpeedRange: onResponse: body is null")
                    listener.onResponseErrorMobileFilteredBySpeedRange(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
                }
            }
        })
    }

}
