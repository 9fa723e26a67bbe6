/*
 * Opens the all-devices map from the dashboard's planet button and reads, through HostMap.of, what
 * onMapReady configured on the map. The appearance of a polyline is the signal that onMapReady has
 * run.
 */
package com.co.melrevio.maps

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.co.melrevio.R
import com.co.melrevio.testing.AppTest
import com.co.melrevio.view.activities.MapsActivity
import host.HostMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The map screens run on the host map stand-in (stubs/host). */
class HostMapTest : AppTest() {

    @Test
    fun allDevicesMapIsReadyOnTheHostMap() {
        val home = launch<Activity>(loginAs("space.demo", "Space123")).get()
        idleUntil(what = "the dashboard") { home.findViewById<View>(R.id.locationPlanetBtn) != null }
        home.findViewById<View>(R.id.locationPlanetBtn).performClick()
        val opened = nextStarted()
        assertEquals(MapsActivity::class.java.name, opened.component!!.className)
        // The planet button opens the map in mode 1, the same value c13 gets from the map-mode
        // start.
        assertEquals(1, opened.getIntExtra("TYPE_MAP_DEVICE", 0))

        val maps = launch<MapsActivity>(opened).get()
        val map = HostMap.of(maps)
        idleUntil(what = "onMapReady") { map.polylines().isNotEmpty() }
        // onMapReady set the map up: compass, controls padded below the title bar, the (empty) route line
        assertTrue(map.uiSettings.compassEnabled)
        // Index 1 is the top inset.
        assertTrue(map.padding[1] > 0)
        assertTrue(map.polylines().single().points.isEmpty())
        assertEquals(maps.getString(R.string.all_devices_title), maps.findViewById<TextView>(R.id.mapsActivityTitle).text.toString())
    }
}
