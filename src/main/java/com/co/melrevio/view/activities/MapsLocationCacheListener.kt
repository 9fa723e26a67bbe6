/*
 * Handles the reply from the local location cache for one vehicle. When the cache returns rows,
 * the first row is used as the vehicle's detail: its company ID goes to the view model, its
 * message gets a date prefix, and it is stored on the activity together with any route polyline
 * before the map and information panels are drawn. When the cache is empty, this listener falls
 * back to the network detail request for the same vehicle and display type. The error codes follow
 * the same session and token rules as the other map listeners.
 */
package com.co.melrevio.view.activities

import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.repositories.DataMobileLocationCacheRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.google.android.gms.maps.model.LatLng

class MapsLocationCacheListener(private val activity: MapsActivity, private val displayType: Int, private val vehId : String) : DataMobileLocationCacheRepository.ListenerDataMobileLocation {

    override fun onResponseSuccessfulDataMobileLocation(response: ArrayList<DataMobileDeviceDetail>, coordinatePolyLine: ArrayList<LatLng>, distance : Long) {
        // Only the first entry is used. For example, with three cached rows, only response[0]
        // becomes the displayed detail.
        if (response.isNotEmpty()){
            val dataMobileDeviceDetail = response[0]
            Utils().printLog("${activity.debugTag}: onResponseSuccessfulDataMobileLocation: response contains data (CACHE) ${dataMobileDeviceDetail.vehId}")
            val msgDate = Utils().getMsgDateOrTime(dataMobileDeviceDetail.fecha)
            activity.mapsViewModel.setVehicleCmpID(dataMobileDeviceDetail.cmpID.toInt())
            val msgResult = "$msgDate ${dataMobileDeviceDetail.msg}"
            dataMobileDeviceDetail.msg = msgResult
            activity.dataMobileDeviceDetail = dataMobileDeviceDetail
            // The distance is recorded only when the polyline has points. With an empty polyline,
            // the route is reset to an empty list and distancePolyLine keeps its previous value.
            if (coordinatePolyLine.isNotEmpty()) {
                activity.distancePolyLine = distance
                activity.coordinatePolyLineNew = coordinatePolyLine
            } else
                activity.coordinatePolyLineNew = ArrayList()
            activity.displayCurrentMobileMap(displayType)
            activity.displayMobileInformation()
        }
        else {
            Utils().printLog("${activity.debugTag}: sin datos en el cache, consumimos ahora el servicio getDataMobileDeviceDetail para traer la info del dispositivo")
            // The vehId and displayType given to the constructor carry the fallback to the same
            // vehicle and view.
            activity.requestDataMobileConsoleDeviceDetail(vehId, displayType)
        }
    }

    override fun onResponseErrorDataMobileLocation(error: Int, message: String) {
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
                // Code 22 retries through the network detail request for activity.selectedVehicle,
                // not through the cache read.
                activity.getLoginUpdate(22,"")
            }
            else -> {
                Utils().printLog(message)
                activity.progress.dismiss()
            }
        }
    }
}
