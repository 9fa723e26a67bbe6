/*
 * Bridges a background caller to the map. Every map change is queued on the main dispatcher in the
 * activity's lifecycle scope, so it is dropped if the activity is destroyed first. The event
 * marker is kept on the activity and reused across calls.
 */
package com.co.melrevio.view.activities

import androidx.lifecycle.lifecycleScope
import com.co.melrevio.model.roomdao.EventsUser
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows a user event (map types 6 and 8): called from a background coroutine, it switches to the
 * main thread, places the event marker (made once, then moved), fills the event card, puts the
 * camera on the event and lets drawMarkerEventUser give the marker the event's colour and texts.
 */
fun MapsActivity.drawEventUserMarker(eventUsr: EventsUser, activity: MapsActivity) {
    activity.lifecycleScope.launch(Dispatchers.Main) {
        val position = LatLng(eventUsr.emuLat, eventUsr.emuLng)
        // The marker is created only on the first call; later calls keep the same marker object.
        if (activity.eventMarker == null) {
            activity.eventMarker = activity.mMap.addMarker(MarkerOptions().position(position))
        }
        activity.displayMobileInfoEvent()
        // Zoom 16 frames the event at street level.
        activity.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16f))
        drawMarkerEventUser(this, activity, eventUsr)
    }
}
