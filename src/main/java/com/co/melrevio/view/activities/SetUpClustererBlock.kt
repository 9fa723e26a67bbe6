/*
 * Sets up marker clustering on MapsActivity's map once the device icons are downloaded and saved.
 * A new ClusterManager with the custom renderer is stored on the activity and receives the map's
 * camera-idle and marker-click events. Tapping an item centers on that device and opens its info
 * window, tapping the bare map hides the detail card and floating menu, and devices are added only
 * if the list is non-empty.
 */
package com.co.melrevio.view.activities

import android.view.View

import com.co.melrevio.R
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.GetDeviceIcons
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager

import java.util.ArrayList

fun setUpClustererBlock(activity: MapsActivity, listDevices: ArrayList<DataMobileDevice>) {
    val setupClusterLambda: () -> Unit = {
    activity.clusterManager = ClusterManager(activity, activity.mMap)
    activity.renderCluster = activity.CustomClusterRender(activity, activity.mMap, activity.clusterManager)
    // Assign the custom renderer to clusterManager before adding items or data
    activity.clusterManager.renderer = activity.renderCluster
    activity.clusterManager.setAnimation(true)

    activity.clusterManager.setOnClusterItemClickListener { item: MapsActivity.DeviceInCluster ->
        Utils().printLog("dispositivo selecionado ${item.vehId} ")
        activity.binding.btnMenuFloating.visibility = View.VISIBLE
        activity.centerDeviceSelect(latLngCenter = LatLng(item.lat, item.lng), vehId = item.vehId)
        activity.renderCluster!!.getMarker(item)?.showInfoWindow()
        activity.renderCluster!!.markerToAnimate = activity.renderCluster!!.getMarker(item)
        // Returning false leaves the click unconsumed, so the map's default marker click handling
        // still runs after this code.
        false
    }

    activity.mMap.setOnCameraIdleListener(activity.clusterManager)
    activity.mMap.setOnMarkerClickListener(activity.clusterManager)
    activity.mMap.setOnMapClickListener {
        // Map taps reset the detail card and floating menu except when TYPE_MAP_VARIABLE is 3.
        if (activity.TYPE_MAP_VARIABLE != 3) {
            activity.deviceDetailCard.visibility = View.GONE
            activity.binding.btnMenuFloating.visibility = View.GONE
            activity.binding.viewBtnsFloating.visibility = View.GONE
            activity.binding.imgBgMenuFloating.setImageResource(R.drawable.button_circle_border)
            activity.binding.imgMenuFloating.setImageResource(R.drawable.icon_menu_floating)
            activity.isActionMenuFloating = false
            activity.isActiveDataVehicle = false
        }
    }
    if (listDevices.isNotEmpty()) activity.addItems(listDevices) else Utils().printLog("${activity.debugTag}: setUpClusterer: empty devices list")
        }

    // The clusterer fields are assigned only when this call invokes its callback, not when
    // setUpClustererBlock returns.
    GetDeviceIcons(activity).downloadAndSaveIconMapImagesFromDataDevices(listDevices) {
        setupClusterLambda()
    }
}
