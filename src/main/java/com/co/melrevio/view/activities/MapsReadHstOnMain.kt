/*
 * Turns a stored history row into the activity's current vehicle detail and a single marker. It
 * copies the row field by field into a new DataMobileDeviceDetail, so any field the row lacks
 * keeps its default. It then redraws the map on the caller's thread, which must be the main thread
 * because GoogleMap requires it.
 */
package com.co.melrevio.view.activities

import com.co.melrevio.model.roomdao.DataHST
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Shows one stored history point (map type 4) on the main thread: a marker titled with the plate
 * whose snippet gives the report date and location, the camera on it, and the point as the
 * vehicle detail, so navigation starts from it. A point not found in the database leaves the map
 * as it is.
 */
fun MapsActivity.readHstOnMain(hst: DataHST?, activity: MapsActivity) {
    if (hst == null) {
        Utils().printLog("${activity.debugTag}: readHstOnMain: history point not found")
        return
    }
    // Logs the point's id and coordinates before anything is drawn.
    Utils().printLog("${activity.debugTag}: readHstOnMain: VEHID = ${hst.VEHID}, lat = ${hst.latitude}, lng = ${hst.longitude}")
    val detail = DataMobileDeviceDetail()
    detail.vehId = hst.VEHID
    detail.vehPlate = hst.VEHLCNS
    detail.latitude = hst.latitude
    detail.longitude = hst.longitude
    detail.location = hst.location
    detail.speed = hst.vel
    detail.heading = hst.heading
    detail.fecha = hst.dateGPS
    detail.msg = hst.MSG
    detail.sensors = hst.sensors
    detail.DeviceID = hst.deviceID
    activity.dataMobileDeviceDetail = detail

    val position = LatLng(hst.latitude.toDouble(), hst.longitude.toDouble())
    // Only this point is shown, so a recentre replaces the previous marker.
    activity.mMap.clear()
    // clear has removed every marker and shape, not only the previous history marker, before this
    // one is added.
    activity.markerDevice = activity.mMap.addMarker(
        MarkerOptions()
            .position(position)
            .title(hst.VEHLCNS)
            .snippet("${Utils().getMsgDateOrTime(hst.dateGPS)} ${hst.location}")
    )!!
    // The info window opens at once, so the plate, date and location show without a tap.
    activity.markerDevice.showInfoWindow()
    // Uses the same zoom 16 as the event view, so both modes frame a point alike.
    activity.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16f))
}
