/*
 * Wraps the app's server calls (login refresh, trips, HSEQ data, zones, points, forms, location
 * reports and ETA) behind callbacks, and builds each request from the token held by
 * appConfigRepository. Most request methods return at once with no callback when no token is
 * stored. Otherwise they send the request through one repository with an anonymous listener. Most
 * error listeners follow one pattern: -103 shows a no-internet toast, 201 clears the token and
 * ends the session, and 202–204 call updateToken and then repeat the same call with the same
 * arguments. updateToken logs in again with the stored credentials, stores the new token and loads
 * user data before it reports success. closeSession is the separate path that tears the session
 * down.
 */
package com.co.melrevio.framework.session

import android.app.Application
import android.content.Context
import android.location.Location
import android.util.Log
import com.co.melrevio.R
import com.co.melrevio.model.entities.DataPoints
import com.co.melrevio.model.entities.DataZones
import com.co.melrevio.model.entities.editrack.GenericFile
import com.co.melrevio.model.entities.editrack.RequestDataSpecialForm
import com.co.melrevio.model.entities.editrack.RequestGetOurLocation
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.DynamicHSEQTTravelID
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.model.retrofit.RequestAllFormsByPerson
import com.co.melrevio.model.retrofit.RequestDataByTravelID
import com.co.melrevio.model.retrofit.RequestDataMobileLocationCache
import com.co.melrevio.model.retrofit.RequestETAByTravelID
import com.co.melrevio.model.retrofit.RequestGetTravelByDriverID
import com.co.melrevio.model.retrofit.RequestPointsByNameLatLng
import com.co.melrevio.model.retrofit.RequestSendLocation
import com.co.melrevio.model.retrofit.RequestZonesByName
import com.co.melrevio.model.retrofit.ResponseDataList
import com.co.melrevio.model.retrofit.ResponseETAByTravel
import com.co.melrevio.model.retrofit.ResponseHSEQTTravelID
import com.co.melrevio.model.retrofit.ResponseTravelsByDriver
import com.co.melrevio.model.retrofit.objLocReporter
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.repositories.AppConfigRepository
import com.co.melrevio.repositories.DataMobileLocationCacheRepository
import com.co.melrevio.repositories.FormsRepository
import com.co.melrevio.repositories.GetOurLocationRepo
import com.co.melrevio.repositories.SendDataAsyncFormRepository
import com.co.melrevio.repositories.SendLocationRepository
import com.co.melrevio.repositories.TravelsRepository
import com.co.melrevio.repositories.UserRepository
import com.co.melrevio.repositories.ZonesPointsRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.GetIconsForMarkers
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.login.CloseSessionUseCase
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import com.co.melrevio.tools.DateUtils

/**
 * Keeps no session data of its own except the isLogin flag. Tokens and credentials are read from
 * and written to appConfigRepository, so every method sees the token most recently stored there.
 */
