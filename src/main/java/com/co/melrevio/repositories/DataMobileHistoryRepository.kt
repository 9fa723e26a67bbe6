/*
 * Fetches a vehicle's position history and its journeys from a remote service through Retrofit,
 * and turns each tabular reply into entity lists for a listener the caller supplies. A reply
 * carries column names (struct) and rows (data). Each row becomes one DataHST or JourneyByMobileID
 * by passing the row, struct and a column name to findStringInArray for every field. Results go to
 * the listener and are also written to local storage by coroutines launched on the IO dispatcher
 * in the repository's own MainScope. The single shared instance from getInstance owns the Retrofit
 * service, and either request method can be called on it at any time.
 */
package com.co.melrevio.repositories

import android.app.Application

import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.Data
import com.co.melrevio.model.retrofit.RequestDataHST
import com.co.melrevio.model.retrofit.RequestJourneyByMobileID
import com.co.melrevio.model.retrofit.ResponseDataList
import com.co.melrevio.model.roomdao.DataHST
import com.co.melrevio.model.roomdao.JourneyByMobileID
import com.co.melrevio.tools.Utils
import com.google.gson.Gson

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Delegating CoroutineScope to MainScope gives the repository its own scope with a main-thread
 * dispatcher and a supervisor job. The launch calls below switch to Dispatchers.IO and belong to
 * this scope, not to the caller's.
 */
class DataMobileHistoryRepository(application: Application) : CoroutineScope by MainScope() {

    private val debugTag = DataMobileHistoryRepository::class.java.simpleName

    private val BASE_URL = "https://web1ws.shareservice.co/"
    /**
     * Kept so the journey callback can build AppSpace for its database writes.
     */
    internal val context: Application = application
    var apiServices: ApiServices

    /**
     * Callback contract for getDataHST: in each branch of the Retrofit callback below, exactly one
     * of these two methods is called, once, on the thread Retrofit uses for callbacks, which is
     * the main thread on Android.
     */
    interface ListenerDataHST {
        /**
         * error is the server's err.codeField, or -103 when there is no body or the call fails.
         * message is err.descField, or a fixed Spanish text in the -103 case.
         */
        fun onResponseErrorDataHST(
            error: Int,
            message: String
        )

        fun onResponseSuccessfulDataHST(
            response: ArrayList<DataHST>
        )
    }

    companion object {
        @Volatile
        private var instance: DataMobileHistoryRepository? = null

        private val LOCK = Any()

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is set, and
         * the second check inside the lock stops two racing threads from each building an
         * instance. The Application from the first caller is the one kept, and later arguments are
         * ignored.
         */
        fun getInstance(context: Application): DataMobileHistoryRepository {
            return instance ?: synchronized(LOCK) {
                instance ?: DataMobileHistoryRepository(context).also { instance = it }
            }
        }
    }

