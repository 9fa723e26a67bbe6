/*
 * Fetches fleet-console data from one backend endpoint, turns its table-shaped answers into fleet
 * and vehicle objects, and keeps copies in the local database reached through AppSpace. Each
 * request method builds a call with apiServices.getDataMobileConsole, logs it and enqueues it. On
 * an answer whose err.codeField is 0, it maps rows by column name using the table's struct. Other
 * codes go to the caller's error callback, and a missing body or a failed call is reported as
 * -103. Storage runs in coroutines on Dispatchers.IO launched from the class's own MainScope, and
 * only the fleets path waits for its writes before calling back.
 */
package com.co.melrevio.repositories

import android.app.Application
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.DataMobileFleet
import com.co.melrevio.model.entities.MapDevice
import com.co.melrevio.model.parcelable.toDataMobileFleetRoom
import com.co.melrevio.model.retrofit.ApiServices
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.Data
import com.co.melrevio.model.retrofit.DicParam
import com.co.melrevio.model.retrofit.RequestDataMobileConsole
import com.co.melrevio.model.retrofit.ResponseDataList
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.tools.Utils
import com.google.gson.Gson
import java.util.Calendar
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
 * The class is its own coroutine scope, so a bare launch would run on the main thread. That is why
 * every storage step names Dispatchers.IO, and the fleets path switches back with Dispatchers.Main
 * to reach its listener.
 */
class DataMobileConsoleRepository(application: Application) : CoroutineScope by MainScope() {

    companion object {
        /**
         * Volatile makes the write of instance visible to other threads, so the unlocked first
         * read in getInstance never sees a half-published object.
         */
        @Volatile
        private var instance: DataMobileConsoleRepository? = null
        /**
         * A private monitor, so code outside this companion cannot hold the lock that guards
         * creation.
         */
        private val LOCK = Any()

        /**
         * Double-checked creation: the first read skips the lock once the instance exists, and the
         * second check under LOCK keeps two racing threads from both constructing. The Application
         * from the first call is kept, and later arguments are ignored.
         */
        fun getInstance(context: Application): DataMobileConsoleRepository = instance ?: synchronized(LOCK){
            instance ?: DataMobileConsoleRepository(context).also { instance = it }
        }

    }

    /**
     * A default address handed to Utils().getBackendUrl, whose result is what Retrofit is built
     * with.
     */
    private val baseURL = "https://ws.fleet-console.example/"