class EdinsaSessionManager(
    val application: Application,
    val appConfigRepository: AppConfigRepository,
    val travelsRepository: TravelsRepository,
    val userRepository: UserRepository,
    val dataMobileLocationCacheRepository: DataMobileLocationCacheRepository,
    val zonesPointsRepository: ZonesPointsRepository,
    val formsRepository: FormsRepository,
    val sendDataAsyncFormRepository: SendDataAsyncFormRepository,
    val sendLocationRepository: SendLocationRepository,
    val getOurLocationRepo: GetOurLocationRepo
) {

    /**
     * Built once from the application and used only by the two tear-down steps of closeSession.
     */
    private var closeSessionUseCase = CloseSessionUseCase(application)

    /**
     * Runtime class name, put in front of every message written through Utils().printLog.
     */
    private val debugTag = this::class.simpleName

    /**
     * Turns true when getLogin starts and false when the login or user-data step reports back.
     * Only this class can change it, so callers can only read it to see whether a re-login is
     * running.
     */
    var isLogin = false
        private set

    /**
     * Runs its steps in a fixed order: the session flag is cleared first, then the device is
     * unsubscribed and the filters are cleared. onFinish runs last, synchronously, after those
     * calls return.
     */
    fun closeSession(onFinish: () -> Unit) {
        appConfigRepository.initializedSession = false
        unSubscribeUserNotification()
        clearAllFilters()
        onFinish.invoke()
    }

    private fun unSubscribeUserNotification() {
        Utils().printLog("$debugTag: unSubscribeUserNotification")
        closeSessionUseCase.unSubscribeUserDevice(application, false)
    }

    private fun clearAllFilters() {
        closeSessionUseCase.clearAllFilters(application)
    }

    /**
     * Re-authentication used by every retry branch below. Empty strings are sent when no user name
     * or password is stored. onSuccess runs only after both the login and the user-data load
     * succeed. An error from either step is only logged, and then onCloseSession runs on an IO
     * coroutine, so it does not run on the listener's thread.
     */
    internal fun updateToken(onSuccess: () -> Unit, onCloseSession: () -> Unit) {
        Utils().printLog("$debugTag: updateToken")
        getLogin(appConfigRepository.userName ?: "", appConfigRepository.password ?: "",
            onSuccess = {
                onSuccess.invoke()
            },
            onError = { code, message ->
                CoroutineScope(Dispatchers.IO).launch {
                    Utils().printLog("$debugTag: updateToken: error = $code, message = $message")
                    onCloseSession.invoke()
                }
            })
    }

    /**
     * Sets isLogin before the request goes out. On success it stores the credentials and the new
     * token, then chains getUserData, and it reports success only when that chain finishes. Every
     * path that reports back also resets isLogin.
     */
    private fun getLogin(
        username: String,
        password: String,
        onSuccess: () -> Unit,
        onError: (Int, String) -> Unit
    ) {
        Utils().printLog("$debugTag: getLogin")
        isLogin = true
        userRepository.getLogin(
            username,
            password,
            0,
            object : UserRepository.OnListenerLogin {
                override fun onResponseSuccessFullLogin(
                    tokenAuthentication: TokenAuthentication,
                    updateRequest: Int,
                    saveData: Boolean
                ) {
                    Utils().printLog("$debugTag: getLogin: onResponse: currentThread = ${Thread.currentThread().name}")

                    // Credentials are saved only after the server accepts them, so a failed login
                    // keeps the previous pair for the next attempt.
                    appConfigRepository.userName = username
                    appConfigRepository.password = password

                    appConfigRepository.clearUserToken()
                    appConfigRepository.setUserToken(tokenAuthentication)

                    // Must come after setUserToken, because getUserData reads the token back
                    // through getUserToken and returns early if none is found.
                    getUserData(
                        {
                            // isLogin is reset after the caller's callback, so it still reads true
                            // while onSuccess runs, including any retried request started from
                            // there.
                            onSuccess.invoke()
                            isLogin = false
                        },
                        { code, message ->
                            onError.invoke(code, message)
                            isLogin = false
                        }
                    )

                }

                // Only resets the flag. For a login, the user data is fetched separately by
                // getUserData, which is what reports success.
                override fun onResponseSuccessFullDataUser(
                    dataUser: DataUser,
                    saveData: Boolean
                ) {
                    Utils().printLog("$debugTag: getLogin: onResponseSuccessFullDataUser")
                    isLogin = false
                }

                override fun onResponseErrorLogin(error: Int, message: String) {
                    Utils().printLog("$debugTag: getLogin: onResponseErrorLogin")
                    onError.invoke(error, message)
                    isLogin = false
                }
            },
            "SPACEAPP",
            false
        )
    }

    /**
     * Loads user data with the stored token. If no token is stored it returns with neither
     * onSuccess nor onError called. On success, onSuccess is run inside an IO coroutine, so a
     * request repeated from updateToken starts on an IO dispatcher thread.
     */
    private fun getUserData(onSuccess: () -> Unit, onError: (Int, String) -> Unit) {
        Utils().printLog("$debugTag: getUserData")
        val authObj = appConfigRepository.getUserToken() ?: return
        userRepository.getDataUser(authObj, false, object : UserRepository.OnListenerLogin {
            override fun onResponseSuccessFullDataUser(dataUser: DataUser, saveData: Boolean) {
                CoroutineScope(Dispatchers.IO).launch {
                    Utils().printLog("$debugTag: getUserData: onResponseSuccessFullDataUser")
                    onSuccess.invoke()
                }
            }

            // Left empty because this listener is only used for the user-data response or an
            // error.
            override fun onResponseSuccessFullLogin(
                tokenAuthentication: TokenAuthentication,
                updateRequest: Int,
                saveData: Boolean
            ) {
            }

            override fun onResponseErrorLogin(error: Int, message: String) {
                onError.invoke(error, message)
            }
        })
    }


    /**
     * Requests the trips of the driver ID stored in appConfigRepository and hands the whole
     * response body to onSuccess.
     */
    fun getTravelsByDriver(
        onSuccess: (ResponseTravelsByDriver) -> Unit,
        onError: (Int, String) -> Unit,
        onCloseSession: () -> Unit
    ) {
        val authObj = appConfigRepository.getUserToken() ?: return
        val driverID = appConfigRepository.getDriverID()
        // The request's auth object copies the stored token's expiration date, sign and token.
        // Every token-based request below builds it the same way.
        val auth = AuthObjX(authObj.expirationDate, authObj.sign, authObj.token)
        val requestGetTravelByDriverID =
            RequestGetTravelByDriverID(authObj = auth, driverID = driverID)

        travelsRepository.getTravelByDriverId(
            requestGetTravelByDriverID,
            object : TravelsRepository.OnListenerTravelByDriver {
                override fun onResponseSuccessFullTravelByDriver(response: Response<ResponseTravelsByDriver>) {
                    Utils().printLog(
                        "$debugTag: getTravelsByDriver: response body = ${
                            response.body()
                        }"
                    )

                    // A missing body ends the call with no callback at all, so a caller waiting on
                    // onSuccess or onError hears nothing.
                    if (response.body() == null) return

                    Utils().printLog(
                        "$debugTag: getTravelsByDriver: response code = ${
                            response.body()!!.code
                        }"
                    )

                    // The body is passed on whatever its code field holds; checking that code is
                    // left to the caller.
                    onSuccess.invoke(response.body()!!)
                }

                override fun onResponseErrorTravelByDriver(error: Int, message: String) {
                    Utils().printLog(
                        "$debugTag: getTravelsByDriver: response = code: $error, message: $message"
                    )

                    // Trace for error 203: updateToken logs in again. On success this method runs
                    // again with the same three callbacks, so the caller only sees the second
                    // attempt's result. If the re-login fails, only onCloseSession runs and
                    // onError is not called.
                    when (error) {
                        -103 -> {
                            // The toast tells of the lost connection; onError lets the caller end
                            // its wait.
                            Utils().showCustomToast(R.string.error_login_no_internet)
                            onError.invoke(error, message)
                        }

                        // 201 is final: no re-login is tried, unlike 202–204, and both
                        // onCloseSession and onError are told.
                        201 -> {
                            appConfigRepository.clearUserToken()
                            onCloseSession.invoke()
                            onError.invoke(error, message)
                        }

                        202, 203, 204 -> {
                            updateToken(
                                onSuccess = {
                                    getTravelsByDriver(onSuccess, onError, onCloseSession)
                                },
                                onCloseSession = {
                                    onCloseSession.invoke()
                                }
                            )
                        }

                        else -> {
                            Utils().printLog("$debugTag: $message")
                            onError.invoke(error, message)
                        }
                    }
                }

            }
        )
    }

    /**
     * Sends no token, only the list of IDs. The polyline and distance the repository also returns
     * are dropped, and only the device details go to onSuccess.
     */
    fun getDataMobileLocationCache(
        idsList: ArrayList<Int>,
        onSuccess: (ArrayList<DataMobileDeviceDetail>) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        val requestDataMobileLocationCache = RequestDataMobileLocationCache(idsList = idsList)

        dataMobileLocationCacheRepository.getDataMobileLocationCache(
            requestDataMobileLocationCache,
            object : DataMobileLocationCacheRepository.ListenerDataMobileLocation {
                override fun onResponseSuccessfulDataMobileLocation(
                    response: ArrayList<DataMobileDeviceDetail>,
                    coordinatePolyLine: ArrayList<LatLng>,
                    distance: Long
                ) {
                    if (response.isNotEmpty()) {
                        onSuccess.invoke(response)
                    } else {
                        // -1 marks an empty result found here, not a code from the server.
                        onError.invoke(-1, "No se encontraron datos para este móvil")
                    }
                }

                override fun onResponseErrorDataMobileLocation(error: Int, message: String) {
                    Utils().printLog(
                        "$debugTag: getDataMobileLocationCache: response = code: $error, message: $message"
                    )

                    // There are no 201 or 202–204 branches here, so token errors reach the else
                    // branch and go to onError unchanged.
                    when (error) {
                        -103 -> {
                            Utils().showCustomToast(R.string.error_login_no_internet)
                        }

                        else -> {
                            Utils().printLog("$debugTag: getTravelsByDriver: unhandled case")
                            onError.invoke(error, message)
                        }
                    }
                }

            }
        )
    }

    /**
     * Fetches the HSEQ data of one trip and hands the typed dynamic part of the response to
     * onSuccess.
     */
    fun getHSEQTravelID(
        travelID: Int,
        onSuccess: (DynamicHSEQTTravelID) -> Unit,
        onError: (Int, String) -> Unit,
        onCloseSession: () -> Unit
    ) {
        val authObj = appConfigRepository.getUserToken() ?: return
        val auth = AuthObjX(authObj.expirationDate, authObj.sign, authObj.token)
        val requestDataByTravelID = RequestDataByTravelID(authObj = auth, travelID = travelID)

        travelsRepository.getHSEQTravelID(requestDataByTravelID,
            object : TravelsRepository.OnListenerHSEQTravelID {

                override fun onResponseSuccessFullHSEQTravelID(response: Response<ResponseHSEQTTravelID>) {
                    Utils().printLog("$debugTag: getHSEQTravelID: response body = ${response.body()}")

                    if (response.body() == null) return

                    // Errors arrive in two layers. A failed call goes to
                    // onResponseErrorHSEQTravelID, while a body whose code is not 0 is passed to
                    // onError with the body's own code and desc. A code of 0 with a null
                    // dynamicJson ends with no callback.
                    if (response.body()!!.code == 0) {
                        if (response.body()!!.dynamicJson != null) {
                            // The cast throws ClassCastException if dynamicJson holds any other
                            // type.
                            val dynamicJson = response.body()!!.dynamicJson as DynamicHSEQTTravelID
                            onSuccess.invoke(dynamicJson)
                        }
                    } else {
                        Utils().printLog(
                            "$debugTag: getHSEQTravelID: response = code: ${response.body()!!.code}, message: ${response.body()!!.desc}"
                        )
                        onError.invoke(response.body()!!.code, response.body()!!.desc)
                    }
                }

                override fun onResponseErrorHSEQTravelID(error: Int, message: String) {
                    Utils().printLog(
                        "$debugTag: getHSEQTravelID: response = code: $error, message: $message"
                    )

                    when (error) {
                        -103 -> {
                            Utils().showCustomToast(R.string.error_login_no_internet)
                        }

                        201 -> {
                            appConfigRepository.clearUserToken()
                            onCloseSession.invoke()
                            onError.invoke(error,message)
                        }

                        202, 203, 204 -> {
                            // The first lambda is updateToken's onSuccess, which repeats the
                            // request. onCloseSession is handed over unchanged as the second
                            // argument.
                            updateToken( {
                                getHSEQTravelID(travelID, onSuccess, onError, onCloseSession)
                            }, onCloseSession )
                        }

                        else -> {
                            Utils().printLog("$debugTag: $message")
                            onError.invoke(error,message)
                        }
                    }

                }
            }
        )
    }

    /**
     * Looks up zones by name. The list goes to onSuccess as received, even when it is empty,
     * unlike getPoints.
     */
    fun getZones(
        strName: String,
        onSuccess: (List<DataZones>) -> Unit,
        onError: (Int, String) -> Unit,
        onCloseSession: () -> Unit
    ) {
        val authObj = appConfigRepository.getUserToken() ?: return
        val auth = AuthObjX(authObj.expirationDate, authObj.sign, authObj.token)
        val requestGetTravelByDriverID = RequestZonesByName(authObj = auth, Name = strName)

        zonesPointsRepository.getZones(requestGetTravelByDriverID,
            object : ZonesPointsRepository.OnListenerZones {
                override fun onResponseSuccessFullZones(response: ArrayList<DataZones>) {
                    onSuccess.invoke(response)
                }

                override fun onResponseErrorZones(error: Int, message: String) {
                    Utils().printLog(
                        "$debugTag: getHSEQTravelID: response = code: $error, message: $message"
                    )

                    when (error) {
                        -103 -> {
                            Utils().showCustomToast(R.string.error_login_no_internet)
                        }

                        201 -> {
                            appConfigRepository.clearUserToken()
                            onCloseSession.invoke()
                            onError.invoke(error,message)
                        }
                        202, 203, 204 -> {
                            updateToken( {
                                getZones(strName, onSuccess, onError, onCloseSession)
                            }, onCloseSession )
                        }
                        else -> {
                            Utils().printLog("$debugTag: $message")
                            onError.invoke(error,message)
                        }
                    }

                }

            }
        )
    }

    /**
     * Requests points by name and four coordinates, and downloads the marker icons for the
     * returned points before it reports them.
     */
    fun getPoints(
        name: String,
        listLatLng: List<Double>,
        onSuccess: (List<DataPoints>) -> Unit,
        onError: (Int, String) -> Unit,
        onCloseSession: () -> Unit
    ) {
        val authObj = appConfigRepository.getUserToken() ?: return
        val auth = AuthObjX(authObj.expirationDate, authObj.sign, authObj.token)
        // listLatLng must hold at least four values, taken positionally in index order 0 to 3.
        // Fewer values throw IndexOutOfBoundsException before anything is sent, and extra values
        // are ignored.
        val requestGetTravelByDriverID = RequestPointsByNameLatLng(
            authObj = auth,
            Name = name,
            listLatLng[0],
            listLatLng[1],
            listLatLng[2],
            listLatLng[3]
        )

        zonesPointsRepository.getPoints(requestGetTravelByDriverID,
            object : ZonesPointsRepository.OnListenerPoints {
                override fun onResponseSuccessFullPoints(response: ArrayList<DataPoints>) {
                    if (response.isNotEmpty()) {
                        // Collects each point's cpType, duplicates included. For example, three
                        // points of types A, A and B give [A, A, B]. The list goes to the icon
                        // download so the icons exist before onSuccess gets the points.
                        val imageList = mutableListOf<String>()
                        for (point in response) {
                            imageList.add(point.cpType)
                        }

                        getIconForMarkers(imageList) {
                            // getIconForMarkers only ever passes true, so onSuccess runs whenever
                            // the download reports completion.
                            if (it) {
                                onSuccess.invoke(response)
                            }
                        }
                    } else {
                        // -1 marks an empty result found here, not a server code.
                        onError.invoke(-1, "No se encontraron datos para mostrar puntos")
                    }
                }

                override fun onResponseErrorPoints(error: Int, message: String) {
                    Utils().printLog(
                        "$debugTag: getPoints: response = code: $error, message: $message"
                    )

                    when (error) {
                        -103 -> {
                            Utils().showCustomToast(R.string.error_login_no_internet)
                        }

                        201 -> {
                            appConfigRepository.clearUserToken()
                            onCloseSession.invoke()
                            onError.invoke(error,message)
                        }

                        202, 203, 204 -> {
                            updateToken( {
                                getPoints(name, listLatLng, onSuccess, onError, onCloseSession)
                            }, onCloseSession )
                        }
                        else -> {
                            Utils().printLog("$debugTag: $message")
                            onError.invoke(error,message)
                        }
                    }

                }

            }
        )
    }

    /**
     * Creates a new GetIconsForMarkers on every call and reports true as soon as its download
     * callback fires. It never reports false.
     */
    fun getIconForMarkers(
        imageList: List<String>,
        onCompleted: (Boolean) -> Unit
    ) {
        val getIcons = GetIconsForMarkers(application)
        getIcons.downloadAndSaveIconMapImagesFromList(imageList) {
            Utils().printLog("$debugTag: getIconForMarkers: ends siiiiiiiiiii")
            onCompleted.invoke(true)
        }
    }

    /**
     * Fetches every form for the current person. Error handling differs from the other methods:
     * only 203 triggers a re-login. 201, 202 and 204 fall to the else branch and just call
     * onError.
     */
    fun getAllFormsByPerson(
        bolIsEdelivery: Boolean,
        onSuccess: (ResponseDataList) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        val authObj = appConfigRepository.getUserToken() ?: return
        val auth = AuthObjX(authObj.expirationDate, authObj.sign, authObj.token)
        val autRequest = RequestAllFormsByPerson(authObj = auth, bolIsEdelivery = bolIsEdelivery)

        formsRepository.getAllFormsByPerson(autRequest,
            object : FormsRepository.OnListenerAllForms {
                override fun onResponseSuccessFullAllForms(response: ResponseDataList) {
                    onSuccess.invoke(response)
                }

                override fun onResponseErrorAllForms(error: Int, message: String) {
                    Utils().printLog(
                        "$debugTag: getAllFormsByPerson: response = code: $error, message: $message"
                    )

                    when (error) {
                        -103 -> {
                            Utils().showCustomToast(R.string.error_login_no_internet)
                            onError.invoke(error, message)
                        }

                        203 -> {
                            // The empty second lambda means a failed re-login reaches no callback
                            // of this method's caller.
                            updateToken({
                                getAllFormsByPerson(bolIsEdelivery, onSuccess, onError)
                            }, {})
                        }

                        // Handled the same as the else branch.
                        1014 -> {
                            Utils().printLog(
                                "$debugTag: $message"
                            )

                            onError.invoke(error, message)
                        }

                        else -> {
                            Utils().printLog(
                                "$debugTag: $message"
                            )
                            onError.invoke(error, message)
                        }
                    }
                }

            }
        )
    }

    /**
     * Uploads one form. There is no success callback: the caller hears back only through
     * onStopServices, and only on errors.
     */
    fun sendDataFormAsync(
        intMobileID: Int,
        sJSON: String,
        iForm: Int,
        date: String,
        uuid: String,
        genericFileList: ArrayList<GenericFile>,
        onStopServices: () -> Unit
    ) {
        val authObj = appConfigRepository.getUserToken() ?: return
        val auth = AuthObjX(authObj.expirationDate, authObj.sign, authObj.token)
        // The same date string fills the arrival date, send date, file name and generic name, and
        // the trip ID is always 0.
        val artRequest = RequestDataSpecialForm(
            authObj = auth,
            intMobileID = intMobileID,
            dtArriveDate = date,
            sFileName = date,
            sJSON = sJSON,
            dtSendDate = date,
            iForm = iForm,
            sGenericName = date,
            iTripID = 0,
            genericFileList
        )

        sendDataAsyncFormRepository.sendDataFormAsync(
            artRequest, uuid,
            object : SendDataAsyncFormRepository.OnListenerSendDataFormAsync {
                override fun onResponseErrorSendDataFormAsync(error: Int, message: String) {
                    when (error) {
                        // These codes stop the services without a retry. Unlike the other methods,
                        // 201 does not clear the token here.
                        201, 202, 204, 205 -> {
                            onStopServices.invoke()
                        }

                        203 -> {
                            // The resend reuses the same uuid and arguments. If the re-login
                            // fails, the services are also stopped.
                            updateToken({
                                sendDataFormAsync(
                                    intMobileID,
                                    sJSON,
                                    iForm,
                                    date,
                                    uuid,
                                    genericFileList,
                                    onStopServices
                                )
                            }, onStopServices)
                        }

                        else -> {
                            Utils().printLog(
                                "$debugTag: error: $error, message: $message"
                            )
                            onStopServices.invoke()
                        }
                    }
                }
            })
    }

    /**
     * Sends the coordinates and passes the server's string reply to onResponse unchanged. The
     * listener has only a response method, so there is no error branch here.
     */
    fun getOurLocation(location: LatLng, onResponse: (String) -> Unit) {
        val authObj = appConfigRepository.getUserToken() ?: return
        val auth = AuthObjX(authObj.expirationDate, authObj.sign, authObj.token)
        val applRequest = RequestGetOurLocation(
            authObj = auth,
            latitude = location.latitude,
            longitude = location.longitude
        )

        getOurLocationRepo.getOurLocation(applRequest,
            object : GetOurLocationRepo.OnListenerGetOurLocation {
                override fun onResponseGetOurLocation(response: String) {
                    onResponse.invoke(response)
                }

            })
    }

    /**
     * Builds an objLocReporter from a Location fix and sends it. The odometer value is the
     * distance from the previous position kept in preferences. The generic data depends on the
     * event and commandId. The request uses auth from Utils().getAuthObjLoc. Token errors are
     * handled with the same clear-or-retry pattern used elsewhere.
     */
    fun sendLocationData(context: Context,
                         location: Location,
                         event: Int,
                         commandId: String,
                         mobileId: Int,
                         onSuccess: (Err) -> Unit,
                         onError: (Int, String) -> Unit,
                         onCloseSession: () -> Unit
    ) {
        val altitude = location.altitude
        val latitude = location.latitude
        val longitude = location.longitude

        Log.d("LocationService", "latitud: $latitude, longitud: $longitude")

        val ol = objLocReporter()
        ol.intEvent = event
        ol.dbLatitude = latitude
        ol.dbLongitude = longitude
        ol.dbAltitude = altitude

        // First-use seeding: when no previous latitude is stored (the default 0.0f), the current
        // fix is saved, so the source and destination below are the same point. A stored latitude
        // of exactly 0.0 also counts as unset.
        if (ManagerPreferences().getFloat(context, "PREF_LAT_OLD", 0.0f) == 0.0f) {
            ManagerPreferences().putFloat(context, "PREF_LAT_OLD", latitude.toFloat())
            ManagerPreferences().putFloat(context, "PREF_LNG_OLD", longitude.toFloat())
        }


        // The previous position is stored as a Float. For values between 64 and 128 degrees, a
        // float moves in steps of about 7.6e-6, so the position read back can differ slightly from
        // the Double it came from.
        val latitudOld = ManagerPreferences().getFloat(context, "PREF_LAT_OLD", 0.0f)
        val longitudOld = ManagerPreferences().getFloat(context, "PREF_LNG_OLD", 0.0f)
        val source = LatLng(latitudOld.toDouble(), longitudOld.toDouble())
        val destination = LatLng(latitude, longitude)
        val result = Utils().calculateDistance(source, destination)


        // This is the distance from the previous fix only. No running total is kept in this
        // method.
        ol.dbOdometer = result

        // The current fix becomes the baseline for the next call. This happens before the token
        // check below, so a call that returns there still moves the baseline.
        ManagerPreferences().putFloat(context, "PREF_LAT_OLD", latitude.toFloat())
        ManagerPreferences().putFloat(context, "PREF_LNG_OLD", longitude.toFloat())

        var speed = location.speed
        // Location.speed is in metres per second. A zero speed is kept as it is, and any other
        // value goes through Utils().convertToKmH.
        if (speed != 0.0f) speed = Utils().convertToKmH(speed)
        ol.dbSpeed = speed.toDouble()

        val direction = location.bearing
        // toInt truncates toward zero, so a bearing of 359.7 becomes 359.
        ol.intCourse = direction.toInt()

        // One timestamp fills both the server date and the GPS date. The fix's own time is not
        // used.
        ol.intServerDate = DateUtils.getCurrentEpochTimestamp().toInt()

        ol.intGpsDate = ol.intServerDate

        ol.strGpsID = "8909090011"

        ol.dbBatteryLevel = Utils().getBatteryLevel(context)

        val appVersion = Utils().versionApp(context)
        val android = Utils().getAndroidVersion()
        val device = Utils().getTypeDevice()
        val operator = Utils().getOperator(context)

        // Event 0 carries the app version, Android version, device type and operator. Events 547
        // to 554 carry the user ID from getUserID under DriverID. Any other event gives an empty
        // string.
        val strGenerialData = when (event) {
            0 -> "{\"_TS\":{\"SYS\":{\"LS\":{\"S1\":{\"LV\":{\"VSA\":\"$appVersion\",\"VSS\":\"$android\",\"TD\":\"$device\",\"OP\":\"$operator\"}}}}}}"
            547, 548, 549, 550, 551, 552, 553, 554 -> "{\"SRV\":{\"LV\":{\"DriverID\":\"${appConfigRepository.getUserID()}\"}}}"
            else -> ""
        }

        // A non-empty commandId replaces the event data entirely. For example, event 0 with
        // commandId "77" sends only {"CMD":{"LV":{"ID":"77"}}}.
        ol.strGenericData = if (commandId == "") strGenerialData
        else "{\"CMD\":{\"LV\":{\"ID\":\"$commandId\"}}}"

        // Fixed values, not read from the Location.
        ol.intGpsFix = 1
        ol.intHDOP = 1
        ol.intSatellites = 3

        ol.intInputStatus = 1

        ol.intOutputStatus = 0

        ol.intMsgSequence = 1

        // The alias is the given mobileId, and the driver ID is the same getUserID value that the
        // event JSON uses.
        ol.strAlias = mobileId.toString()
        ol.strLocation = "n/a"
        ol.strDriverID = appConfigRepository.getUserID().toString()
        ol.strVersion = Utils().versionApp(context).toString()

        if (appConfigRepository.getUserToken() == null) return

        // Unlike the other requests, auth here comes from Utils().getAuthObjLoc. The stored token
        // is only checked for presence above.
        val auth = Utils().getAuthObjLoc(context)

        val refResponse = RequestSendLocation(authObj = auth, objLoc = ol)

        sendLocationRepository.sendLocation(context, refResponse,
            object : SendLocationRepository.OnListenerSendLocation {
                override fun onResponseSuccessFullSendLocation(response: Err) {
                    onSuccess.invoke(response)
                }

                override fun onResponseErrorSendLocation(error: Int, message: String) {
                    when (error) {
                        -103 -> {
                            Utils().showCustomToast(R.string.error_login_no_internet)
                        }

                        201 -> {
                            appConfigRepository.clearUserToken()
                            onCloseSession.invoke()
                            onError.invoke(error, message)
                        }
                        202, 203, 204 -> {
                            // The retry rebuilds the whole report. The baseline was already
                            // updated, so the retried report's odometer is the distance from this
                            // fix, rounded to Float, to itself.
                            updateToken( {
                                sendLocationData(
                                    context,
                                    location,
                                    event,
                                    commandId,
                                    mobileId,
                                    onSuccess,
                                    onError,
                                    onCloseSession
                                )
                            }, onCloseSession )
                        }
                        // Handled the same as the else branch.
                        1014 -> {
                            Utils().printLog("$debugTag: $message")
                            onError.invoke(error, message)
                        }
                        else -> {
                            Utils().printLog("$debugTag: $message")
                            onError.invoke(error, message)
                        }
                    }
                }
            })
    }

    /**
     * Requests the ETA of a trip. bolConfirmTrip is passed through to the request unchanged, and
     * each retry sends the same value again.
     */
    fun getETAByTravelID(
        bolConfirmTrip: Boolean,
        travelId: Int,
        onSuccess: (ResponseETAByTravel) -> Unit,
        onError: (Int, String) -> Unit,
        onCloseSession: () -> Unit
    ) {

        val authObj = appConfigRepository.getUserToken() ?: return
        val auth = AuthObjX(authObj.expirationDate, authObj.sign, authObj.token)
        val eTAByTravelID =
            RequestETAByTravelID(
                authObj = auth,
                travelId = travelId,
                bolConfirmTrip = bolConfirmTrip
            )

        travelsRepository.getETAByTravelID(eTAByTravelID,
            object : TravelsRepository.OnListenerETAByTravelID {

                override fun onResponseSuccessFullETAByTravelID(response: Response<ResponseETAByTravel>) {
                    Utils().printLog(
                        "$debugTag: getTravelsByDriver: response body = ${
                            response.body()
                        }"
                    )

                    // A missing body ends the call with no callback. Any other body goes to
                    // onSuccess whatever its code holds.
                    if (response.body() == null) return

                    Utils().printLog(
                        "$debugTag: getTravelsByDriver: response code = ${
                            response.body()!!.code
                        }"
                    )
                    onSuccess.invoke(response.body()!!)
                }

                override fun onResponseErrorETAByTravelID(error: Int, message: String) {
                    Utils().printLog(
                        "$debugTag: getTravelsByDriver: response = code: $error, message: $message"
                    )

                    // Same handling as getTravelsByDriver: -103 also calls onError, 201 is final,
                    // and 202–204 re-login and repeat the request with the same arguments.
                    when (error) {
                        -103 -> {
                            Utils().showCustomToast(R.string.error_login_no_internet)
                            onError.invoke(error, message)
                        }

                        201 -> {
                            appConfigRepository.clearUserToken()
                            onCloseSession.invoke()
                            onError.invoke(error, message)
                        }
                        202, 203, 204 -> {
                            updateToken( {
                                getETAByTravelID(
                                    bolConfirmTrip, travelId, onSuccess,
                                    onError, onCloseSession
                                )
                            }, onCloseSession )
                        }

                        else -> {
                            Utils().printLog("$debugTag: $message")
                            onError.invoke(error, message)
                        }
                    }

                }
            })
    }
}
