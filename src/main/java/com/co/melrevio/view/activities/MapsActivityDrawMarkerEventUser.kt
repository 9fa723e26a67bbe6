/*
 * Restyles the map marker that shows a user event, using that event's colour, ID and coordinates.
 * The work runs in a coroutine on the main dispatcher of the scope passed in. The activity's view
 * model is given the event colour first, and the icon is then built from a drawable that the view
 * model makes for that colour. If no drawable can be made, the stock bus bitmap is used instead.
 * The title, snippet and position are set after either outcome.
 */
package com.co.melrevio.view.activities

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import com.co.melrevio.R
import com.co.melrevio.model.roomdao.EventsUser
import com.co.melrevio.tools.Utils
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun drawMarkerEventUser(scope: CoroutineScope, activity: MapsActivity, eventUsr: EventsUser) {
    Utils().printLog("eventUser lat: ${eventUsr.emuLat}")
    scope.launch(Dispatchers.Main) {
        // The colour is stored with its leading "#" removed. For example, "#FF0000" becomes
        // "FF0000", and that value is what getDrawableFromColorHEX receives.
        activity.mapsViewModel.color = eventUsr.emuColor.replace("#", "")
        activity.mapsViewModel.vehVelocity = ""
        activity.mapsViewModel.vehImgPath = ""
        // Marker updates must stay on the main thread
        try {
            val vector = activity.mapsViewModel.color?.let { activity.mapsViewModel.getDrawableFromColorHEX(it) }
            // The bounds match the size of the bitmap created below, so the drawable fills the
            // whole canvas when it is drawn.
            vector?.apply { setBounds(0, 0, Constant.CURRENT_MARKER_WIDTH.toInt(), Constant.CURRENT_MARKER_HEIGHT.toInt()) }
            vector?.apply {
                val bitmap = Bitmap.createBitmap(Constant.CURRENT_MARKER_WIDTH.toInt(), Constant.CURRENT_MARKER_HEIGHT.toInt(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                draw(canvas)
                // If eventMarker is null, every marker update in this block, including this one,
                // does nothing.
                activity.eventMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
            }
        } catch (e: Resources.NotFoundException) {
            // A missing colour resource or an unreadable colour falls back to the stock bus icon
            // instead of failing the update.
            activity.eventMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.resources, R.drawable.bus64)))
        } catch (e: IllegalArgumentException) {
            activity.eventMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.resources, R.drawable.bus64)))
        }
        // The tag, title, snippet and position are set outside the try block, so they are updated
        // whether the coloured icon or the fallback icon was used.
        activity.eventMarker?.tag = eventUsr.emuUserID
        activity.eventMarker?.title = activity.applicationContext.resources.getString(R.string.current_marker) + eventUsr.emuUserID
        activity.eventMarker?.snippet = activity.applicationContext.resources.getString(R.string.marker_stop)
        activity.eventMarker?.position = LatLng(eventUsr.emuLat.toDouble(), eventUsr.emuLng.toDouble())
    }
}
