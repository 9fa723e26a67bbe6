/*
 * Drives the vehicle map and the safe-parking screen under Robolectric against the in-memory
 * backend from AppTest, then checks both the stored safeParkings rows and what the map shows. Each
 * test logs in as a seeded user and opens a vehicle's map. It then waits for the green and red
 * icons to settle before clicking, because the map learns its status from a separate, debounced
 * request. zone reads the backend store directly, so idleUntil can poll for a saved or removed
 * row.
 */
package com.co.melrevio.safeparking

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.co.melrevio.R
import com.co.melrevio.testing.AppTest
import com.co.melrevio.testing.addEmails
import com.co.melrevio.testing.openVehicleMap
import com.co.melrevio.view.activities.MapsActivity
import com.co.melrevio.view.activities.SafeParkingActivity
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import host.HostMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SafeParkingJobsTest : AppTest() {

    /**
     * Returns null when no row has that VEHID, and also when more than one does, because
     * singleOrNull is used; a duplicate zone therefore reads as absent.
     */
    private fun zone(vehId: Int): JsonObject? = backend.store().rows("safeParkings").singleOrNull { it.get("VEHID").asInt == vehId }

    /**
     * Gives the two visibilities in the order green, red, which is the order waitForStatus
     * compares against listOf(green, red).
     */
    private fun icons(maps: MapsActivity) = listOf(R.id.imgSafeParkingGreen, R.id.imgSafeParkingRed).map { maps.findViewById<View>(it).visibility }

    /** The status the map shows once its (debounced) safe-parking request has been answered. */
    private fun waitForStatus(maps: MapsActivity, green: Int, red: Int) {
        passUntil("the safe-parking status") { icons(maps) == listOf(green, red) }
    }

    @Test
    fun g01_seeAVehiclesSafeParkingStatus() {
        loginAs("space.family", "Family123")
        val maps = openVehicleMap("502").get()
        // Vehicle 502 starts with a zone owned by this user, so green shows and red is hidden.
        waitForStatus(maps, green = View.VISIBLE, red = View.INVISIBLE)
        val map = HostMap.of(maps)
        // The safe-parking area is the only clickable circle, which is what single picks out;
        // Google Maps circle radii are in metres, so this is a 150 m area.
        val area = map.circles().single { it.clickable }
        assertEquals(LatLng(4.6486, -74.0617), area.center)
        assertEquals(150.0, area.radius, 0.0)
        map.clickCircle(area)
        // Its address opens over the area's centre
        assertEquals(LatLng(4.6486, -74.0617), map.markers().single { it.infoWindowShown }.position)
    }

    @Test
    fun g02_enableAtALongPressedPointWithAlertEmails() {
        loginAs("space.demo", "Space123")
        val maps = openVehicleMap("501").get()
        // Vehicle 501 has no zone yet, so both icons stay hidden before a point is chosen.
        waitForStatus(maps, green = View.INVISIBLE, red = View.INVISIBLE)
        // The long press drops a marker and makes its point the centre handed to the safe-parking
        // screen, as the latitude extra checked below shows.
        HostMap.of(maps).longClickMap(LatLng(4.6760, -74.0480))
        assertTrue(HostMap.of(maps).markers().any { it.position == LatLng(4.6760, -74.0480) })
        maps.findViewById<View>(R.id.actionSafeParking).performClick()
        val opened = nextStarted()
        assertEquals(SafeParkingActivity::class.java.name, opened.component!!.className)
        val screen = launch<SafeParkingActivity>(opened).get()
        assertEquals(4.6760, opened.getDoubleExtra("SAFE_PARKING_LATITUDE", 0.0), 0.0)
        assertEquals("ABC123", screen.findViewById<TextView>(R.id.textPlate).text.toString())
        addEmails(screen, "vigilancia@mail.example", "familia@mail.example")
        screen.findViewById<View>(R.id.btnAccept).performClick()
        // The save is asynchronous, so isFinishing is checked only after the row exists.
        idleUntil(what = "the zone saved") { zone(501) != null }
        assertTrue(screen.isFinishing)
        val saved = zone(501)!!
        // UserID is read as a double only so the three numbers fit one list; 1001 is the
        // space.demo account logged in here.
        assertEquals(listOf(4.6760, -74.0480, 1001.0), listOf("latitude", "longitude", "UserID").map { saved.get(it).asDouble })
        assertEquals("""["vigilancia@mail.example","familia@mail.example"]""", saved.get("Emails").toString())
        idleUntil(what = "the answer") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.safe_parking_correct_request) }

        // The map, told of the answer, shows the vehicle's zone as the user's own
        waitForStatus(maps, green = View.VISIBLE, red = View.INVISIBLE)
        // After the save the map draws the new zone at the long-pressed point.
        assertEquals(LatLng(4.6760, -74.0480), HostMap.of(maps).circles().first().center)
    }

    @Test
    fun g03_disableSafeParking() {
        loginAs("space.family", "Family123")
        val maps = openVehicleMap("502").get()
        waitForStatus(maps, green = View.VISIBLE, red = View.INVISIBLE)
        maps.findViewById<View>(R.id.actionSafeParking).performClick()
        assertEquals(View.VISIBLE, maps.findViewById<View>(R.id.viewSafeParkingPanel).visibility)
        maps.findViewById<View>(R.id.btnDisableSafeParking).performClick()
        idleUntil(what = "the zone removed") { zone(502) == null }
        // Disabling removes the zone row and also sets the vehicle row's vhpSafeParking to the
        // string "0".
        assertEquals("0", backend.store().find("vehicles", "VEHID", "502").get("vhpSafeParking").asString)
        idleUntil(what = "the answer") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.safe_parking_correct_delete_request) }
        waitForStatus(maps, green = View.INVISIBLE, red = View.INVISIBLE)
        assertTrue(HostMap.of(maps).circles().isEmpty())
    }

    @Test
    fun g04_safeParkingEnabledBySomeoneElse() {
        loginAs("space.demo", "Space123")
        val maps = openVehicleMap("502").get()
        // The same vehicle seen by another user shows red: a zone exists but belongs to someone
        // else.
        waitForStatus(maps, green = View.INVISIBLE, red = View.VISIBLE)
        maps.findViewById<View>(R.id.actionSafeParking).performClick()
        // The dialog names the zone's owner by name and e-mail, and the disable panel stays GONE,
        // so this user cannot turn it off.
        val message = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.contains("Laura Familiar") && message.contains("laura.familiar@mail.example"))
        assertEquals(View.GONE, maps.findViewById<View>(R.id.viewSafeParkingPanel).visibility)
    }

    @Test
    fun safeParkingIsOnlyForTheUsersOfTheVehiclesOwner() {
        // The guest sees the family's motorbike through a fleet but is not of its owner: no safe parking
        loginAs("space.guest", "Guest123")
        val maps = openVehicleMap("503").get()
        // Waits just past three seconds so the map's status request has been answered before the
        // button's visibility is read.
        idleFor(3_100)
        assertEquals(View.GONE, maps.findViewById<View>(R.id.actionSafeParking).visibility)
    }
}