    /**
     * The simple class name, prefixed to log lines so entries from these methods can be told
     * apart.
     */
    private val debugTag: String = DataMobileConsoleRepository::class.java.simpleName
    /**
     * Set once in init, but public and mutable. Each request method reads it when called, so a
     * replacement only affects later calls.
     */
    var apiServices: ApiServices
    /**
     * Kept for the singleton's whole life; each storage step builds AppSpace(context) from it to
     * reach a DAO.
     */
    private val context: Application = application

    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // The builder is not passed to Retrofit, so the logging interceptor is not used
        OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor)


        // The Gson converter turns the JSON body into ResponseDataList. No client is given to the
        // builder, so Retrofit creates its own default OkHttp client.
        val retrofit = Retrofit.Builder()
            .baseUrl(Utils().getBackendUrl(baseURL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        // Every request in this class goes through the getDataMobileConsole call of this generated
        // service.
        apiServices = retrofit.create(ApiServices::class.java)
    }


    /**
     * Each listener pairs a success call with an error call. The error call gets the server's err
     * code and description, or -103 with a fixed message when there is no body or the call fails.
     */
    interface ListenerDataMobileConsoleFleets{
        fun onResponseSuccessfulDataMobileFleets(response: ArrayList<DataMobileFleet>)
        fun onResponseErrorDataMobileFleets(error: Int, message: String)
    }

    /**
     * Used by getDataMobileConsoleDevices; the success list may already be narrowed by
     * filterSafeParking.
     */
    interface ListenerDataMobileConsoleDevices{
        fun onResponseSuccessfulDataMobileDevices(response: ArrayList<DataMobileDevice>)
        fun onResponseErrorDataMobileDevices(error: Int, message: String)
    }

    /**
     * Used by getDataMobileConsoleDevicesCluster, and by getDataMobileDevicesClusterLabsData,
     * which only ever calls its error method, with -1.
     */
    interface ListenerDataMobileConsoleDevicesCluster{
        fun onResponseSuccessfulDataMobileDevicesCluster(response: ArrayList<DataMobileDevice>)
        fun onResponseErrorDataMobileDevicesCluster(error: Int, message: String)
    }

    /**
     * Success can carry a blank DataMobileDeviceDetail when the answer's first table has no rows,
     * so a success call does not by itself mean a vehicle was found.
     */
    interface ListenerDataMobileConsoleDeviceDetail{
        fun onResponseSuccessfulDataMobileDeviceDetail(response: DataMobileDeviceDetail)
        fun onResponseErrorDataMobileDeviceDetail(error: Int, message: String)
    }


    /**
     * Reads fleets from the first table and, when present, vehicles from the second. The listener
     * runs on the main thread only after both have been written locally. The method returns as
     * soon as the call is enqueued.
     */
    fun getDataMobileConsoleFleets(request: RequestDataMobileConsole, listener: ListenerDataMobileConsoleFleets){
        val callObjReq = apiServices.getDataMobileConsole(request)

        // The URL is read from the not-yet-sent call, so the log shows the full address built from
        // the base URL and the service path.
        Utils().printLog("getDataMobileConsoleFleets URL: " + callObjReq.request().url)

        Utils().printLog("$debugTag: getDataMobileConsoleFleets: request = " + Gson().toJson(request))

        // Retrofit on Android delivers these callbacks on the main thread, so the error calls
        // below reach the listener there.
        callObjReq.enqueue( object : Callback<ResponseDataList> {
            override fun onResponse(call: Call<ResponseDataList>, response: Response<ResponseDataList>) {

                Utils().printLog("$debugTag: getDataMobileConsoleFleets: onResponse: response = " + response.body().toString())
                // A null body, which Retrofit gives for non-2xx responses, is reported as -103, like
                // a failed call.
                if(response.body() != null){
                    val objResponse: ResponseDataList = response.body()!!
                    // A codeField of 0 means success; any other value is passed on together with
                    // descField. dataList must hold at least one table, or the index below throws
                    // inside the callback.
                    if(objResponse.err.codeField == 0) {
                        val listValues = objResponse.dataList[0].data
                        val struct = objResponse.dataList[0].struct

                        Utils().printLog("$debugTag: getDataMobileConsoleFleets: onResponse: listValues = $listValues")
                        Utils().printLog("$debugTag: getDataMobileConsoleFleets: onResponse: struct = $struct")

                        val dataFleets: ArrayList<DataMobileFleet> = ArrayList()
                        // When data is not a List, no fleet is built, and an empty list is still
                        // stored and delivered.
                        if(listValues is List<*>) {
                            listValues.forEach {
                                val fleet = DataMobileFleet()

                                // Each row is cast to List<String> and read by column name with
                                // struct. Flota gives the name, ID gives the fleet id, and Total
                                // gives vehCant.
                                fleet.name = Utils().findStringInArray("Flota", it as List<String>, struct)
                                fleet.fleetId = Utils().findStringInArray("ID", it, struct)
                                fleet.vehCant = Utils().findStringInArray("Total", it, struct)
                                // children starts empty; nothing in this class fills it.
                                fleet.children = ArrayList()
                                dataFleets.add(fleet)
                            }
                        }

                        Utils().printLog("$debugTag: getDataMobileConsoleFleets: onResponse: dataFleets.size = " + dataFleets.size)

                        // Writes leave the main thread. The order inside is: delete and insert
                        // each fleet, replace the vehicles, then call the listener.
                        launch(Dispatchers.IO) {

                            Utils().printLog("${debugTag}: getDataMobileConsoleFleets: launch: insert data in list '${dataFleets.size}' on local db")
                            val adds = ArrayList<String>()
                            val fleetDao = AppSpace(context).dataMobileDeviceFleetDao()
                            dataFleets.forEach {
                                // The stored row of the same fleet is replaced, so adds ends up
                                // with one fleet id per fleet.
                                fleetDao.findByFleetId(it.fleetId).forEach { old -> fleetDao.delete(old) }
                                fleetDao.insertAll(it.toDataMobileFleetRoom())
                                adds.add(it.fleetId)
                            }
                            Utils().printLog("${debugTag}: getDataMobileConsoleFleets: launch: adds = $adds")
                            // The vehicles of the answer (second table) replace the stored ones,
                            // so a list rebuilt from storage shows them; the listener runs after.
                            if (objResponse.dataList.size > 1) {
                                saveFleetsVehiclesInLocalDatabase(objResponse.dataList[1])
                            }
                            // Back on the main thread for the listener. This child coroutine
                            // starts only after every write above has returned.
                            launch(Dispatchers.Main) {
                                listener.onResponseSuccessfulDataMobileFleets(dataFleets)
                            }
                        }
                    }else{
                        listener.onResponseErrorDataMobileFleets(objResponse.err.codeField, objResponse.err.descField)
                    }
                }else{
                    listener.onResponseErrorDataMobileFleets(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
                }
            }

            // Network errors and exceptions while reading the answer end up here. The Throwable is
            // dropped, and only -103 reaches the listener.
            override fun onFailure(call: Call<ResponseDataList>, t: Throwable) {
                Utils().printLog("$debugTag: getDataMobileConsoleFleets: onFailure")
                listener.onResponseErrorDataMobileFleets(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }
        })
    }

    /**
     * Builds vehicles from the second table of the answer. The listener gets the list before it is
     * stored, and storing then runs later on IO.
     */
    fun getDataMobileConsoleDevices(request: RequestDataMobileConsole, listener: ListenerDataMobileConsoleDevices){
        val callObjReq = apiServices.getDataMobileConsole(request)

        Utils().printLog("getDataMobileConsoleDevices URL: " + callObjReq.request().url)

        Utils().printLog("$debugTag: getDataMobileConsoleDevices: request = " + Gson().toJson(request))

        callObjReq.enqueue( object : Callback<ResponseDataList> {
            override fun onResponse(call: Call<ResponseDataList>, response: Response<ResponseDataList>) {

                Utils().printLog("$debugTag: getDataMobileConsoleDevices: onResponse: response = " + Gson().toJson(response.body()))
                if(response.body() != null){
                    val objResponse: ResponseDataList = response.body()!!
                    if(objResponse.err.codeField == 0) {
                        // The answer must carry at least two tables; with a single table,
                        // dataList[1] throws.
                        val listValues = objResponse.dataList[1].data
                        val struct = objResponse.dataList[1].struct

                        Utils().printLog("$debugTag: getDataMobileConsoleDevices: onResponse: struct = " + Gson().toJson(struct))
                        Utils().printLog("$debugTag: getDataMobileConsoleDevices: onResponse: listValues = " + Gson().toJson(listValues))

                        val dataListDevices: ArrayList<DataMobileDevice> = ArrayList()
                        if(listValues is List<*>) {
                            listValues.forEach {
                                val device = DataMobileDevice()

                                // Columns map by name onto device fields. vhpSafeParking is read
                                // so filterSafeParking can use it, and the fleet id is taken from
                                // the request, not from the row.
                                device.vehId = Utils().findStringInArray("VEHID", it as List<String>, struct)
                                device.vehPlate = Utils().findStringInArray("VEH_LCNS", it, struct)
                                device.longitude = Utils().findStringInArray("Longitude", it, struct)
                                device.latitude = Utils().findStringInArray("Latitude", it, struct)
                                device.location = Utils().findStringInArray("Location", it, struct)
                                device.speed = Utils().findStringInArray("Velocidad", it, struct)
                                device.route = Utils().findStringInArray("Rumbo", it, struct)
                                device.sensors = Utils().findStringInArray("Sensors", it, struct)
                                device.msg = Utils().findStringInArray("MSG", it, struct)
                                device.heading = Utils().findStringInArray("Heading", it, struct)

                                device.vhpSafeParking = Utils().findStringInArray("vhpSafeParking", it, struct)

                                device.vehImgPath = Utils().findStringInArray("vehImgPath", it, struct)

                                // A fleet id of 0 is stored as fleet "9"
                                device.fleetId = request.idFleet
                                // idFleet must be integer text, or toInt throws here. For example,
                                // "0" and "00" both become "9", while "12" stays "12".
                                if(device.fleetId.toInt() == 0){
                                    device.fleetId = "9"
                                }
                                dataListDevices.add(device)
                            }
                        }

                        // Filtering happens before both delivery and storage, so vehicles filtered
                        // out are neither shown nor saved.
                        val filterDataListDevices = filterSafeParking(request.dicParams, dataListDevices)

                        listener.onResponseSuccessfulDataMobileDevices(filterDataListDevices)
                        // Runs after the listener; saving is launched and this call returns at
                        // once.
                        saveMobilesListInLocalDatabase(filterDataListDevices)
                    }else{
                        listener.onResponseErrorDataMobileDevices(objResponse.err.codeField, objResponse.err.descField)
                    }
                }else{
                    listener.onResponseErrorDataMobileDevices(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
                }
            }

            override fun onFailure(call: Call<ResponseDataList>, t: Throwable) {
                Utils().printLog("$debugTag: getDataMobileConsoleDevices: onFailure")
                listener.onResponseErrorDataMobileDevices(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }
        })
    }

    /**
     * Maps the first table into devices without the sensors, safe-parking or fleet columns, and
     * launches a separate IO upsert for each device. The listener is called right after mapping,
     * so its list can arrive before any of those writes have run.
     */
    fun getDataMobileConsoleDevicesCluster(request: RequestDataMobileConsole, listener: ListenerDataMobileConsoleDevicesCluster){
        val callObjReq = apiServices.getDataMobileConsole(request)

        Utils().printLog("getDataMobileConsoleDevicesCluster URL: " + callObjReq.request().url)

        Utils().printLog("$debugTag: getDataMobileConsoleDevicesCluster: request = " + Gson().toJson(request))

        callObjReq.enqueue( object : Callback<ResponseDataList> {
            override fun onResponse(call: Call<ResponseDataList>, response: Response<ResponseDataList>) {

                Utils().printLog("$debugTag: getDataMobileConsoleDevicesCluster: onResponse: response = " + Gson().toJson(response.body()))
                if(response.body() != null){
                    val objResponse: ResponseDataList = response.body()!!
                    if(objResponse.err.codeField == 0) {
                        val listValues = objResponse.dataList[0].data
                        val struct = objResponse.dataList[0].struct

                        Utils().printLog("$debugTag: getDataMobileConsoleDevicesCluster: onResponse: listValues = " + Gson().toJson(listValues))
                        Utils().printLog("$debugTag: getDataMobileConsoleDevicesCluster: onResponse: struct = " + Gson().toJson(struct))

                        launch(Dispatchers.IO) {
                            Utils().printLog("$debugTag: getDataMobileConsoleDevicesCluster: launch")
                        }

                        val dataListDevices: ArrayList<DataMobileDevice> = ArrayList()
                        if(listValues is List<*>) {
                            listValues.forEach {
                                val device = DataMobileDevice()

                                device.vehId = Utils().findStringInArray("VEHID", it as List<String>, struct)
                                device.vehPlate = Utils().findStringInArray("VEH_LCNS", it, struct)
                                device.longitude = Utils().findStringInArray("Longitude", it, struct)
                                device.latitude = Utils().findStringInArray("Latitude", it, struct)
                                device.location = Utils().findStringInArray("Location", it, struct)
                                device.speed = Utils().findStringInArray("Velocidad", it, struct)
                                device.route = Utils().findStringInArray("Rumbo", it, struct)
                                device.msg = Utils().findStringInArray("MSG", it, struct)
                                device.heading = Utils().findStringInArray("Heading", it, struct)
                                device.vehImgPath = Utils().findStringInArray("vehImgPath", it, struct)

                                dataListDevices.add(device)

                                // Insert new devices, otherwise refresh the stored image path
                                launch(Dispatchers.IO) {
                                    Utils().printLog("$debugTag: getDataMobileConsoleDevicesCluster: launch: deviceID: " + device.vehId)
                                    // Only the first stored row for the vehicle is considered; if
                                    // two are stored, the second is left untouched. With no stored
                                    // row, a fresh DataMobileDevice is used, and its empty vehId
                                    // is read as "not found".
                                    val dbDevice = AppSpace(context).dataMobileDeviceDao().findByVehicleId(device.vehId).firstOrNull() ?: DataMobileDevice()
                                    if(dbDevice.vehId == ""){
                                        Utils().printLog("$debugTag: getDataMobileConsoleDevicesCluster: launch: deviceID: " + device.vehId + ": new device, saving database...")
                                        AppSpace(context).dataMobileDeviceDao().insertAll(device)
                                    }else {
                                        // For a known vehicle, only vehImgPath changes. The stored
                                        // row is removed and reinserted with the new path, so its
                                        // stored position, speed and fleet id stay as stored, not
                                        // as in this answer.
                                        AppSpace(context).dataMobileDeviceDao().delete(dbDevice)
                                        dbDevice.vehImgPath = device.vehImgPath
                                        AppSpace(context).dataMobileDeviceDao().insertAll(dbDevice)
                                    }
                                }
                            }
                        }

                        listener.onResponseSuccessfulDataMobileDevicesCluster(dataListDevices)
                    }else{
                        listener.onResponseErrorDataMobileDevicesCluster(objResponse.err.codeField, objResponse.err.descField)
                    }
                }else{
                    listener.onResponseErrorDataMobileDevicesCluster(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
                }
            }

            override fun onFailure(call: Call<ResponseDataList>, t: Throwable) {
                Utils().printLog("$debugTag: getDataMobileConsoleDevicesCluster: onFailure")
                listener.onResponseErrorDataMobileDevicesCluster(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }
        })
    }

    /**
     * Reads one vehicle's detail from the first row of the first table. With saveInDatabase false
     * (the default is true), nothing is stored. Either way the listener is called at once, because
     * the save runs in its own IO coroutine.
     */
    fun getDataMobileConsoleDeviceDetail(request: RequestDataMobileConsole, listener: ListenerDataMobileConsoleDeviceDetail, saveInDatabase: Boolean = true){
        val callObjReq = apiServices.getDataMobileConsole(request)

        Utils().printLog("getDataMobileConsoleDeviceDetail URL: " + callObjReq.request().url)

        Utils().printLog("$debugTag: getDataMobileConsoleDeviceDetail: request = " + Gson().toJson(request))

        callObjReq.enqueue( object : Callback<ResponseDataList> {
            override fun onResponse(call: Call<ResponseDataList>, response: Response<ResponseDataList>) {
                Utils().printLog("$debugTag: getDataMobileConsoleDeviceDetail: onResponse: response = " + Gson().toJson(response.body()))
                if(response.body() != null){
                    val objResponse: ResponseDataList = response.body()!!
                    if(objResponse.err.codeField == 0) {
                        val listValues = objResponse.dataList[0].data
                        val struct = objResponse.dataList[0].struct

                        // An empty table is not treated as an error: the else branch returns a
                        // blank detail and stores nothing.
                        if(listValues.isNotEmpty()) {
                            launch(Dispatchers.IO) {
                            }
                            val dataMobileDeviceDetail = DataMobileDeviceDetail()

                            // Only the first row is used, and extra rows are ignored. Cells may be
                            // null here, unlike the List<String> cast in the other methods.
                            val deviceMap = listValues[0] as List<String?>


                            dataMobileDeviceDetail.vehId = Utils().findStringInArray("VEHID", deviceMap, struct, "")
                            dataMobileDeviceDetail.vehPlate = Utils().findStringInArray("VEH_LCNS", deviceMap, struct, "")
                            dataMobileDeviceDetail.vehName = Utils().findStringInArray("VEH_NAM", deviceMap, struct, "")
                            dataMobileDeviceDetail.fecha = Utils().findStringInArray("Fecha", deviceMap, struct, "")
                            dataMobileDeviceDetail.longitude = Utils().findStringInArray("Longitude", deviceMap, struct, "")
                            dataMobileDeviceDetail.latitude = Utils().findStringInArray("Latitude", deviceMap, struct, "")
                            dataMobileDeviceDetail.location = Utils().findStringInArray("Location", deviceMap, struct, "")
                            dataMobileDeviceDetail.speed = Utils().findStringInArray("Velocidad", deviceMap, struct, "")
                            dataMobileDeviceDetail.sensors = Utils().findStringInArray("Sensors", deviceMap, struct, "")
                            dataMobileDeviceDetail.route = Utils().findStringInArray("Rumbo", deviceMap, struct, "")
                            dataMobileDeviceDetail.msg = Utils().findStringInArray("MSG", deviceMap, struct, "")
                            dataMobileDeviceDetail.heading = Utils().findStringInArray("Heading", deviceMap, struct, "")
                            dataMobileDeviceDetail.vehPassword = Utils().findStringInArray("vehPassword", deviceMap, struct, "")
                            // vehPlate and vehLcns are both read from the VEH_LCNS column.
                            dataMobileDeviceDetail.vehLcns = Utils().findStringInArray("VEH_LCNS", deviceMap, struct, "")
                            // The device clock at parse time in milliseconds, not a value from the
                            // answer. The fleet id just below comes from the request.
                            dataMobileDeviceDetail.timeStamp = Calendar.getInstance().timeInMillis
                            dataMobileDeviceDetail.fleetId = request.idFleet
                            dataMobileDeviceDetail.mphCamera = Utils().findStringInArray("mphCamera", deviceMap, struct, "")

                            dataMobileDeviceDetail.DeviceID = Utils().findStringInArray("DeviceID", deviceMap, struct, "")

                            Utils().printLog("$debugTag: getDataMobileConsoleDeviceDetail: onResponse: response: location = '" + dataMobileDeviceDetail.location + "'")

                            dataMobileDeviceDetail.configVirtualKey = "{\"VIRTUALKEY\":{\"START\":\"true\",\"DOORS\":\"true\",\"TRUNK\":\"true\",\"SECURITY\":{\"AUTO_LOCK_DOORS\":\"true\",\"AUTOMATIC_IGNITION\":\"true\"},\"AUTOMATE\":{\"LOCK_UNLOCK_DOORS_RANGE_METERS\":\"true\",\"MOTOR_ON_OFF_RANGE_METERS\":\"true\"},\"SHARED\":{\"USER\":\"ULTRAMAN\",\"EMAIL\":\"usuario@correo.example\",\"DATE_INIT\":\"2022/07/22 7:00:00\",\"DATE_END\":\"2022/07/23 20:00:00\"}}}"
                            dataMobileDeviceDetail.virtualKeyID = "00:00:5E:00:53:01"
                            dataMobileDeviceDetail.mobokeyMasterKey = "<MOBOKEY_MASTER_KEY>"

                            dataMobileDeviceDetail.configJointTechLock = "{\"JOINT_TECH_LOCK\":{\"MAC\":\"00:00:5E:00:53:02\",\"NAME\":\"857009001301\",\"PASSWORD\":\"<JOINT_TECH_LOCK_PASSWORD>\"}}"
                            dataMobileDeviceDetail.configToppfly = "{\"TOPPFLY\":{\"MAC\":\"00:00:5E:00:53:03\",\"NAME\":\"TSR-1\",\"PASSWORD\":\"<TOPPFLY_PASSWORD>\"}}"

                            Utils().printLog("$debugTag: getDataMobileConsoleDeviceDetail: onResponse: response devices size = " + listValues.size)
                            Utils().printLog("$debugTag: getDataMobileConsoleDeviceDetail: onResponse: response struct = " + Gson().toJson(struct))
                            Utils().printLog("$debugTag: getDataMobileConsoleDeviceDetail: onResponse: dataMobileDeviceDetail = $dataMobileDeviceDetail")
                            if (saveInDatabase) {
                                saveMobileDeviceDetailsToLocalDatabase(dataMobileDeviceDetail)
                            }

                            listener.onResponseSuccessfulDataMobileDeviceDetail(dataMobileDeviceDetail)
                        }else{
                           listener.onResponseSuccessfulDataMobileDeviceDetail(DataMobileDeviceDetail())
                        }

                    }else{
                        listener.onResponseErrorDataMobileDeviceDetail(objResponse.err.codeField, objResponse.err.descField)
                    }
                }else{
                    listener.onResponseErrorDataMobileDeviceDetail(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
                }
            }

            override fun onFailure(call: Call<ResponseDataList>, t: Throwable) {
                Utils().printLog("$debugTag: getDataMobileConsoleDeviceDetail: onFailure")
                listener.onResponseErrorDataMobileDeviceDetail(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }
        })
    }


    /**
     * Builds its own request from the stored token instead of taking one from the caller. Results
     * go to the two lambdas, nothing is stored, and both lambdas run on the callback thread.
     */
    fun getDevices(token: TokenAuthentication, onSuccess: (List<MapDevice>) -> Unit,
                               onError: (Int, String) -> Unit){

        val dicParams: ArrayList<DicParam> = ArrayList()
        // The single parameter has key AddFleetList and value DATA; the remaining request
        // arguments are fixed strings.
        dicParams.add(DicParam("AddFleetList", "DATA"))

        // AuthObjX takes the token's expiration date, sign and token, in that order.
        val authObjX = AuthObjX(token.expirationDate, token.sign, token.token)

        val requestDataMobileConsole = RequestDataMobileConsole(authObjX, "false", dicParams, "",
            "1", "0", "0", "100", "")

        val callObjReq = apiServices.getDataMobileConsole(requestDataMobileConsole)

        Utils().printLog("getDevices URL: " + callObjReq.request().url)

        Utils().printLog("$debugTag: getDevices: request = " + Gson().toJson(requestDataMobileConsole))

        callObjReq.enqueue( object : Callback<ResponseDataList> {
            override fun onResponse(call: Call<ResponseDataList>, response: Response<ResponseDataList>) {

                Utils().printLog("$debugTag: getDevices: onResponse: response = " + Gson().toJson(response.body()))
                if(response.body() != null){
                    val objResponse: ResponseDataList = response.body()!!
                    if(objResponse.err.codeField == 0) {
                        val listValues = objResponse.dataList[0].data
                        val struct = objResponse.dataList[0].struct

                        Utils().printLog("$debugTag: getDevices: onResponse: listValues = " + Gson().toJson(listValues))
                        Utils().printLog("$debugTag: getDevices: onResponse: struct = " + Gson().toJson(struct))

                        val devices: ArrayList<MapDevice> = ArrayList()

                        // index is the row's position in the answer, not in devices. For example,
                        // if row 1 lacks coordinates, rows 0 and 2 become MapDevices with indices
                        // 0 and 2.
                        listValues.forEachIndexed { index: Int, any: Any ->
                            val fields = any as List<String?>
                            val latitude = Utils().findStringInArray("Latitude", fields, struct).toDoubleOrNull()
                            val longitude = Utils().findStringInArray("Longitude", fields, struct).toDoubleOrNull()
                            if (latitude == null || longitude == null) return@forEachIndexed
                            devices.add(MapDevice(
                                index,
                                Utils().findStringInArray("VEHID", fields, struct),
                                Utils().findStringInArray("VEH_NAM", fields, struct).trim(),
                                Utils().findStringInArray("Location", fields, struct).trim(),
                                Utils().findStringInArray("Fecha", fields, struct),
                                "",
                                0,
                                latitude,
                                longitude,
                            ))
                        }
                        // Called only after every row has been mapped. Rows without a numeric
                        // Latitude and Longitude are left out.
                        onSuccess(devices)
                    }else{
                        onError(objResponse.err.codeField, objResponse.err.descField)
                    }
                }else{
                    onError(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
                }
            }

            override fun onFailure(call: Call<ResponseDataList>, t: Throwable) {
                Utils().printLog("$debugTag: getDevices: onFailure")
                onError(-103, "Ocurrio un error, por favor intente nuevamente más tarde.")
            }
        })
    }

    /**
     * When any parameter has the key SAFEPARKING, whatever its value, returns a new list of only
     * the devices with a nonzero vhpSafeParking. Otherwise it returns the very list it was given,
     * not a copy.
     */
    private fun filterSafeParking(safeParking: ArrayList<DicParam>, dataListDevices: ArrayList<DataMobileDevice>) : ArrayList<DataMobileDevice>{
        var isSafeParking = false
        safeParking.forEach {
            if(it.key == "SAFEPARKING"){
                isSafeParking = true
            }
        }

        return if(isSafeParking) {
            val filterList: ArrayList<DataMobileDevice> = ArrayList()

            dataListDevices.forEach {
                // vhpSafeParking must be integer text, or toInt throws. For example, "1" and "2"
                // are kept and "0" is dropped.
                if (it.vhpSafeParking.toInt() != 0) {
                    filterList.add(it)
                }
            }

            filterList
        }else dataListDevices
    }

    /**
     * Inserts one device at a time on the IO dispatcher, in place of the stored rows of the same
     * vehicle. The caller returns before any insert has run.
     */
    private fun saveMobilesListInLocalDatabase(dataListDevices: ArrayList<DataMobileDevice>){
        launch(Dispatchers.IO) {

            Utils().printLog("${debugTag}: saveMobilesListInLocalDatabase: launch: insert data in list '${dataListDevices.size}' on local db...")
            // Deleting by vehId before each insert keeps one row per vehicle. If the list holds
            // the same vehId twice, the later entry replaces the earlier one.
            dataListDevices.forEach {
                AppSpace(context).dataMobileDeviceDao().findByVehicleId(it.vehId).forEach { old -> AppSpace(context).dataMobileDeviceDao().delete(old) }
                AppSpace(context).dataMobileDeviceDao().insertAll(it)
            }
        }
    }

    /**
     * Vehicles of a fleets answer, each with the fleet its FleetID column names, as the only
     * stored vehicles. Runs on the caller's (IO) thread.
     */
    private fun saveFleetsVehiclesInLocalDatabase(table: Data) {
        // deleteAll runs first, so vehicles missing from this answer are gone afterwards,
        // including ones saved by the other methods.
        val dao = AppSpace(context).dataMobileDeviceDao()
        dao.deleteAll()
        table.data.forEach {
            val device = DataMobileDevice()
            device.vehId = Utils().findStringInArray("VEHID", it, table.struct)
            device.vehPlate = Utils().findStringInArray("VEH_LCNS", it, table.struct)
            device.longitude = Utils().findStringInArray("Longitude", it, table.struct)
            device.latitude = Utils().findStringInArray("Latitude", it, table.struct)
            device.location = Utils().findStringInArray("Location", it, table.struct)
            device.speed = Utils().findStringInArray("Velocidad", it, table.struct)
            device.route = Utils().findStringInArray("Rumbo", it, table.struct)
            device.sensors = Utils().findStringInArray("Sensors", it, table.struct)
            device.msg = Utils().findStringInArray("MSG", it, table.struct)
            device.heading = Utils().findStringInArray("Heading", it, table.struct)
            device.vhpSafeParking = Utils().findStringInArray("vhpSafeParking", it, table.struct)
            device.vehImgPath = Utils().findStringInArray("vehImgPath", it, table.struct)
            // Unlike getDataMobileConsoleDevices, the fleet id comes from each row's FleetID
            // column rather than the request, and no 0-to-9 rewrite is applied.
            device.fleetId = Utils().findStringInArray("FleetID", it, table.struct)
            dao.insertAll(device)
        }
    }

    /**
     * Replaces the stored detail for the vehicle in one IO coroutine; the caller returns before it
     * runs.
     */
    private fun saveMobileDeviceDetailsToLocalDatabase(dataMobileDeviceDetail: DataMobileDeviceDetail){
        launch(Dispatchers.IO) {

            // A snapshot read once; the loop below deletes from the store but still walks this
            // list.
            val devicesDB = AppSpace(context).dataMobileDeviceDetailDao().getAll()

            // Drop stored details of the same vehicle and entries without a fleet id
            dataMobileDeviceDetail.let {
                for(item in devicesDB){
                    if(item.vehId == it.vehId)
                        AppSpace(context).dataMobileDeviceDetailDao().delete(item)

                    // Rows with an empty fleetId are deleted whatever their vehicle. So a detail
                    // saved with an empty request idFleet is inserted now and removed by the next
                    // save.
                    if(item.fleetId == ""){
                        Utils().printLog("${debugTag}: saveMobileDeviceDetailsToLocalDatabase: warning, item with fleetID field empty")
                        AppSpace(context).dataMobileDeviceDetailDao().delete(item)
                    }
                }
                AppSpace(context).dataMobileDeviceDetailDao().insertAll(dataMobileDeviceDetail)
            }
            // Logs each snapshot row next to what findById now returns for its id, after the
            // deletes and the insert. This runs on the main thread as a child of the IO coroutine.
            launch(Dispatchers.Main) {
                for(item in devicesDB){
                    Utils().printLog("${debugTag}: Devices Details List")
                    Utils().printLog("${debugTag}: saveMobileDeviceDetailsToLocalDatabase: item (old) = $item")
                    Utils().printLog("${debugTag}: saveMobileDeviceDetailsToLocalDatabase: item (new) = ${AppSpace(context).dataMobileDeviceDetailDao().findById(item.id.toString())}")
                }
            }
        }
    }


    /**
     * Cluster for a Labs credential (login response and NIT name). ApiServices declares no Labs
     * call, so the listener gets an error and the caller goes on without the cluster.
     */
    fun getDataMobileDevicesClusterLabsData(listener: ListenerDataMobileConsoleDevicesCluster,
                                            loginResponse: String, nitName: String){
        Utils().printLog("$debugTag: getDataMobileDevicesClusterLabsData: nitName = $nitName: no Labs service")
        // The code -1 differs from the -103 that the request methods send for a missing body or a
        // failed call.
        listener.onResponseErrorDataMobileDevicesCluster(-1, "Labs credentials have no service")
    }

}
