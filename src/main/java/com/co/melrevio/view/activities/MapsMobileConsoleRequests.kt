/*
 * Builds the GetDataMobileConsole request for three map modes and hands it to the activity's view
 * model, with one listener per mode. All three share one private builder that differs only in the
 * fleet id and the vehicle id, so a change to the fixed fields applies to every mode.
 */
package com.co.melrevio.view.activities

import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.DicParam
import com.co.melrevio.model.retrofit.RequestDataMobileConsole
import com.co.melrevio.tools.Utils

/*
 * GetDataMobileConsole requests of MapsActivity. Each one is built with the first stored token,
 * which the caller has just read into activity.auth, and its answer goes to the listener of the
 * map mode that asked for it.
 */

/**
 * Every vehicle of the user, for the clustered map (map type 1).
 */
fun mobileConsoleClusterRequest(activity: MapsActivity, dicParams: MutableList<DicParam>) {
    val request = mobileConsoleRequest(activity, dicParams, "0", "")
    Utils().printLog("${activity.debugTag}: mobileConsoleClusterRequest: dicParams = $dicParams")
    activity.mapsViewModel.getDataMobileDevicesCluster(request, MapsClusterDevicesListener(activity))
}

/**
 * The vehicles of one fleet (map type 7). defaultFleetRequest is the id sent (0 for every fleet),
 * fleetId the one a token retry asks for again.
 */
fun mobileConsoleFleetRequest(activity: MapsActivity, dicParams: MutableList<DicParam>, defaultFleetRequest: Int, fleetId: String) {
    val request = mobileConsoleRequest(activity, dicParams, defaultFleetRequest.toString(), "")
    Utils().printLog("${activity.debugTag}: mobileConsoleFleetRequest: fleet = $defaultFleetRequest, dicParams = $dicParams")
    activity.mapsViewModel.getDataMobileDevices(request, MapsFleetClusterListener(activity, fleetId))
}

/**
 * The detail of one vehicle, drawn with the given display type.
 */
fun loadConsoleDeviceDetail(activity: MapsActivity, dicParamList: MutableList<DicParam>, vehId: String, displayType: Int) {
    // displayType is not sent to the server; it only travels to the listener, which chooses how to
    // draw the answer.
    val request = mobileConsoleRequest(activity, dicParamList, "0", vehId)
    Utils().printLog("${activity.debugTag}: loadConsoleDeviceDetail: vehId = $vehId, displayType = $displayType")
    activity.mapsViewModel.getDataMobileDeviceDetail(request, MapsDeviceDetailListener(activity, displayType))
}

/**
 * Copies dicParams into a new ArrayList, so later changes to the caller's list do not alter the
 * request; the other positional strings are the same for every request.
 */
private fun mobileConsoleRequest(activity: MapsActivity, dicParams: MutableList<DicParam>, idFleet: String, vehId: String): RequestDataMobileConsole {
    // Throws IndexOutOfBoundsException when no token is stored, so callers must fill activity.auth
    // first.
    val auth = activity.auth[0]
    return RequestDataMobileConsole(
        AuthObjX(auth.expirationDate, auth.sign, auth.token),
        "false", ArrayList(dicParams), idFleet, "1", "0", "0", "100", vehId
    )
}