    init {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        val httpClient = OkHttpClient.Builder().addInterceptor(logging)
        // The base URL is whatever Utils.getBackendUrl returns for BASE_URL, and Gson maps each
        // JSON reply to ResponseDataList.
        val retrofit = Retrofit.Builder()
            .baseUrl(Utils().getBackendUrl(BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        apiServices = retrofit.create(ApiServices::class.java)
    }

    /**
     * Sends the history request asynchronously and returns at once, with results arriving later
     * through listener. In the callback, rows are built, handed to the listener, and each one is
     * also saved on the IO dispatcher.
     */
    fun getDataHST(
        request: RequestDataHST,
        listener: ListenerDataHST
    ) {
        val callGetDataHST = apiServices.getDataHST(
            request
        )
        // request() only builds the HTTP request for logging and does not send it, so the enqueue
        // below still runs the call exactly once.
        Utils().printLog("$debugTag GetDataHSTText URL: ${callGetDataHST.request().url}")
        Utils().printLog("$debugTag: RequestDataHST: request = ${Gson().toJson(request)}")

        callGetDataHST.enqueue(object : Callback<ResponseDataList> {

            override fun onResponse(
                call: Call<ResponseDataList>,
                responseBody: Response<ResponseDataList>
            ) {
                Utils().printLog("$debugTag: getDataHST: onResponse: response = ${Gson().toJson(responseBody.body())}")
                // A null body, which Retrofit returns for non-2xx statuses such as 500, skips this
                // block and falls through the elvis to error -103 with the generic message.
                responseBody.body()?.let {
                    // codeField 0 marks success on the server side. Any other value is passed to
                    // the listener together with descField, unchanged.
                    if (it.err.codeField == 0) {
                        // A reply with codeField 0 but a null or empty dataList is reported as an
                        // error carrying code 0, so listeners cannot treat 0 as success by itself.
                        if (!it.dataList.isNullOrEmpty()) {
                            // Rows and column names are read from the second entry of dataList,
                            // index 1, not from the first.
                            val data = (it.dataList[1] as Data).data
                            val struct = (it.dataList[1] as Data).struct
                            Utils().printLog("$debugTag: getDataHST: onResponse: struct = $struct")

                            val listHST = ArrayList<DataHST>()
                            // Starts loadHistoryOnIo in the background before the rows are parsed.
                            // Nothing waits for it, so it may run before, during or after the row
                            // saves below, and after the listener has already been called.
                            launch(Dispatchers.IO) {
                                loadHistoryOnIo(this@DataMobileHistoryRepository)
                            }
                            data.forEach {
                                val dataHST = DataHST()
                                dataHST._ID = Utils().findStringInArray("_ID", it, struct)
                                dataHST.location = Utils().findStringInArray("Location", it, struct)
                                dataHST.dateGPS = Utils().findStringInArray("DateGPS", it, struct)
                                dataHST.dateInsert = Utils().findStringInArray("DateInsert", it, struct)
                                dataHST.course = Utils().findStringInArray("Course", it, struct)
                                dataHST.vel = Utils().findStringInArray("Vel", it, struct)
                                dataHST.mensage = Utils().findStringInArray("Mensage", it, struct)
                                dataHST.deviceID = Utils().findStringInArray("DeviceID", it, struct)
                                dataHST.value1 = Utils().findStringInArray("Value1", it, struct)
                                dataHST.latitude = Utils().findStringInArray("Latitude", it, struct)
                                dataHST.longitude = Utils().findStringInArray("Longitude", it, struct)
                                dataHST.heading = Utils().findStringInArray("Heading", it, struct)
                                dataHST.value2 = Utils().findStringInArray("Value2", it, struct)
                                dataHST.value3 = Utils().findStringInArray("Value3", it, struct)
                                dataHST.MSGID = Utils().findStringInArray("MSGID", it, struct)
                                dataHST.value6 = Utils().findStringInArray("Value6", it, struct)
                                dataHST.value7 = Utils().findStringInArray("Value7", it, struct)
                                dataHST.distance = Utils().findStringInArray("Distance", it, struct)
                                dataHST.vehTag = Utils().findStringInArray("vehTag", it, struct)
                                dataHST.zones = Utils().findStringInArray("Zones", it, struct)
                                dataHST.VEHLCNS = Utils().findStringInArray("VEHLCNS", it, struct)
                                dataHST.VEHID = Utils().findStringInArray("VEHID", it, struct)
                                dataHST.vehDriverID = Utils().findStringInArray("vehDriverID", it, struct)
                                dataHST.imgPath = Utils().findStringInArray("ImgPath", it, struct)
                                dataHST.altitud = Utils().findStringInArray("Altitud", it, struct)
                                dataHST.sensors = Utils().findStringInArray("Sensors", it, struct)
                                dataHST.GPSFix = Utils().findStringInArray("GPSFix", it, struct)
                                dataHST.MSG = Utils().findStringInArray("MSG", it, struct)

                                listHST.add(dataHST)

                                // Each row is saved in its own IO coroutine, so the saves can
                                // finish in any order. The listener call below does not wait for
                                // any of them.
                                launch(Dispatchers.IO) {
                                    saveHistoryItem(this@DataMobileHistoryRepository, dataHST)
                                }
                            }

                            // The list keeps the order of data, one DataHST per row.
                            listener.onResponseSuccessfulDataHST(
                                listHST
                            )
                        } else {
                            listener.onResponseErrorDataHST(
                                it.err.codeField,
                                it.err.descField
                            )
                        }
                    } else {
                        listener.onResponseErrorDataHST(
                            it.err.codeField,
                            it.err.descField
                        )
                    }
                } ?: listener.onResponseErrorDataHST(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }

            // Reached when no HTTP response is obtained, for example on a network or conversion
            // error. It reports -103, the same code used for a missing body.
            override fun onFailure(
                call: Call<ResponseDataList>,
                t: Throwable
            ) {
                listener.onResponseErrorDataHST(
                    -103,
                    "Ocurrio un error, por favor intente nuevamente más tarde."
                )
                Utils().printLog("$debugTag: getDataHST: onFailure: call = ${t.message}")
            }

        })
    }

    /**
     * Journeys (ignition on to off) of a vehicle. Like getDataHST, at most one listener method is
     * called, and none when the HTTP response has no body.
     */
    interface ListenerJourneyByMobileID {
        fun onResponseErrorJourneyByMobileID(
            error: Int,
            message: String
        )

        fun onResponseSuccessfulJourneyByMobileID(
            response: ArrayList<JourneyByMobileID>
        )
    }

    /**
     * Follows the same request flow as getDataHST, with two differences: rows come from dataList
     * index 0, and the stored journeys are replaced as a whole instead of being saved row by row.
     */
    fun getJourneyByMobileID(
        request: RequestJourneyByMobileID,
        listener: ListenerJourneyByMobileID
    ) {
        Utils().printLog("$debugTag: getJourneyByMobileID: request = ${Gson().toJson(request)}")

        apiServices.getJourneyByMobileID(request).enqueue(object : Callback<ResponseDataList> {

            override fun onResponse(
                call: Call<ResponseDataList>,
                responseBody: Response<ResponseDataList>
            ) {
                Utils().printLog("$debugTag: getJourneyByMobileID: onResponse: response = ${Gson().toJson(responseBody.body())}")
                // A null body still ends in onResponseErrorJourneyByMobileID with -103, through
                // the elvis after this block.
                responseBody.body()?.let {
                    // One check covers both failure cases. A non-zero code, or code 0 with a null
                    // or empty dataList, goes to the error branch with the server's code and text.
                    if (it.err.codeField == 0 && !it.dataList.isNullOrEmpty()) {
                        val data = it.dataList[0].data
                        val struct = it.dataList[0].struct

                        val listJourneys = ArrayList<JourneyByMobileID>()
                        data.forEach { row ->
                            val journey = JourneyByMobileID()
                            journey.rhwDateOn = Utils().findStringInArray("rhwDateOn", row, struct)
                            journey.rhwLocationOn = Utils().findStringInArray("rhwLocationOn", row, struct)
                            journey.rhwDateOff = Utils().findStringInArray("rhwDateOff", row, struct)
                            journey.rhwLocationOff = Utils().findStringInArray("rhwLocationOff", row, struct)
                            journey.rhwTimeStr = Utils().findStringInArray("rhwTimeStr", row, struct)
                            // The distance and the four coordinate fields pass "0" as a fourth
                            // argument to findStringInArray. The other fields use the
                            // three-argument form.
                            journey.rhwDistance = Utils().findStringInArray("rhwDistance", row, struct, "0")
                            journey.rhwLatOn = Utils().findStringInArray("rhwLatOn", row, struct, "0")
                            journey.rhwLngOn = Utils().findStringInArray("rhwLngOn", row, struct, "0")
                            journey.rhwLatOff = Utils().findStringInArray("rhwLatOff", row, struct, "0")
                            journey.rhwLngOff = Utils().findStringInArray("rhwLngOff", row, struct, "0")
                            journey.rhwExcVel = Utils().findStringInArray("rhwExcVel", row, struct)
                            journey.rhwAcelerated = Utils().findStringInArray("rhwAcelerated", row, struct)
                            journey.rhwBraking = Utils().findStringInArray("rhwBraking", row, struct)
                            journey.rhwMaxSpeed = Utils().findStringInArray("rhwMaxSpeed", row, struct)
                            journey.rhwAverageSpeed = Utils().findStringInArray("rhwAverageSpeed", row, struct)
                            journey.rhwFuelConsumption = Utils().findStringInArray("rhwFuelConsumption", row, struct)
                            journey.rhwTimeIdle = Utils().findStringInArray("rhwTimeIdle", row, struct)
                            journey.rhwID = Utils().findStringInArray("rhwID", row, struct)
                            journey.rhwGeometry = Utils().findStringInArray("rhwGeometry", row, struct)
                            listJourneys.add(journey)
                        }

                        // The table keeps only the last answer; one coroutine, so the rows are
                        // inserted after the old ones are gone.
                        launch(Dispatchers.IO) {
                            AppSpace(context).journeyByMobileIdDao().deleteAll()
                            // insertAll takes varargs, so the list is spread into an array with *.
                            // If data has no rows, the table is still cleared and nothing is
                            // inserted.
                            AppSpace(context).journeyByMobileIdDao().insertAll(*listJourneys.toTypedArray())
                        }

                        // Called right after the launch, so the listener gets the list while the
                        // table may still hold the previous journeys.
                        listener.onResponseSuccessfulJourneyByMobileID(listJourneys)
                    } else {
                        listener.onResponseErrorJourneyByMobileID(
                            it.err.codeField,
                            it.err.descField
                        )
                    }
                } ?: listener.onResponseErrorJourneyByMobileID(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }

            // Transport failures are reported as -103 with the generic text, the same as a missing
            // body.
            override fun onFailure(
                call: Call<ResponseDataList>,
                t: Throwable
            ) {
                listener.onResponseErrorJourneyByMobileID(
                    -103,
                    "Ocurrio un error, por favor intente nuevamente más tarde."
                )
                Utils().printLog("$debugTag: getJourneyByMobileID: onFailure: call = ${t.message}")
            }
        })
    }

}
