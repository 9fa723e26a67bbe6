/*
 * Coordinates a signed-in user's session against remote repositories: it checks whether the map
 * can be opened directly, fetches devices, recent location history and user events, and logs out.
 * Each fetch reads the stored token from appConfigRepository, either wrapping it as AuthObjX or
 * passing it on, and then routes the repository's error code. One code clears the token and calls
 * onCloseSession. Another triggers updateToken, which logs in again with the stored credentials,
 * reloads user data and then repeats the original request. Results come back through callbacks,
 * some invoked from an IO coroutine rather than the caller's thread, and isLogin is true while a
 * login is in flight.
 */
package com.co.melrevio.framework.session

import android.app.Application

import com.co.melrevio.model.entities.DeviceLocation
import com.co.melrevio.model.entities.MapDevice
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.RequestDataHST
import com.co.melrevio.model.retrofit.RequestGetEventsByUser
import com.co.melrevio.model.roomdao.DataHST
import com.co.melrevio.model.roomdao.DataPeriodDatesFilterPref
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.EventsUser
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.repositories.AppConfigRepository
import com.co.melrevio.repositories.DataMobileConsoleRepository
import com.co.melrevio.repositories.DataMobileHistoryRepository
import com.co.melrevio.repositories.EventsRepository
import com.co.melrevio.repositories.UserRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.login.CloseSessionUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no session data besides isLogin; the token, credentials and user data live in
 * appConfigRepository, so every method rereads them at call time.
 */
