/*
 * Ends a user session by clearing notifications, resetting login flags in preferences and, unless
 * the close is forced, asking the push backend to unsubscribe the device. A successful unsubscribe
 * response (code 0) leads to BLE devices being disconnected, saved BLE data deleted and local
 * database tables emptied on the IO dispatcher, and then optionally to the login screen. A forced
 * close skips the network call and the database wipe and goes straight to login. Coroutines launch
 * from the class's own MainScope, so bare launch calls start on the main thread unless a
 * dispatcher is given.
 */
package com.co.melrevio.usecases.login

import android.app.Application
import android.content.Context
import android.content.Intent

import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.repositories.PushRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.ble.BLEManagerUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CloseSessionUseCase(val application: Application) : CoroutineScope by MainScope() {

    private val debugTag = CloseSessionUseCase::class.java.simpleName
    private var pushRepository: PushRepository = PushRepository.getInstance(application)
    private var bleManagerUseCase: BLEManagerUseCase = BLEManagerUseCase(application)

    /**
     * On the non-forced path the unsubscribe request is asynchronous, so the preference changes
     * below run at once without waiting for it, and navigation happens later in its callback.
     */
    fun closeSession (context: Context, forced: Boolean = false) {
        Utils().clearAllNotifications(context = context)
        if(!forced) {
            Utils().printLog("AAAAAAAA CloseSessionUseCase - closeSession")
            unSubscribeUserDevice(context = context)
        }

        val rememberLogin = ManagerPreferences().getBoolean(context = context, key = "REMEMBER_USER", default = false)
        val stateCheck = ManagerPreferences().getBoolean(context = context, key = "LOGIN_USING_BIOMETRICS", default = false)

        // Every branch stores INIT_SESSION as false; only when neither remember-user nor biometric
        // login is set are the biometric flag and the saved filters also cleared.
        if (rememberLogin) {
            if (stateCheck) {
                /*Se marca el estado del login en false*/
                ManagerPreferences().putBoolean(context = context, key = "INIT_SESSION", value = false)
            } else {
                ManagerPreferences().putBoolean(context = context, key = "INIT_SESSION", value = false)
            }
        } else {
            if (stateCheck) {
                /*Se marca temporalmente en false*/
                ManagerPreferences().putBoolean(context = context, key = "INIT_SESSION", value = false)
            } else {
                /*Se marca el estado del login en false*/
                ManagerPreferences().putBoolean(context = context, key = "INIT_SESSION", value = false)
                ManagerPreferences().putBoolean(context = context, key = "LOGIN_USING_BIOMETRICS", value = false)
                clearAllFilters(context = context)
            }
        }
        // A forced close navigates here directly because it never registers the unsubscribe
        // callback that would otherwise open the login screen.
        if(forced){
            val activity = AppSpace.instanceApp.currentActivity
            val loginIntent = Utils().getLoginIntent(context = context)

            // NEW_TASK with CLEAR_TASK makes login the root of a fresh task, and finishAffinity
            // closes the activity that was in front.
            loginIntent.flags =
                (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            loginIntent.putExtra("AUTO_REQUIRE_BIOMETRICS", false)
            context.startActivity(loginIntent)
            activity?.finishAffinity()
        }
    }

    /**
     * goToLoginOnFinish decides both whether login is opened and whether clearUserData runs its
     * finish task.
     */
    fun unSubscribeUserDevice(context: Context, goToLoginOnFinish: Boolean = true) {
        Utils().printLog("unSubscribeUserDevice en unSubscribeUserDevice CloseSessionUseCase")
        pushRepository.unSubscribeUserDevice(context = context,
            onListenerUnSubscribeUserDevice = object : PushRepository.OnListenerUnSubscribeUserDevice{
                override fun onResponseSuccessUnSubscribeUserDevice(response: Err) {
                    // Only code 0 counts as success; any other code leaves local data and the
                    // current screen unchanged without any message.
                    if (response.codeField == 0) {
                        Utils().printLog("$debugTag: killing in the name of!")
                        clearUserData (context = context, finishCurrentActivity = goToLoginOnFinish )
                        if (goToLoginOnFinish) {
                            val activity = AppSpace.instanceApp.currentActivity
                            val loginIntent = Utils().getLoginIntent(context = context)
                            loginIntent.flags =
                                (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            loginIntent.putExtra("AUTO_REQUIRE_BIOMETRICS", false)
                            context.startActivity(loginIntent)
                            activity?.finishAffinity()
                        }
                    }
                }

                // Every failure shows the no-internet toast whatever the error code is, and no
                // local data is removed.
                override fun onResponseErrorUnSubscribeUserDevice(error: Int, message: String) {
                    Utils().showCustomToast(context.resources.getString(R.string.error_login_no_internet))
                }
            })
    }

    fun clearAllFilters(context: Context) {
        // Returns immediately, before the filters task has finished its work on the IO dispatcher.
        launch(Dispatchers.IO){
            clearAllFiltersTask(context = context)
        }
    }

    private fun clearUserData (context: Context, finishCurrentActivity: Boolean = true) {
        launch(Dispatchers.IO){
            // Devices are disconnected before their saved data and the tables are deleted.
            AppSpace.bleDeviceContainerList.forEach {
                it.disconnectBluetoothDevice()
            }
            bleManagerUseCase.deleteSaveData()
            AppSpace(context).apply {
                Utils().printLog("limpiando bases de datos en clearUserData CloseSessionUseCase")

                dataUserDao().deleteAll()
                dataMobileConsoleDao().deleteAll()
                dataHstDao().deleteAll()
                availableCommandDao().deleteAll()
                tokenAuthenticationDao().deleteAll()
                journeyByMobileIdDao().deleteAll()
                dataMobileDeviceDao().deleteAll()
                eventsUserDao().deleteAll()
                dataEventsNotificationDao().deleteAll()
                dataMobileDeviceFleetDao().deleteAll()
                dataMobileDeviceDao().deleteAll()
                dataMobileDeviceDetailDao().deleteAll()
                travelsInfoDao().deleteAll()
                travelsMobileDao().deleteAll()
                travelsNPDao().deleteAll()
                travelsPointsDao().deleteAll()
                travelsTrailerDao().deleteAll()
                travelsDriversDao().deleteAll()
                travelsAppointmensDao().deleteAll()
            }
            if (finishCurrentActivity) {
                // This child coroutine starts only after all deleteAll calls above have returned,
                // because it is launched at the end of the same IO block.
                launch(Dispatchers.Main){
                    clearUserDataFinishTask()
                }
            }
        }
    }

}
