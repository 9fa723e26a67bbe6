/*
 * Handles the reply to the request for all devices on the cluster map. On success, it sets the
 * screen title to the all-devices text, hides the device detail card and hands the device list to
 * the activity's clusterer. On error, code 201 clears the saved session flag and opens the login
 * screen. Code 203 refreshes the token through getLoginUpdate. Any other code is logged and the
 * progress dialog is closed.
 */
package com.co.melrevio.view.activities

import android.view.View
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.repositories.DataMobileConsoleRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences

class MapsClusterDevicesListener(private val activity: MapsActivity) : DataMobileConsoleRepository.ListenerDataMobileConsoleDevicesCluster {

    override fun onResponseSuccessfulDataMobileDevicesCluster(response: ArrayList<DataMobileDevice>) {
        Utils().printLog("${activity.debugTag}: requestDataMobileConsoleCluster: response = ${response.map {dataMobileDevice -> dataMobileDevice.vehImgPath}}")
        activity.binding.mapsActivityTitle.text = activity.getString(R.string.all_devices_title)
        activity.deviceDetailCard.visibility = View.GONE
        activity.setUpClusterer(response)
    }

    override fun onResponseErrorDataMobileDevicesCluster(error: Int, message: String) {
        when (error) {
            // Session closed: go back to login
            201 -> {
                activity.progress.dismiss()
                val ctx = activity.applicationContext
                // If applicationContext is null, nothing happens past the dismissal, so the user
                // stays on this screen.
                ctx?.let {
                    ManagerPreferences().putBoolean(it, "INIT_SESSION", false)
                    // The cast throws ClassCastException if the application context is not an
                    // AppSpace.
                    val activityLastOpened = (activity.applicationContext as AppSpace).currentActivity
                    // A MainSpaceActivity that was the last opened screen is finished before login
                    // starts, so it is not left underneath the login screen.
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
                // In updateLoginToken, request code 40 re-issues requestClientFleets rather than
                // the cluster request.
                activity.getLoginUpdate(40,"")
            }
            else -> {
                Utils().printLog(message)
                activity.progress.dismiss()
            }
        }
    }
}
