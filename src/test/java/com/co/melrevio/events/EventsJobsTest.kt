/*
 * Checks the events screens against the fake backend: the home's events tab grouped by date, the
 * one-vehicle events activity, deleting all events, the evidence dialog and its video player, the
 * one-minute poll and pull-to-refresh, and an event shown on the map. eventsTab logs in and opens
 * the tab. events() turns the ExpandableListView into one list of shown texts per row, so most
 * checks compare whole screens against allOf1001. Dialogs are read through ShadowDialog's latest
 * dialog, and activities the app starts through the next started intent.
 */
package com.co.melrevio.events

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataEventsNotifications
import com.co.melrevio.testing.AppTest
import com.co.melrevio.testing.items
import com.co.melrevio.testing.listViews
import com.co.melrevio.testing.rows
import com.co.melrevio.testing.shownTexts
import com.co.melrevio.view.activities.EventsActivity
import com.co.melrevio.view.activities.MainSpaceActivity
import com.co.melrevio.view.activities.MapsActivity
import com.google.android.gms.maps.model.LatLng
import com.co.melrevio.view.activities.VideoExoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowDialog

class EventsJobsTest : AppTest() {

    /** The events tab of the home, as the user opens it after logging in. */
    private fun eventsTab(): MainSpaceActivity {
        val home = launch<MainSpaceActivity>(loginAs("space.demo", "Space123")).get()
        home.findViewById<View>(R.id.navigation_notifications).performClick()
        // Returns only once at least one row shows, so callers can compare the list at once.
        idleUntil(what = "the events") { home.events().isNotEmpty() }
        return home
    }

    /** Each shown row of the events list: a date header, or an event's plate, hour and message. */
    private fun Activity.events(): List<List<String>> = runCatching {
        // A list that is missing or not shown counts as having no rows, as does a failure while
        // reading them.
        findViewById<ExpandableListView>(R.id.list_events)?.takeIf { it.isShown }?.rows()?.map { it.shownTexts() }
    }.getOrNull() ?: emptyList() // none while a pull has emptied the list and not yet told the view

    /**
     * Rows run newest first: dates in descending order and, within a date, later hours first, as
     * 13:40 before 09:15 shows; each event row ends with its two button labels.
     */
    private val allOf1001 = listOf(
        listOf("2025-01-15"),
        listOf("ABC123", "13:40:00", "Exceso de velocidad\nCalle 100 # 15-20, Bogotá", "Ubicación", "Evidencia"),
        listOf("DEF456", "09:15:00", "Encendido\nCarrera 7 # 72-41, Bogotá", "Ubicación", "Evidencia"),
        listOf("2025-01-14"),
        listOf("ABC123", "18:20:00", "Frenado brusco\nAvenida Suba # 100-10, Bogotá", "Ubicación", "Evidencia"))

    @Test
    fun e01_eventsTabByDateAndUnread() {
        val home = eventsTab()
        assertEquals(allOf1001, home.events())
        // Nothing marks an event as read, so every event is unread
        home.findViewById<View>(R.id.click_filter_unread).performClick()
        // A short idle lets the filter apply before the list is compared again.
        idleFor(200)
        assertEquals(allOf1001, home.events())
    }

    @Test
    fun e01b_eventWithoutColourShowsWithTheDefaultLine() {
        // The server sends the DEF456 event with an empty colour
        backend.store().find("events", "emuID", "90003").addProperty("emuColor", "")
        // The colour is blanked before the tab opens, so the first load already carries it.
        val home = eventsTab()
        assertEquals(allOf1001, home.events())
        // Row 2 is the DEF456 event; its status line must take the default notification line
        // colour.
        val line = home.findViewById<ExpandableListView>(R.id.list_events).rows()[2].findViewById<View>(R.id.status_view)
        assertEquals(app.getColor(R.color.colorBlueLineNotification), (line.background as ColorDrawable).color)
    }

    @Test
    fun e02_eventsOfOneVehicle() {
        loginAs("space.demo", "Space123")
        // The activity receives the plate through VEHICLE_PLATE_HST_SELECT.
        val events = Robolectric.buildActivity(EventsActivity::class.java,
            Intent(app, EventsActivity::class.java).putExtra("VEHICLE_PLATE_HST_SELECT", "ABC123")).setup().get()
        idleUntil(what = "the vehicle's events") { events.events().isNotEmpty() }
        // Only ABC123's rows remain: row 2 (DEF456) drops out, and both date headers stay because
        // each date still has an ABC123 event.
        assertEquals(listOf(allOf1001[0], allOf1001[1], allOf1001[3], allOf1001[4]), events.events())
    }