class TraquiloSessionManager(val application: Application,
                             val appConfigRepository: AppConfigRepository,
                             val userRepository: UserRepository,
                             val dataMobileConsoleRepository: DataMobileConsoleRepository,
                             val eventsRepository: EventsRepository,
                             val dataMobileHistoryRepository: DataMobileHistoryRepository
) {
    /**
     * Prefixes every log line with the class name.
     */
    private val debugTag = this::class.simpleName
    /**
     * Set true when getLogin starts and back to false once login and the user data load end in
     * success or error; read-only outside this class.
     */
    var isLogin = false
        private set
    private var closeSessionUseCase = CloseSessionUseCase(application)

    /**
     * Reports synchronously, through onResult, whether every stored condition allows opening the
     * map directly: session initialized, biometric login off, a token present, a user name passing
     * the email check, and user data whose DistributorID equals 422. Missing user data makes the
     * distributor check false, since null never equals 422.
     */
    fun canJumpToTraquiloMap(onResult: (Boolean) -> Unit) {
        val areInitialSettingsOK = appConfigRepository.initializedSession
        val isLoginWithBiometrics = appConfigRepository.loginWithBiometrics
        val userTokenExists = appConfigRepository.getUserToken() != null
        val isEmail = Utils().isACorrectEmail(appConfigRepository.userName ?: "")
        val isDistributorOK = (appConfigRepository.getUserData()?.DistributorID == 422)

        val canJump = areInitialSettingsOK
                && !isLoginWithBiometrics
                && userTokenExists
                && isEmail
                && isDistributorOK

        onResult(canJump)
    }

    /**
     * Marks the session uninitialized first, so a later canJumpToTraquiloMap returns false, then
     * unsubscribes notifications and clears filters, calling onFinish only after those calls
     * return. The stored token and credentials are not touched here.
     */
    fun closeSession(onFinish: () -> Unit) {
        appConfigRepository.initializedSession = false
        unSubscribeUserNotification()
        clearAllFilters()
        onFinish()
    }

    fun requestDataHST(device: MapDevice,
                       onSuccess: (List<DeviceLocation>) -> Unit,
                       onError: (error: Int, message: String) -> Unit,
                       onCloseSession: () -> Unit) {
        // Without a stored token the method returns and no callback fires.
        val userToken = appConfigRepository.getUserToken() ?: return
        // 30 days back
        val startTimeInMillis = System.currentTimeMillis() - 2592000000L
        // Start and end come from separate clock reads, so the window is 30 days plus the few
        // milliseconds between them; both are sent in the /Date(millis)/ text form.
        val startDate = "/Date($startTimeInMillis)/"
        val endTimeInMillis = System.currentTimeMillis()
        val endDate = "/Date($endTimeInMillis)/"

        // The filter describes the same last-30-days window and is used here only to derive
        // historyIntOption.
        val filterPeriodDate = DataPeriodDatesFilterPref()
        filterPeriodDate.setId(0)
        filterPeriodDate.setToday(false)
        filterPeriodDate.setYesterday(false)
        filterPeriodDate.setLast30(true)
        filterPeriodDate.setPersonalized(false)
        filterPeriodDate.setStartDate(startDate)
        filterPeriodDate.setEndDate(endDate)
        filterPeriodDate.setStartTime("")
        filterPeriodDate.setEndTime("")

        val authObjX = AuthObjX(userToken.getExpirationDate(), userToken.getSign(), userToken.getToken())
        val historyIntOption = Utils().getHistoryIntOption(filterPeriodDate)
        val requestDataHST = RequestDataHST(authObjX, endDate, startDate, device.vehID, historyIntOption, "")

        dataMobileHistoryRepository.getDataHST(requestDataHST, object : DataMobileHistoryRepository.ListenerDataHST {
            override fun onResponseSuccessfulDataHST(response: ArrayList<DataHST>) {
                Utils().printLog("$debugTag: requestDataHST: onResponseSuccessfulDataHST: $response")
                // Keeps the five records that DataHSTDescendingComparator places first and numbers
                // them from 0 in that order: 12 records give 5 entries indexed 0 to 4, 3 records
                // give 3 indexed 0 to 2, and an empty response yields an empty list.
                val listDeviceLocations = response
                    .sortedWith(DataHSTDescendingComparator())
                    .take(5)
                    .mapIndexed { index, hst ->
                        DeviceLocation(
                            index = index,
                            location = hst.getLocation(),
                            date = hst.getDateGPS(),
                            latitude = hst.getLatitude().toDouble(),
                            longitude = hst.getLongitude().toDouble()
                        )
                    }
                onSuccess(listDeviceLocations)
            }

            override fun onResponseErrorDataHST(error: Int, message: String) {
                Utils().printLog("$debugTag: requestDataHST: onResponseErrorDataHST: $message")
                // Only 320 and unlisted codes reach onError; -104 and 119 are answered with an
                // empty list through onSuccess, as if there were no history.
                when (error) {
                    320 -> {
                        onError(error, message)
                    }

                    -104, 119 -> {
                        onSuccess(listOf())
                    }

                    201 -> {
                        // Dropping the stored token before telling the caller to close the session
                        // makes later calls return early at the token check.
                        appConfigRepository.clearUserToken()
                        onCloseSession()
                    }

                    // Both codes log in again through updateToken and then rerun the whole
                    // request, which rebuilds the date window from the current time; if the login
                    // fails, onCloseSession runs instead and onError never does.
                    202, 203 -> {
                        updateToken(
                            onSuccess = {
                                requestDataHST(
                                    device,
                                    onSuccess,
                                    onError,
                                    onCloseSession
                                )
                            },
                            onCloseSession = onCloseSession
                        )
                    }

                    else -> {
                        Utils().printLog("$debugTag: requestDataHST: unhandled case")
                        onError(error, message)
                    }
                }
            }
        })
    }

    /**
     * Fetches the user's events with the stored token, sorts them with
     * EventsUserDescendingComparator and overwrites each event's id with its sorted position,
     * mutating the objects from the response. Unlike requestDataHST, only 203 triggers a token
     * refresh, so 202 goes to onError.
     */
    fun getUserEvents(onSuccess: (List<EventsUser>) -> Unit,
                      onError: (error: Int, message: String) -> Unit,
                      onCloseSession: () -> Unit) {
        val userToken = appConfigRepository.getUserToken() ?: return
        val authObjX = AuthObjX(userToken.getExpirationDate(), userToken.getSign(), userToken.getToken())
        val requestGetEventsByUser = RequestGetEventsByUser(authObjX, 0)
        eventsRepository.getEventUserByEventID(requestGetEventsByUser,
            object : EventsRepository.OnListenerEventsByUser {
                override fun onResponseSuccessFullEventsByUser(response: ArrayList<EventsUser>) {
                    Utils().printLog("$debugTag: getUserEvents: response = $response")
                    val listEvents = response
                        .sortedWith(EventsUserDescendingComparator())
                        .mapIndexed { index, event ->
                            event.setId(index)
                            event
                        }

                    onSuccess(listEvents)
                }

                override fun onResponseErrorEventsByUser(error: Int, message: String) {
                    Utils().printLog("$debugTag: getUserEvents: onResponseErrorEventsByUser: error = $error, message = $message")
                    when (error) {
                        201 -> {
                            appConfigRepository.clearUserToken()
                            onCloseSession()
                        }

                        203 -> {
                            updateToken(
                                onSuccess = {
                                    getUserEvents(onSuccess, onError, onCloseSession)
                                },
                                onCloseSession = onCloseSession
                            )
                        }

                        else -> {
                            onError(error, message)
                        }
                    }
                }
            }, false)
    }

    /**
     * Logs in with the given credentials; on success it stores them, replaces the old token with
     * the new one, then loads user data and forwards that outcome. The caller's onSuccess runs
     * before isLogin is cleared, so a retry started from it still sees isLogin true.
     */
    private fun getLogin(username: String,
                         password: String,
                         onSuccess: () -> Unit,
                         onError: (error: Int, message: String) -> Unit) {
        Utils().printLog("$debugTag: getLogin")
        isLogin = true
        userRepository.getLogin(username,
            password,
            0,
            object : UserRepository.OnListenerLogin {
            override fun onResponseSuccessFullLogin(tokenAuthentication: TokenAuthentication,
                                                    updateRequest: Int,
                                                    saveData: Boolean) {
                Utils().printLog("$debugTag: getLogin: onResponse: currentThread = ${Thread.currentThread().name}")
                appConfigRepository.userName = username
                appConfigRepository.password = password
                appConfigRepository.clearUserToken()
                appConfigRepository.setUserToken(tokenAuthentication)
                // Success reaches the caller only after the IO coroutine in getUserData finishes,
                // so onSuccess runs on that coroutine's thread.
                getUserData(
                    onSuccess = {
                        onSuccess()
                        isLogin = false
                    },
                    onError = { error, message ->
                        onError(error, message)
                        isLogin = false
                    }
                )
            }

            // Not on this login's success path; it only clears the flag.
            override fun onResponseSuccessFullDataUser(dataUser: DataUser, saveData: Boolean) {
                Utils().printLog("$debugTag: getLogin: onResponseSuccessFullDataUser")
                isLogin = false
            }

            override fun onResponseErrorLogin(error: Int, message: String) {
                Utils().printLog("$debugTag: getLogin: onResponseErrorLogin")
                onError(error, message)
                isLogin = false
            }
        }, "SPACEAPP", false)
    }

    /**
     * Uses the same token check and error routing as getUserEvents: 201 closes the session, 203
     * refreshes the token and retries, and anything else goes to onError. Devices pass through
     * unchanged.
     */
    fun getDevices(onSuccess: (List<MapDevice>) -> Unit,
                   onError: (error: Int, message: String) -> Unit,
                   onCloseSession: () -> Unit) {
        val userToken = appConfigRepository.getUserToken() ?: return
        dataMobileConsoleRepository.getDevices(
            userToken,
            onSuccess = { devices ->
                Utils().printLog("$debugTag: getDevices: devices = ${devices.size}")
                onSuccess(devices)
            },
            onError = { error, message ->
                Utils().printLog("$debugTag: getDevices: error = $error, message = $message")
                when (error) {
                    201 -> {
                        appConfigRepository.clearUserToken()
                        onCloseSession()
                    }

                    203 -> {
                        updateToken(
                            onSuccess = {
                                Utils().printLog("$debugTag: getDevices: updateToken: onSuccess. Try again")
                                getDevices(onSuccess, onError, onCloseSession)
                            },
                            onCloseSession = onCloseSession
                        )
                    }

                    else -> {
                        Utils().printLog("$debugTag: requestUserDevices: unhandled case")
                        onError(error, message)
                    }
                }
            }
        )
    }

    /**
     * Loads user data for the stored token. Inside an IO coroutine it deletes all cached user
     * events, saves the new user data, then calls onSuccess, so a retried request starts only
     * after the cache is emptied. If no token is stored, neither callback runs.
     */
    private fun getUserData(onSuccess: () -> Unit, onError: (error: Int, message: String) -> Unit) {
        Utils().printLog("$debugTag: getUserData")
        val userToken = appConfigRepository.getUserToken() ?: return
        userRepository.getDataUser(userToken, false, object : UserRepository.OnListenerLogin {
            override fun onResponseSuccessFullDataUser(dataUser: DataUser, saveData: Boolean) {
                CoroutineScope(Dispatchers.IO).launch {
                    eventsRepository.deleteAllEventsUser()
                    appConfigRepository.setUserData(dataUser)
                    onSuccess()
                }
            }

            // Left empty because only the user-data and error callbacks matter for this request.
            override fun onResponseSuccessFullLogin(tokenAuthentication: TokenAuthentication,
                                                    updateRequest: Int,
                                                    saveData: Boolean) {

            }

            override fun onResponseErrorLogin(error: Int, message: String) {
                onError(error, message)
            }
        })
    }

    /**
     * Refreshes the token by logging in again with the stored username and password, using an
     * empty string for a missing one. Any login or user-data error is only logged and becomes
     * onCloseSession, called from an IO coroutine; the stored token is not cleared on this path.
     */
    private fun updateToken(onSuccess: () -> Unit, onCloseSession: () -> Unit) {
        Utils().printLog("$debugTag: updateToken")
        val username = appConfigRepository.userName ?: ""
        val password = appConfigRepository.password ?: ""
        getLogin(username, password, onSuccess,
            onError = { error, message ->
                CoroutineScope(Dispatchers.IO).launch {
                    Utils().printLog("$debugTag: updateToken: onError: error = $error, message = $message")
                    onCloseSession()
                }
            }
        )
    }

    /**
     * Both cleanup helpers delegate to the shared closeSessionUseCase, passing the application as
     * context.
     */
    private fun unSubscribeUserNotification() {
        Utils().printLog("$debugTag: unSubscribeUserNotification")
        closeSessionUseCase.unSubscribeUserDevice(application, false)
    }

    private fun clearAllFilters() {
        closeSessionUseCase.clearAllFilters(application)
    }
}
