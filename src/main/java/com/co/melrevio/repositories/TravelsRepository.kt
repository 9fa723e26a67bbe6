/*
 * Fetches a driver's travels, HSEQ data and ETAs from a Retrofit backend, and reports each outcome
 * to a listener interface supplied by the caller. The travel-list response is also mirrored into
 * seven local DAO tables. On code 0 every table is cleared and refilled, and on code 55 the tables
 * are only cleared. Both changes run under one mutex on the IO dispatcher, and the listener is
 * told afterwards on the main thread. The HSEQ and ETA calls only relay the response. One shared
 * instance comes from getInstance, and it builds the HTTP client once in init.
 */
package com.co.melrevio.repositories

import android.app.Application
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.DynamicTravelsByDriver
import com.co.melrevio.model.retrofit.RequestDataByTravelID
import com.co.melrevio.model.retrofit.RequestETAByTravelID
import com.co.melrevio.model.retrofit.RequestGetTravelByDriverID
import com.co.melrevio.model.retrofit.ResponseETAByTravel
import com.co.melrevio.model.retrofit.ResponseHSEQTTravelID
import com.co.melrevio.model.retrofit.ResponseTravelsByDriver
import com.co.melrevio.model.roomdao.TravelsAppointmensDao
import com.co.melrevio.model.roomdao.TravelsAppointments
import com.co.melrevio.model.roomdao.TravelsDrivers
import com.co.melrevio.model.roomdao.TravelsDriversDao
import com.co.melrevio.model.roomdao.TravelsInfo
import com.co.melrevio.model.roomdao.TravelsInfoDao
import com.co.melrevio.model.roomdao.TravelsMobile
import com.co.melrevio.model.roomdao.TravelsMobileDao
import com.co.melrevio.model.roomdao.TravelsNP
import com.co.melrevio.model.roomdao.TravelsNPDao
import com.co.melrevio.model.roomdao.TravelsPoints
import com.co.melrevio.model.roomdao.TravelsPointsDao
import com.co.melrevio.model.roomdao.TravelsTrailer
import com.co.melrevio.model.roomdao.TravelsTrailerDao
import com.co.melrevio.tools.Utils
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The class is its own CoroutineScope, so the bare launch calls below run on coroutineContext,
 * which is IO plus job.
 */
class TravelsRepository(application: Application) : CoroutineScope {

    /**
     * Prefixes every log line, so the output of each request can be found by class name.
     */
    val debugTag = TravelsRepository::class.simpleName
    private val context = application

    /**
     * Passed through Utils().getBackendUrl in init, so Retrofit receives the value that call
     * returns, not necessarily this string.
     */
    val BASE_URL = "https://api.travels.example/"

    /**
     * Each DAO is taken from its own AppSpace(context). deleteDBAllTravels clears all seven and
     * insertDBAllTravels fills all seven, so a new table needs a line in both.
     */
    private val travelsInfoDao = AppSpace(context).travelsInfoDao()
    private val travelsMobileDao = AppSpace(context).travelsMobileDao()
    private val travelsNPDao = AppSpace(context).travelsNPDao()
    private val travelsPointsDao = AppSpace(context).travelsPointsDao()
    private val travelsTrailerDao = AppSpace(context).travelsTrailerDao()
    private val travelsDriversDao = AppSpace(context).travelsDriversDao()
    private val travelsAppointmensDao = AppSpace(context).travelsAppointmensDao()

    var apiServices: ApiServices
    /**
     * Holds a SupervisorJob, so one failing database coroutine does not cancel its siblings or
     * stop later launches in this scope.
     */
    var job: Job
    // Two fetches answered together (a travel push reloads while the list loads) take turns
    private val travelsDbLock = Mutex()

    companion object {

        @Volatile
        private var instance: TravelsRepository? = null
        private val LOCK = Any()

        // Double-checked locking: the first read skips the lock once an instance exists, and the
        // second read inside synchronized stops two threads from both constructing one. After the
        // first call, the context argument is ignored.
        fun getInstance(context: Application) = instance ?: synchronized(LOCK) {
            instance ?: TravelsRepository(context).also { instance = it }
        }
    }