    @Test
    fun e03_deleteAllEvents() {
        val home = eventsTab()
        // A row is first added to the local notification table, so the delete is shown to clear
        // stored rows too, not only the list.
        AppSpace(app).dataEventsNotificationDao().insert(DataEventsNotifications().apply { device = "ABC123"; message = "Exceso de velocidad" })
        home.findViewById<View>(R.id.btn_clean_events).performClick()
        idleUntil(what = "the delete dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // btn_clean inside the dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_clean).performClick()
        idleUntil(what = "the events deleted") { home.findViewById<View>(R.id.empty_events_msg).isShown }
        assertTrue(home.events().isEmpty())
        assertTrue(AppSpace(app).dataEventsNotificationDao().getAll().isEmpty())
    }

    @Test
    fun theDeleteDialogOpenWhenTheScreenIsRecreatedCloses() {
        val screen = launch<MainSpaceActivity>(loginAs("space.demo", "Space123"))
        screen.get().findViewById<View>(R.id.navigation_notifications).performClick()
        idleUntil(what = "the events") { screen.get().events().isNotEmpty() }
        screen.get().findViewById<View>(R.id.btn_clean_events).performClick()
        idleUntil(what = "the delete dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        screen.recreate()
        idleFor(100)
        // After recreation the latest dialog is not showing, so the delete dialog does not come
        // back with the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun e04_evidencesOfAnEvent() {
        val home = eventsTab()
        // Row 1 is ABC123's speeding event at 13:40.
        val speeding = home.findViewById<ExpandableListView>(R.id.list_events).rows()[1]
        speeding.findViewById<View>(R.id.btn_evidence).performClick()
        idleUntil(what = "the evidences dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog holds two ListViews, videos first and images second.
        val (videos, images) = ShadowDialog.getLatestDialog().window!!.decorView.listViews()
        assertEquals(listOf("Video 1", "Video 2"), videos.items())
        assertEquals(listOf("Imagen 1"), images.items())
        // Position 1, "Video 2", must start the player with that event's cam2 file.
        videos.performItemClick(videos.rows()[1], 1, 1)
        val player = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        assertEquals(VideoExoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("https://media.example/evidences/501/770001/cam2.mp4", player.getStringExtra("URL_VIDEO"))
        assertEquals("TYPE_MP4", player.getStringExtra("TYPE_VIDEO"))
    }

    @Test
    fun eventsTabPollsEveryMinuteAndOnPull() {
        val home = eventsTab()
        // A new event raised for the user on the backend
        backend.store().insert("events", backend.store().find("events", "emuID", "90003").deepCopy().apply {
            // The copy of event 90003 gets a new ID, mobile 503, plate GHI789, a new name and a
            // later time, so it sorts to the top.
            addProperty("emuID", 90010); addProperty("emuMobileID", 503); addProperty("VEH_LCNS", "GHI789")
            // With an empty location the row shows the event name alone, "Pánico", with no address
            // line.
            addProperty("emuEventName", "Pánico"); addProperty("emuDateTime", "2025-01-16 10:00:00"); addProperty("emuLocation", "")
        })
        // After 59 s the list is unchanged, so no new request has been made before the minute.
        idleFor(59_000)
        assertEquals(allOf1001, home.events())
        val newest = listOf(listOf("2025-01-16"), listOf("GHI789", "10:00:00", "Pánico", "Ubicación", "Evidencia"))
        // passUntil lets the minute run out and waits for the new date and its row at the top.
        passUntil("the minute's poll") { home.events().take(2) == newest }

        // A pull asks at once and ends the spinner
        backend.store().rows("events").last().addProperty("emuEventName", "Pánico atendido")
        val pull = home.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // isRefreshing is set by hand so the last check can see the app turn it off.
        pull.isRefreshing = true
        // The listener is read from SwipeRefreshLayout's private mListener and called as a pull
        // gesture would.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(pull, "mListener").onRefresh()
        // Index 1 is the newest event row and index 2 its message column, which must show the
        // renamed event.
        idleUntil(what = "the events asked again") { home.events().getOrNull(1)?.getOrNull(2) == "Pánico atendido" }
        idleUntil(what = "the spinner to stop") { !pull.isRefreshing }
    }

    @Test
    fun evidenceDialogListsTheTappedEventOnly() {
        val home = eventsTab()
        val list = home.findViewById<ExpandableListView>(R.id.list_events)
        // Opening the dialog twice shows that each tap rebuilds the list: the second time it still
        // holds two videos, not four.
        repeat(2) {
            list.rows()[1].findViewById<View>(R.id.btn_evidence).performClick()
            idleUntil(what = "the evidences dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertEquals(listOf("Video 1", "Video 2"), ShadowDialog.getLatestDialog().window!!.decorView.listViews()[0].items())
            ShadowDialog.getLatestDialog().dismiss()
        }
        // An event without evidences (the backend answers code 1) tells so
        list.rows()[4].findViewById<View>(R.id.btn_evidence).performClick()
        // Row 4 is ABC123's event of 2025-01-14.
        idleUntil(what = "the no-evidences alert") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The text is matched exactly as the app shows it.
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.shownTexts().contains("Sin evidecias"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the marker's tint
    fun c06_showAnEventOnTheMap() {
        val home = eventsTab()
        home.findViewById<ExpandableListView>(R.id.list_events).rows()[1].findViewById<View>(R.id.btn_location).performClick()
        val open = nextStarted()
        // The default is 0, so a missing extra fails against the expected 6.
        assertEquals(6, open.getIntExtra("TYPE_MAP_DEVICE", 0))
        // The map is launched from the very intent the app started.
        val maps = launch<MapsActivity>(open).get()
        val map = host.HostMap.of(maps)
        passUntil("the event on the map") { map.markers().isNotEmpty() }
        val marker = map.markers().single()
        assertEquals(LatLng(4.7050, -74.0700), marker.position)
        // Reads the pixel at the centre of the marker's icon, which must equal the ARGB value
        // 0xFFE53935.
        assertEquals(0xFFE53935.toInt(), marker.icon!!.bitmap!!.let { it.getPixel(it.width / 2, it.height / 2) })
        // The map camera is centred on the event's position.
        assertEquals(LatLng(4.7050, -74.0700), map.cameraTarget)
        fun text(id: Int) = maps.findViewById<TextView>(id).text.toString()
        // The card shows the plate, the address, the speed 92 and the event name.
        assertEquals(listOf("ABC123", "Calle 100 # 15-20, Bogotá", "92", "Exceso de velocidad"),
            listOf(text(R.id.textPlate), text(R.id.textLocation), text(R.id.speed_value), text(R.id.msgChild)))
    }
}
