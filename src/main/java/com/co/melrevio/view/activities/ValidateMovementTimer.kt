/*
 * Animates a tracked device along its queued positions. The timer runs for 5000 ms and ticks every
 * countDownInterval ms. Each tick takes the head of activity.coordinatePolyLineNew, moves either
 * the cluster item or the single marker there, and removes the point. The Ref holders share the
 * last position and the rotation flag with the caller, so they outlive a single timer.
 */
package com.co.melrevio.view.activities

import android.os.CountDownTimer
import com.co.melrevio.tools.Utils
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.internal.Ref

class ValidateMovementTimer(private val countDownInterval: Long, private val activity: MapsActivity, private val latLngOld: Ref.ObjectRef<LatLng>, private val flat:Ref.BooleanRef): CountDownTimer(5000L, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // An empty queue makes the tick do nothing, and the timer keeps running.
        if (activity.coordinatePolyLineNew.isNotEmpty())
        {
            val latLngNew = activity.coordinatePolyLineNew[0]

            // An unset previous position means this is the first point to move to
            if(latLngOld.element.latitude == 0.0 || latLngOld.element.longitude==0.0){
                latLngOld.element = latLngNew

                // In search mode the cluster renderer moves the item tagged with the selected
                // vehId; otherwise the plain marker moves.
                if(activity.isSelectSearch)
                {
                    activity.renderCluster!!.itemSelectSearch = activity.dataMobileDeviceDetail.vehId
                    Utils().printLog("movemos un nuevo dispositivo ${activity.renderCluster!!.itemSelectSearch}")
                    Utils().printLog("isSelectSearch 2")
                    activity.deleteZoneSelectDeviceSearch()
                    activity.renderCluster!!.animateMarkerById(latLngNew,countDownInterval)
                }else{
                    Utils().transaction(activity.markerDevice,latLngNew,countDownInterval)
                }
                Utils().removeElementListLatLng(activity.coordinatePolyLineNew,0)
            }else if(latLngOld.element!=latLngNew){

                // A point equal to the last one matches neither branch and stays at the head of
                // the queue.
                if(activity.isSelectSearch)
                {
                    activity.renderCluster!!.itemSelectSearch = activity.dataMobileDeviceDetail.vehId
                    Utils().printLog("movemos un nuevo dispositivo ${activity.renderCluster!!.itemSelectSearch}")
                    Utils().printLog("isSelectSearch 3")
                    activity.renderCluster!!.animateMarkerById(latLngNew,countDownInterval)
                }else{
                    Utils().transaction(activity.markerDevice,latLngNew,countDownInterval)

                    // Bearing from the last point to the new one; the search branch above sets no
                    // rotation.
                    val angle = Utils().calculateBearing(latLngOld.element!!.latitude,latLngOld.element!!.longitude,latLngNew!!.latitude, latLngNew.longitude)

                    if(flat.element)
                    {
                        activity.markerDevice.setRotation((angle))
                    }
                }
                Utils().removeElementListLatLng(activity.coordinatePolyLineNew,0)
                // Recorded after removal, so the next tick measures bearing from here.
                latLngOld.element = latLngNew!!
            }
        }
    }

    /**
     * Points still queued when the 5000 ms end are left in the list.
     */
    override fun onFinish() {
        Utils().printLog("movimiento finalizado")
    }
}