    init {

        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY logs the headers and the full body of every request and response.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val httpClient = OkHttpClient.Builder()

        // Read, connect and write each give up after 60 seconds. A timeout reaches onFailure,
        // which reports -103.
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
        httpClient.writeTimeout(60, TimeUnit.SECONDS)

        httpClient.addInterceptor(loggingInterceptor)
        val apiClient = Retrofit.Builder()

        apiClient.baseUrl(Utils().getBackendUrl(BASE_URL))
        apiClient.addConverterFactory(GsonConverterFactory.create())
        apiClient.client(httpClient.build())

        apiServices = apiClient.build().create(ApiServices::class.java)
        // Assigned here so coroutineContext has a job before any callback can launch.
        job = SupervisorJob()

    }

    /**
     * Exactly one of the two methods runs per request, because Retrofit calls either onFailure or
     * onResponse once per enqueued call.
     */
    interface OnListenerTravelByDriver {
        fun onResponseSuccessFullTravelByDriver(response: Response<ResponseTravelsByDriver>)
        fun onResponseErrorTravelByDriver(error: Int, message: String)
    }

    /**
     * Sends the request asynchronously and branches on the server's code. Only codes 0 and 55
     * change the local tables, and only code 0 counts as success.
     */
    fun getTravelByDriverId(request: RequestGetTravelByDriverID, listener: OnListenerTravelByDriver) {

        val apiCall: Call<ResponseTravelsByDriver> = apiServices.getTravelByDriverID(request)
        // request() builds the HTTP request for logging without sending it; enqueue below performs
        // the call.
        Utils().printLog(debugTag + " URL: " + apiCall.request().url)
        Utils().printLog("$debugTag: getTravelByDriverId: request = " + Gson().toJson(request))

        apiCall.enqueue(object : Callback<ResponseTravelsByDriver> {
            override fun onFailure(call: Call<ResponseTravelsByDriver>, t: Throwable) {
                Utils().printLog("$debugTag: getTravelByDriverId: onFailure = " + call.request().body)
                // A transport failure such as a timeout or no network gets the fixed code -103 and
                // a generic message. The Throwable is not passed on.
                listener.onResponseErrorTravelByDriver(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }

            override fun onResponse(call: Call<ResponseTravelsByDriver>, response: Response<ResponseTravelsByDriver>) {

                Utils().printLog("$debugTag: getTravelByDriverId: response = " + Gson().toJson(response.body()))

                // Retrofit returns a null body for non-2xx HTTP statuses, so those go to the null
                // branch.
                val res: ResponseTravelsByDriver? = response.body()
                if(res != null){
                    val resCode: Int = res.code //Getting the CODE response
                    when (resCode) {
                        0 -> {
                            // The database work leaves the callback thread, and the listener waits
                            // until the tables match the response.
                            launch(Dispatchers.IO) {
                                // Delete and insert share one lock hold, so another coroutine
                                // taking the lock never sees the tables between the clear and the
                                // refill.
                                travelsDbLock.withLock {
                                    deleteDBAllTravels() //BORRAMOS TODOS LOS DATOS EN LA BD.
                                    insertDBAllTravels(res.dynamicJson) //INSERTAMOS LOS NUEVOS DATOS EN LA BD
                                }
                                // Launched from inside the IO coroutine after the lock is
                                // released, so it is a child of that coroutine and runs only once
                                // the rows are written.
                                launch(Dispatchers.Main) {
                                    listener.onResponseSuccessFullTravelByDriver(response)
                                }
                            }
                        }
                        // Code 55 clears the stored travels but reports an error with the server's
                        // desc. Screens reading the tables then find them empty.
                        55 -> {
                            launch(Dispatchers.IO) {
                                travelsDbLock.withLock { deleteDBAllTravels() } //BORRAMOS LOS DATOS EN LA BD.
                                launch(Dispatchers.Main) {
                                    listener.onResponseErrorTravelByDriver(resCode, res.desc)
                                }
                            }
                        }
                        else -> {
                            // Any other code leaves the tables as they are and calls the listener
                            // directly on Retrofit's callback thread, with no coroutine.
                            listener.onResponseErrorTravelByDriver(resCode, res.desc)
                        }
                    }
                }else{
                    // When the body is null, the error listener gets -103, as for a failed call.
                    Utils().printLog("$debugTag: getTravelByDriverId: La respuesta es null")
                    listener.onResponseErrorTravelByDriver(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
                }
            }
        })
    }

    //SE BORRAN LOS DATOS CARGADOS ANTERIORMENTE EN LAS TABLAS DE LA BD.
    private suspend fun deleteDBAllTravels() {
        // Empties every table unconditionally. Rows from earlier responses are never merged with
        // new ones.
        travelsInfoDao.deleteAll()
        travelsMobileDao.deleteAll()
        travelsNPDao.deleteAll()
        travelsPointsDao.deleteAll()
        travelsTrailerDao.deleteAll()
        travelsDriversDao.deleteAll()
        travelsAppointmensDao.deleteAll()
    }

    // INSERT INFO DB
    private suspend fun insertDBAllTravels(dynamicTravelsByDriver: List<DynamicTravelsByDriver>) {
        // Each travel is written field by field. Its Code is copied into every row in the other
        // tables and is the only value linking them.
        dynamicTravelsByDriver.map {

            //INSERT TRAVELS INFORMATION ****************************************************
            val travelsInfo = TravelsInfo()
            // Null fields from the server are stored as "" for strings and 0 for numbers, so a
            // missing value and an empty one read back the same.
            travelsInfo.Code = it.Code ?: ""
            travelsInfo.Origin = it.Origin ?: ""
            travelsInfo.Destiny = it.Destiny ?: ""
            travelsInfo.ETA = it.ETA ?: ""
            travelsInfo.Status = it.Status ?: ""
            travelsInfo.StatusID = it.StatusID ?: 0
            travelsInfo.OperationStatus = it.OperationStatus ?: ""
            travelsInfo.OperationStatusID = it.OperationStatusID ?: 0
            travelsInfo.Product = it.Product ?: ""
            travelsInfo.Fuel = it.Fuel ?: ""
            travelsInfo.EDS = it.EDS ?: ""
            travelsInfo.DIni = it.DIni ?: ""
            travelsInfo.DEnd = it.DEnd ?: ""
            travelsInfo.ItineraryID = it.ItineraryID ?: 0
            travelsInfo.JOWID = it.JOWID ?: 0
            travelsInfo.Route = it.Route ?: ""
            travelsInfo.TypeDestination = it.TypeDestination ?: 0
            // Stores the count, not the points. A travel with 3 entries in Points gets numPoints 3
            // and three TravelsPoints rows below.
            travelsInfo.numPoints = it.Points.size
            travelsInfoDao.insert(travelsInfo)

            //INSERT MOBILE INFORMATION ******************************************************
            val travelsMobile = TravelsMobile()
            // Mobile may be null. Every field then falls back to its default, and a row is still
            // inserted for this Code.
            travelsMobile.IDMobile = it.Mobile?.ID ?: 0
            travelsMobile.code = it.Code ?: ""
            travelsMobile.plate = it.Mobile?.Plate ?: ""
            travelsMobile.type = it.Mobile?.Type ?: ""
            travelsMobile.ope = it.Mobile?.Ope ?: ""
            travelsMobileDao.insert(travelsMobile)

            //INSERT NP INFORMATION ******************************************************
            val travelsNP = TravelsNP()
            travelsNP.code = it.Code ?: ""
            // NP may be null. A row is still written with an empty ETA and N, so each travel
            // always has one NP row.
            travelsNP.ETA = it.NP?.ETA ?: ""
            travelsNP.N = it.NP?.N ?: ""
            travelsNPDao.insert(travelsNP)

            //INSERT POINTS INFORMATION ******************************************************
            val points: ArrayList<TravelsPoints> = ArrayList()
            // Points are collected and written in one insertAll call per travel, not one insert
            // per point.
            it.Points.map { itPoint ->
                val travelsPoints = TravelsPoints()
                travelsPoints.code = it.Code ?: ""
                travelsPoints.A = itPoint.A ?: ""
                travelsPoints.D = itPoint.D ?: ""
                travelsPoints.N = itPoint.N ?: ""
                // NX defaults to false and S to 0 when missing.
                travelsPoints.NX = itPoint.NX ?: false
                travelsPoints.S = itPoint.S ?: 0
                travelsPoints.X = itPoint.X ?: ""
                travelsPoints.Y = itPoint.Y ?: ""
                points.add(travelsPoints)
            }
            travelsPointsDao.insertAll(points)

            //INSERT DRIVERS INFORMATION ******************************************************
            val drivers: ArrayList<TravelsDrivers> = ArrayList()
            // A null Drivers skips the loop, and insertAll then receives an empty list.
            it.Drivers?.map { itDrivers ->
                val travelsDrivers = TravelsDrivers()
                travelsDrivers.IDDriver = itDrivers.ID ?: 0
                travelsDrivers.Code = it.Code ?: ""
                travelsDrivers.Name = itDrivers.Name ?: ""
                travelsDrivers.Point = itDrivers.Point ?: ""
                travelsDrivers.PointID = itDrivers.PointID ?: ""
                travelsDrivers.Sequence = itDrivers.Sequence ?: 0
                travelsDrivers.Identification = itDrivers.Identification ?: ""
                drivers.add(travelsDrivers)
            }
            travelsDriversDao.insertAll(drivers)

            //INSERT TRAVELS APPOINTMENTS
            it.Appointments?.let { itAppointments ->

                val namePoint = it.Code ?: ""

                // Load rows are tagged "cargue" and UnLoading rows "descargue". That string is the
                // only thing telling the two kinds apart in the shared table.
                itAppointments.Load?.let { itAppointLoad ->
                    //INSERT LOAD APPOINTMENTS INFORMATION ******************************************************
                    val travelsAppointmentsLoad = TravelsAppointments(
                        0,
                        namePoint,
                        "cargue",
                        itAppointLoad.DK ?: "",
                        itAppointLoad.D?.replace("/", "-") ?: "",
                        itAppointLoad.C ?: "",
                        itAppointLoad.S ?: 0,
                        itAppointLoad.P ?: ""
                    )
                    travelsAppointmensDao.insert(travelsAppointmentsLoad)
                }

                // Every "/" in D becomes "-", so "x/y/z" is stored as "x-y-z". A null D is stored
                // as "".
                itAppointments.UnLoading?.let { itAppointUnLoading ->
                    //INSERT UNLOADING APPOINTMENTS INFORMATION ******************************************************
                    val travelsAppointmentsUnLoad = TravelsAppointments(
                        0,
                        namePoint,
                        "descargue",
                        itAppointUnLoading.DK ?: "",
                        itAppointUnLoading.D?.replace("/", "-") ?: "",
                        itAppointUnLoading.C ?: "",
                        itAppointUnLoading.S ?: 0,
                        itAppointUnLoading.P ?: ""
                    )
                    travelsAppointmensDao.insert(travelsAppointmentsUnLoad)
                }

            }

            //INSERT TRAILER INFORMATION ******************************************************
            val travelsTrailer = TravelsTrailer()
            // Trailer may be null. A row with ID 0 and empty strings is written in that case.
            travelsTrailer.IDTrailer = it.Trailer?.ID ?: 0
            travelsTrailer.code = it.Code ?: ""
            travelsTrailer.type = it.Trailer?.Type ?: ""
            travelsTrailer.plate = it.Trailer?.Plate ?: ""
            travelsTrailerDao.insert(travelsTrailer)
        }
    }

    interface OnListenerHSEQTravelID {
        fun onResponseSuccessFullHSEQTravelID(response: Response<ResponseHSEQTTravelID>)
        fun onResponseErrorHSEQTravelID(error: Int, message: String)
    }

    /**
     * Asks for HSEQ data for a travel and passes the response through. Nothing is stored locally.
     */
    fun getHSEQTravelID(request: RequestDataByTravelID, listener: OnListenerHSEQTravelID) {

        val apiCall: Call<ResponseHSEQTTravelID> = apiServices.getHSEQTravelID(request)
        Utils().printLog(debugTag + " URL: " + apiCall.request().url)
        Utils().printLog("$debugTag: getHSEQTravelID: request = " + Gson().toJson(request))

        apiCall.enqueue(object : Callback<ResponseHSEQTTravelID> {
            override fun onFailure(call: Call<ResponseHSEQTTravelID>, t: Throwable) {
                Utils().printLog("$debugTag: getTravelByDriverId: onFailure = " + call.request().body)
                listener.onResponseErrorHSEQTravelID(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }

            override fun onResponse(call: Call<ResponseHSEQTTravelID>, response: Response<ResponseHSEQTTravelID>) {

                Utils().printLog("$debugTag: getHSEQTravelID: response = " + Gson().toJson(response.body()))

                val res: ResponseHSEQTTravelID? = response.body()
                // Code 0 is success. Any other code goes to the error callback with the server's
                // own code and desc.
                if(res != null){
                    if(res.code == 0)
                        listener.onResponseSuccessFullHSEQTravelID(response)
                    else
                        listener.onResponseErrorHSEQTravelID(res.code, res.desc)
                }else{
                    Utils().printLog("$debugTag: getHSEQTravelID: La respuesta es null")
                    // A null body, including a non-2xx status, is reported as -103 with the
                    // generic message, the same as a transport failure.
                    listener.onResponseErrorHSEQTravelID(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
                }
            }
        })
    }

    interface OnListenerETAByTravelID {
        fun onResponseSuccessFullETAByTravelID(response: Response<ResponseETAByTravel>)
        fun onResponseErrorETAByTravelID(error: Int, message: String)
    }

    /**
     * Asks for a travel's ETA and relays it. Like the HSEQ call, it never touches the tables or
     * the mutex.
     */
    fun getETAByTravelID(request: RequestETAByTravelID, listener: OnListenerETAByTravelID) {

        val apiCall: Call<ResponseETAByTravel> = apiServices.getETAByTravelID(request)
        Utils().printLog(debugTag + " URL: " + apiCall.request().url)
        Utils().printLog("$debugTag: getETAByTravelID: request = " + Gson().toJson(request))

        apiCall.enqueue(object : Callback<ResponseETAByTravel> {
            override fun onFailure(call: Call<ResponseETAByTravel>, t: Throwable) {
                Utils().printLog("$debugTag: getETAByTravelID: onFailure = " + call.request().body)
                listener.onResponseErrorETAByTravelID(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }

            override fun onResponse(call: Call<ResponseETAByTravel>, response: Response<ResponseETAByTravel>) {

                Utils().printLog("$debugTag: getETAByTravelID: response = " + Gson().toJson(response.body()))

                val res: ResponseETAByTravel? = response.body()

                // A non-null body with code 0 is success, and any other code is passed on as is.
                if(res !=null){
                    if(res.code == 0)
                        listener.onResponseSuccessFullETAByTravelID(response)
                    else
                        listener.onResponseErrorETAByTravelID(res.code, res.desc)
                }else{
                    Utils().printLog("$debugTag: getETAByTravelID: La respuesta es null")
                    listener.onResponseErrorETAByTravelID(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
                }
            }
        })
    }

    /**
     * A getter, not a stored value, so it always combines IO with the current job. Coroutines
     * launched here default to IO and are children of job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

}
