/*
 * Handles the reply to a request for the devices of one fleet. On success, it passes the list to
 * the activity's clusterer without changing the title or the detail card. On error, code 201
 * clears the session flag and opens login. Code 203 refreshes the token and retries this fleet,
 * and other codes are logged and close the progress dialog.
 */
package com.co.melrevio.view.activities

import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.repositories.DataMobileConsoleRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences

/**
 * fleetId is read only on the token-refresh path, so the retry targets the same fleet.
 */
class MapsFleetClusterListener(private val activity: MapsActivity, private val fleetId : String) : DataMobileConsoleRepository.ListenerDataMobileConsoleDevices {

    override fun onResponseSuccessfulDataMobileDevices(response: ArrayList<DataMobileDevice>) {
        Utils().printLog("${activity.debugTag}: requestDataMobileConsoleFleetCluster: response = ${response.map {dataMobileDevice -> dataMobileDevice.vehId}}")
        activity.setUpClusterer(response)
    }

    override fun onResponseErrorDataMobileDevices(error: Int, message: String) {
        when (error){
            // Session closed: go back to login
            201 -> {
                activity.progress.dismiss()
                val ctx = activity.applicationContext
                ctx?.let {
                    ManagerPreferences().putBoolean(it, "INIT_SESSION", false)
                    val activityLastOpened = (activity.applicationContext as AppSpace).currentActivity
                    if (activityLastOpened is MainSpaceActivity) {
                        activityLastOpened.finish()
                        activity.startActivity(Utils().getLoginIntent(activity))
                    } else {
                        activity.startActivity(Utils().getLoginIntent(activity))
                    }
                }
            }
            // Token expired: refresh it and retry
            203 -> {
                // In updateLoginToken, code 50 re-issues requestDataMobileConsoleFleetCluster with
                // this fleetId.
                activity.getLoginUpdate(50,fleetId)
            }
            else -> {
                Utils().printLog(message)
                activity.progress.dismiss()
            }
        }
    }
}
