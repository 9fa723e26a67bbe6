/*
 * Handles the reply to a single device's detail request. On success, it puts the message time in
 * front of the device message, stores the result on the activity and then asks the activity to
 * draw the device for the display type this listener was built with and to show its information.
 * On error, code 201 clears the session flag and opens login. Code 203 refreshes the token, and
 * other codes are logged and close the progress dialog.
 */
package com.co.melrevio.view.activities

import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.repositories.DataMobileConsoleRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences

class MapsDeviceDetailListener(private val activity: MapsActivity, private val displayType: Int) : DataMobileConsoleRepository.ListenerDataMobileConsoleDeviceDetail {

    override fun onResponseSuccessfulDataMobileDeviceDetail(response: DataMobileDeviceDetail) {
        Utils().printLog("${activity.debugTag}: onResponseSuccessfulDataMobileDeviceDetail: response = $response")
        // The response's date goes through getMsgDateOrTime, and the result is joined to the
        // message with a space. The response's own msg field is overwritten with that text.
        val msgDate = Utils().getMsgDateOrTime(response.fecha)
        val msgResult = "$msgDate ${response.msg}"
        response.msg = msgResult
        // The detail is stored on the activity before the two display calls run.
        activity.dataMobileDeviceDetail = response
        activity.displayCurrentMobileMap(displayType)
        activity.displayMobileInformation()
    }

    override fun onResponseErrorDataMobileDeviceDetail(error: Int, message: String) {
        when (error) {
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
                // In updateLoginToken, code 22 retries with activity.selectedVehicle and
                // Constant.REVERSE_DISPLAY_JSON, so the retry does not use this listener's
                // displayType.
                activity.getLoginUpdate(22,"")
            }
            else -> {
                Utils().printLog(message)
                activity.progress.dismiss()
            }
        }
    }
}
