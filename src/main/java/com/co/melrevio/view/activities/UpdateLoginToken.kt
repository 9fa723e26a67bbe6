/*
 * Reloads the stored authentication tokens from the database into the activity and then re-issues
 * one earlier map request, chosen by a numeric request code. The reload runs on the calling thread
 * before the coroutine starts. The chosen request runs on the main dispatcher of the given scope.
 */
package com.co.melrevio.view.activities

import com.co.melrevio.application.AppSpace
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun updateLoginToken(scope: CoroutineScope, activity: MapsActivity, updateRequest: Int, fleetId: String) {
    activity.auth = ArrayList()
    activity.auth = AppSpace(activity.applicationContext).tokenAuthenticationDao().getAll()
    Utils().printLog("Nuevo Token actualizado en DB")
    scope.launch(Dispatchers.Main) {
        // Codes 40 and 77 both request fleets, and codes 44 and 88 both request the one-move path.
        // Any code not listed does nothing.
        when (updateRequest) {
            11 -> {
                activity.requestClientPOIs()
            }
            22 -> {
                activity.requestDataMobileConsoleDeviceDetail(activity.selectedVehicle, Constant.REVERSE_DISPLAY_JSON)
            }
            33 -> {
                activity.requestDataMobileConsoleCluster()
            }
            40 -> {
                activity.requestClientFleets()
            }
            44 -> {
                activity.requestMobilePath1Mov()
            }
            50 -> {
                // fleetId is used only by this branch. The other branches take their inputs from
                // the activity.
                activity.requestDataMobileConsoleFleetCluster(fleetId)
            }
            55 -> {
                activity.requestReverseGeocoding()
            }
            60 -> {
                activity.requestCurrentUserEvent()
            }
            77 -> {
                activity.requestClientFleets()
            }
            88 -> {
                activity.requestMobilePath1Mov()
            }
            else -> {
            }
        }
    }
}
