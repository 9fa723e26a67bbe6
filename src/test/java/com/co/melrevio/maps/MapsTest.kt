/*
 * Robolectric tests that open the map screen through each of its entry points: the dashboard's
 * planet button, JumpToMapUseCase, push-style intent extras and a login in map mode. They then
 * read what HostMap recorded (markers, camera, circles, polylines, layers) and the request rows
 * the backend store kept per table. Each test logs in with loginAs, launches MapsActivity from the
 * intent the previous screen started, and assigns `maps`, which `map` and every view helper read.
 * Timing rests on AppTest's waits (idleFor, idleUntil, passUntil), so refresh counts are checked
 * against the idle time given. Some tests change the store rows or the backend clock so the screen
 * has something new to show.
 */
package com.co.melrevio.maps

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.testing.AppTest
import com.co.melrevio.usecases.JumpToMapUseCase
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.activities.CommandsActivity
import com.co.melrevio.view.activities.CourseListActivity
import com.co.melrevio.view.activities.EventsActivity
import com.co.melrevio.view.activities.HistoricalActivity
import com.co.melrevio.view.activities.MainSpaceActivity
import com.co.melrevio.view.activities.MapsActivity
import com.co.melrevio.view.activities.ShareLocationActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import host.HostMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The map screen in its modes (jobs C01–C13), on the host map stand-in and the backend stand-in. */
class MapsTest : AppTest() {

    /**
     * Set by every test or open helper before any helper runs; being lateinit, a read before that
     * throws.
     */
    private lateinit var maps: MapsActivity
    /**
     * Resolved again on each read, so after c07 relaunches the screen it returns the new
     * activity's map, not the finished one's.
     */
    private val map: HostMap get() = HostMap.of(maps)

    /** Dashboard planet button → the all-devices map; the vehicle icons cannot be downloaded here, the map waits 5 s for them. */
    private fun openAllDevices(user: String = "space.demo", password: String = "Space123") {
        val home = launch<Activity>(loginAs(user, password)).get()
        // The dashboard fills in after login; clicking before the button exists would call
        // performClick on null.
        idleUntil(what = "the dashboard") { home.findViewById<View>(R.id.locationPlanetBtn) != null }
        home.findViewById<View>(R.id.locationPlanetBtn).performClick()
        // Launched from the intent the click started, so the map gets the extras the dashboard set
        // rather than a bare intent.
        maps = launch<MapsActivity>(nextStarted()).get()
        // Returns only once at least one vehicle marker is on the map, which covers the icon wait
        // named above.
        passUntil("the vehicles") { map.markers().isNotEmpty() }
    }

    /** A vehicle's location icon (device row, search row): the app's JumpToMapUseCase opens its map. */
    private fun openVehicle(vehId: String, image: String = "", user: String = "space.demo", password: String = "Space123") {
        launch<Activity>(loginAs(user, password))
        // Only vehId and the image path are set on the device; the use case turns them into the
        // next started intent.
        JumpToMapUseCase(app).launcherMapOneDevice(DataMobileDevice().apply { this.vehId = vehId; vehImgPath = image })
        // Only with an image path does the test idle 5.1 s, just past the five seconds the map
        // waits for icons; with the default empty path no wait is made.
        if (image.isNotEmpty()) idleFor(5_100)
        maps = launch<MapsActivity>(nextStarted()).get()
        // Callers read the card's texts right after this returns, so it waits until the card is
        // visible.
        idleUntil(what = "the vehicle card") { maps.findViewById<View>(R.id.vehicle_detail_card).isShown }
    }

    /** Taps a view the user sees. */
    private fun tap(id: Int) {
        val v = maps.findViewById<View>(id)
        // The failure message names the resource entry, and a hidden view fails here instead of
        // taking a click the user could not make.
        assertTrue("${maps.resources.getResourceEntryName(id)} is shown", v.isShown)
        v.performClick()
        // Lets 100 ms pass so work the click posted has run before the test reads the screen.
        idleFor(100)
    }

    private fun text(id: Int) = maps.findViewById<TextView>(id).text.toString()
    /**
     * single throws when no marker or more than one has the title, so each use also checks the
     * plate is on the map once.
     */
    private fun marker(title: String) = map.markers().single { it.title == title }
    /**
     * The store row whose VEHID column equals id.
     */
    private fun vehicle(id: String): JsonObject = backend.store().find("vehicles", "VEHID", id)
    /**
     * Requests the backend recorded under that table name; tests count them to know how many times
     * the screen asked.
     */
    private fun sent(table: String) = backend.store().rows(table)

    /** The vehicle reports a new position. */
    private fun moveVehicle(id: String, lat: String, lng: String, date: String) = vehicle(id).apply {
        // All three values are written as strings; the screen only sees them at its next refresh
        // (5 s for the location, 3 s for the speed limit in c10).
        addProperty("Latitude", lat); addProperty("Longitude", lng); addProperty("Fecha", date)
    }

    @Test
    fun c01_mapOfAllVehiclesClustered() {
        openAllDevices()
        assertEquals(maps.getString(R.string.all_devices_title), text(R.id.mapsActivityTitle))
        // Compares the whole plate-to-position map, so an extra, missing or misplaced marker
        // fails.
        assertEquals(
            mapOf("ABC123" to LatLng(4.7110, -74.0721), "DEF456" to LatLng(4.6486, -74.0617), "GHI789" to LatLng(4.5981, -74.0760)),
            map.markers().associate { it.title to it.position })
        // The first dicParams value tells the request kinds apart: BASIC here, BASIC_FLEET for one
        // fleet (c04), DATA for one vehicle asked to the console.
        assertEquals("BASIC", sent("sentDataMobileConsole").last().getAsJsonArray("dicParams")[0].asJsonObject["value"].asString)
        // The camera fits every vehicle
        val bounds = maps.let { map.cameraMoves.last() }
        // A bounds update fits all vehicles, unlike the point-and-zoom update used when one
        // vehicle is followed.
        assertTrue(bounds.update.startsWith("newLatLngBounds"))
        // The vehicle action menu belongs to the one-vehicle mode (c12), not to this view of all
        // devices.
        assertFalse(maps.findViewById<View>(R.id.btnMenuFloating).isShown)
    }

    @Test
    fun c02_findAndFollowAVehicleOrAFleetInsideTheMap() {
        openAllDevices()
        tap(R.id.btnSearch)
        // Opening the search reloads the vehicles behind a progress dialog; typing before it
        // closes could filter a list that is still empty.
        passUntil("the vehicles again") { !maps.progress.isShowing }
        maps.findViewById<EditText>(R.id.editSearch).setText("def")
        val list = maps.findViewById<RecyclerView>(R.id.recyclerRecentSearches)
        // "def" must match only DEF456, so exactly one row is expected.
        idleUntil(what = "the plates found") { list.isShown && list.childCount == 1 }
        assertEquals("DEF456", list.getChildAt(0).findViewById<TextView>(R.id.textPlate).text.toString())
        list.getChildAt(0).findViewById<View>(R.id.imgLocation).performClick()
        idleFor(100)
        // Centred on it at zoom 13 with a 500 m circle, then followed every 5 s
        assertEquals(LatLng(4.6486, -74.0617), map.cameraTarget)
        assertEquals(13f, map.zoom)
        assertEquals(500.0, map.circles().single().radius, 0.0)
        idleUntil(what = "its last location") { text(R.id.mapsActivityTitle) == "DEF456" }
        // Requests counted before the wait so only the follow-up refreshes are measured.
        val asked = sent("sentLocationByMobileList").size
        idleFor(9_000)
        passUntil("two refreshes") { sent("sentLocationByMobileList").size >= asked + 2 }
        // 9 s of idling plus the wait must give exactly two more requests; a faster or doubled
        // timer would add more.
        assertEquals(asked + 2, sent("sentLocationByMobileList").size)

        // By fleet: the user's fleets, one chosen, its vehicles
        tap(R.id.btnSearch)
        // Lets more than one 5 s refresh period pass before switching to the fleet search.
        idleFor(5_100)
        tap(R.id.clickSearchByFleet)
        idleFor(1_000)
        maps.findViewById<EditText>(R.id.editSearch).setText("sur")
        idleUntil(what = "the fleets found") { list.childCount == 1 }
        assertEquals("Bogotá Sur", list.getChildAt(0).findViewById<TextView>(R.id.textTitleListItem).text.toString())
        list.getChildAt(0).findViewById<View>(R.id.img_location).performClick()
        // Only GHI789 must remain, so the vehicles shown before the fleet was chosen are removed.
        passUntil("the fleet's vehicles") { map.markers().map { it.title } == listOf("GHI789") }
        assertEquals("12", sent("sentDataMobileConsole").last()["idFleet"].asString)
    }

    @Test
    fun c03_trackOneVehicleLive() {
        // An image path makes openVehicle wait 5.1 s for the icon before the map opens.
        openVehicle("501", image = "car_blue.png")
        assertEquals(LatLng(4.7110, -74.0721), marker("ABC123").position)
        assertEquals("ABC123", text(R.id.mapsActivityTitle))
        assertEquals("ABC123", text(R.id.textPlate))
        assertEquals("Calle 100 # 15-20, Bogotá", text(R.id.textLocation))
        assertEquals("42", text(R.id.speed_value))
        // The card shows the report date as day/month/year followed by the state text.
        assertEquals("15/01/2025 En movimiento", text(R.id.msgChild))
        assertEquals(LatLng(4.7110, -74.0721), map.cameraTarget)
        assertEquals(13f, map.zoom)

        // It moves: at the next refresh (5 s) the route since the last report is drawn and the marker runs along it
        moveVehicle("501", "4.7250", "-74.0560", "2025-01-15 13:50:10")
        passUntil("the route") { map.polylines().lastOrNull()?.points?.isNotEmpty() == true }
        // Five points: the three stored ones, the previous position 4.7110,-74.0721, then the new
        // report at the end.
        assertEquals(
            listOf(LatLng(4.6920, -74.0800), LatLng(4.6990, -74.0760), LatLng(4.7050, -74.0700), LatLng(4.7110, -74.0721), LatLng(4.7250, -74.0560)),
            map.polylines().last().points)
        passUntil("the marker at its new place") { marker("ABC123").position == LatLng(4.7250, -74.0560) }
        // The camera follows the marker to its new place.
        assertEquals(LatLng(4.7250, -74.0560), map.cameraTarget)
        // The next move draws the route in place of the last one
        moveVehicle("501", "4.7300", "-74.0500", "2025-01-15 13:50:20")
        passUntil("the marker at its next place") { marker("ABC123").position == LatLng(4.7300, -74.0500) }
        // Exactly one polyline still has points after the second move, so the earlier route does
        // not stay drawn beside the new one.
        assertEquals(1, map.polylines().count { it.points.isNotEmpty() })
    }

    @Test
    fun aCommandPushOpenedFromTheSystemTrayFollowsItsVehicle() {
        // A push that the system shows hands its data over as text extras
        launch<Activity>(loginAs("space.demo", "Space123"))
        // type "6" and vehId arrive as plain string extras, the way a push shown by the system
        // hands them over.
        val screen = launch<MapsActivity>(Intent(app, MapsActivity::class.java).putExtra("type", "6").putExtra("vehId", "501"))
        maps = screen.get()
        passUntil("the vehicle's location") { sent("sentLocationByMobileList").isNotEmpty() }
        // Back in the app, its location is refreshed every 5 s
        screen.pause().resume()
        val asked = sent("sentLocationByMobileList").size
        passUntil("a refresh") { sent("sentLocationByMobileList").size > asked }
        // The last request asks for vehicle 501 alone.
        assertEquals(listOf("501"), sent("sentLocationByMobileList").last().getAsJsonArray("idsList").map { it.asString })
    }

    @Test
    fun c04_mapOfOneFleetsVehicles() {
        launch<Activity>(loginAs("space.demo", "Space123"))
        // Fleet id "11" with its display name, an empty list and false; the title shows that name.
        JumpToMapUseCase(app).launcherMapFleetDevices("11", "Bogotá Norte", listOf(), false)
        maps = launch<MapsActivity>(nextStarted()).get()
        passUntil("the fleet's vehicles") { map.markers().isNotEmpty() }
        assertEquals("Bogotá Norte", text(R.id.mapsActivityTitle))
        // Compared as a set because marker order is not part of the contract.
        assertEquals(setOf("ABC123", "DEF456"), map.markers().map { it.title }.toSet())
        val request = sent("sentDataMobileConsole").last()
        assertEquals("11", request["idFleet"].asString)
        assertEquals("BASIC_FLEET", request.getAsJsonArray("dicParams")[0].asJsonObject["value"].asString)
    }

    @Test
    fun c07_mapLayersTrafficSatelliteNight() {
        openVehicle("501")
        tap(R.id.btnTraffic)
        tap(R.id.btnSatelliteMap)
        tap(R.id.btnNightMap)
        // The night style is applied later than the taps, so the test waits until a style is set.
        idleUntil(what = "the layers") { map.style != null }
        assertTrue(map.trafficEnabled)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType)
        assertNotNull(map.style)
        // Kept for the next map
        maps.finish()
        // Relaunched with the same intent; traffic and map type must come back from what was
        // stored, not from this activity.
        maps = launch<MapsActivity>(maps.intent).get()
        // HostMap.all holds both maps, the finished one and the new one.
        idleUntil(what = "the map") { HostMap.all.size == 2 && maps.findViewById<View>(R.id.vehicle_detail_card).isShown }
        assertTrue(map.trafficEnabled)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType)
        // The options panel (menu button) shows them on and turns one off; a refresh of the
        // vehicle's card landing meanwhile hides the panel, so its buttons are clicked as they stand
        tap(R.id.btnMenu)
        // The options panel opens asynchronously, so the test waits for isShownMapOptions before
        // clicking inside it.
        idleUntil(what = "the options") { maps.isShownMapOptions }
        maps.findViewById<View>(R.id.actionTraffic).performClick()
        idleUntil(what = "the traffic off") { !map.trafficEnabled }
        // The default true means a key that was never written would also fail; only a stored false
        // passes.
        assertFalse(ManagerPreferences().getBoolean(app, "TRAFFIC_ENABLE_PREF", true))
        maps.findViewById<View>(R.id.closeMapOptions).performClick()
        // Closing the options also hides the navigation view.
        assertFalse(maps.findViewById<View>(R.id.viewNavigation).isShown)
    }

    @Test
    fun c08_navigateToTheVehicleWithGoogleMapsOrWaze() {
        // The phone fix must exist before the screen opens, or navigation only shows a toast (see
        // the last test).
        phoneAt(4.6097, -74.0817)
        openVehicle("501")
        tap(R.id.btnGoogleMaps)
        val google = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, google.action)
        assertEquals("com.google.android.apps.maps", google.`package`)
        // The origin is the phone and the destination is the vehicle; its latitude 4.7110 becomes
        // "4.711" because a Double prints without the trailing zero.
        assertEquals("https://www.google.com/maps/dir/?api=1&origin=4.6097,-74.0817&destination=4.711,-74.0721&travelmode=driving", google.dataString)
        tap(R.id.btnWaze)
        assertEquals("https://waze.com/ul?ll=4.711,-74.0721&navigate=yes", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun c09_centreTheMapOnMyPosition() {
        // START_MY_LOCATION is stored before the map opens so the screen reads it at start.
        ManagerPreferences().putBoolean(app, "START_MY_LOCATION", true)
        openAllDevices()
        phoneAt(4.6097, -74.0817)
        tap(R.id.btnMyLocation)
        assertEquals(LatLng(4.6097, -74.0817), map.cameraTarget)
        // Zoom 18 for the phone, closer than the 13 used for a vehicle, and a marker for the phone
        // is added last.
        assertEquals(18f, map.zoom)
        assertEquals(LatLng(4.6097, -74.0817), map.markers().last().position)
    }

    @Test
    fun c10_allowedSpeedOfTheRoad() {
        openVehicle("501")
        // The road's speed limit arrives after the card, so the test waits for the odometer text.
        idleUntil(what = "the speed limit") { text(R.id.textOdometer).isNotEmpty() }
        assertTrue(maps.findViewById<View>(R.id.viewOdometerTimer).isShown)
        assertEquals("60.0", text(R.id.textOdometer))
        // The needle turns by the limit itself: 60 gives a rotation of 60 degrees.
        assertEquals(60f, maps.findViewById<View>(R.id.pointerOdometer).rotation)
        // On another road the needle follows its limit (asked every 3 s)
        moveVehicle("501", "4.7250", "-74.0560", "2025-01-15 13:50:10")
        // The move puts the vehicle on a road whose limit is 80, picked up at the next 3 s query.
        passUntil("the new road's limit") { text(R.id.textOdometer) == "80.0" }
        assertEquals(80f, maps.findViewById<View>(R.id.pointerOdometer).rotation)
    }

    @Test
    fun c11_vehicleDataCard() {
        openVehicle("501")
        // Tapping the plate toggles the data panel; the second tap below hides it again.
        tap(R.id.textPlate)
        assertTrue(maps.findViewById<View>(R.id.viewDataVehicle).isShown)
        // The raw report timestamp, unlike the day/month/year form on the card.
        assertEquals("2025-01-15 13:45:10", text(R.id.dataLastReportingGPS))
        assertEquals("4.7110", text(R.id.dataLatitude))
        assertEquals("-74.0721", text(R.id.dataLongitude))
        assertEquals("42 km/h", text(R.id.dataSpeed))
        // The course icon is rotated by the course value, 15 degrees.
        assertEquals(15f, maps.findViewById<View>(R.id.dataImgCourse).rotation)
        tap(R.id.textPlate)
        assertFalse(maps.findViewById<View>(R.id.viewDataVehicle).isShown)
    }

    @Test
    fun c12_vehicleActionMenu() {
        openVehicle("501")
        tap(R.id.btnMenuFloating)
        assertTrue(maps.findViewById<View>(R.id.viewBtnsFloating).isShown)
        val opened = mutableListOf<Intent>()
        // Each tap is followed by popping the started intent, so opened keeps the same order as
        // the actions.
        for (action in listOf(R.id.actionJourney, R.id.actionHistories, R.id.actionCommands, R.id.actionEvent, R.id.actionShareLocation)) {
            tap(action)
            opened += shadowOf(app).nextStartedActivity
        }
        assertEquals(listOf(CourseListActivity::class, HistoricalActivity::class, CommandsActivity::class, EventsActivity::class, ShareLocationActivity::class)
            .map { it.java.name }, opened.map { it.component!!.className })
        // Each target gets its own extra key: some get the vehicle id 501, others the plate
        // ABC123.
        assertEquals("501", opened[0].getStringExtra("VEHICLE_ID_SELECT"))
        assertEquals("ABC123", opened[1].getStringExtra("VEHICLE_PLATE_HST_SELECT"))
        assertEquals("501", opened[2].getStringExtra("VEHICLE_ID_COMMANDS_ACTIVITY"))
        assertEquals("ABC123", opened[3].getStringExtra("VEHICLE_PLATE_HST_SELECT"))
        assertEquals("501", opened[4].getStringExtra("VEHICLE_ID_HST_SELECT"))
        tap(R.id.btnMenuFloating)
        assertFalse(maps.findViewById<View>(R.id.viewBtnsFloating).isShown)
    }

    @Test
    fun c13_returnHomeFromMapMode() {
        // With START_MAP_MODE set, login goes straight to the map instead of the dashboard.
        ManagerPreferences().putBoolean(app, "START_MAP_MODE", true)
        val opened = loginAs("space.demo", "Space123")
        // getIntExtra falls back to 0, so a missing extra fails as well as a wrong one.
        assertEquals(1, opened.getIntExtra("TYPE_MAP_DEVICE", 0))
        maps = launch<MapsActivity>(opened).get()
        tap(R.id.btnHome)
        assertEquals(MainSpaceActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xxhdpi") // a phone's screen, where the groups stay apart
    fun clusterColourBySize() {
        // Groups of vehicles far apart: up to 8 yellow, 9 to 50 blue, over 50 red
        val spots = mapOf(8 to LatLng(12.58, -81.70), 9 to LatLng(1.21, -77.28), 50 to LatLng(10.39, -75.51), 51 to LatLng(-4.20, -69.94))
        // Vehicle 502's row is the template; each copy changes only its id, plate and position.
        val base = vehicle("502")
        for ((n, spot) in spots) for (i in 0 until n) backend.store().insert("vehicles", base.deepCopy().apply {
            // Ids 1000 + n*100 + i stay distinct: n=9 gives 1900-1908 and n=51 gives 6100-6150, so
            // no group overlaps another.
            addProperty("VEHID", 1000 + n * 100 + i); addProperty("VEH_LCNS", "G$n-$i")
            // Each vehicle sits 0.0001 degrees north of the previous one, so a group of 51 spans
            // only 0.005 degrees and clusters together.
            addProperty("Latitude", (spot.latitude + i * 0.0001).toString()); addProperty("Longitude", spot.longitude.toString())
        })
        openAllDevices()
        // Seven markers: the three original vehicles plus one cluster marker for each of the four
        // groups.
        idleUntil(what = "the clusters") { map.markers().size == 3 + spots.size }
        val colours = spots.mapValues { (_, spot) ->
            val icon = map.markers().single { Math.abs(it.position.latitude - spot.latitude) < 0.1 && Math.abs(it.position.longitude - spot.longitude) < 0.1 }.icon!!.bitmap!!
            // Samples the pixel at the horizontal centre, 10 px from the top, the same point
            // colourOf reads from each drawable.
            icon.getPixel(icon.width / 2, 10)
        }
        fun colourOf(res: Int) = android.graphics.BitmapFactory.decodeResource(maps.resources, res).let { it.getPixel(it.width / 2, 10) }
        assertEquals(mapOf(8 to R.drawable.yellow_cluster, 9 to R.drawable.blue_cluster, 50 to R.drawable.blue_cluster, 51 to R.drawable.red_cluster)
            .mapValues { colourOf(it.value) }, colours)
    }

    @Test
    fun theVehicleIsAskedForEveryFiveSecondsWhileItsMapIsShown() {
        launch<Activity>(loginAs("space.demo", "Space123"))
        JumpToMapUseCase(app).launcherMapOneDevice(DataMobileDevice().apply { vehId = "501" })
        val controller = launch<MapsActivity>(nextStarted())
        maps = controller.get()
        idleUntil(what = "the vehicle") { sent("sentLocationByMobileList").isNotEmpty() }
        // At each refresh the label counts down the seconds to the next one
        while (text(R.id.textTimer) == "5") idleFor(100)
        // One reading now and four more a second apart: 4, 3, 2, 1, 0.
        val labels = listOf(text(R.id.textTimer)) + (1..4).map { idleFor(1_000); text(R.id.textTimer) }
        assertEquals(listOf("4", "3", "2", "1", "0"), labels)
        passUntil("the third request") { sent("sentLocationByMobileList").size >= 3 }
        val asked = sent("sentLocationByMobileList").size
        // Exactly three requests by then; more would mean extra or overlapping timers.
        assertEquals(3, asked)
        controller.pause().stop()
        // 15 s while stopped would cover three refreshes; the count must not change.
        idleFor(15_000)
        assertEquals(asked, sent("sentLocationByMobileList").size)
        controller.restart().resume()
        passUntil("the request on return") { sent("sentLocationByMobileList").size > asked }
        // Returning sends exactly one request at once, not a catch-up burst.
        assertEquals(asked + 1, sent("sentLocationByMobileList").size)
    }

    @Test
    fun aVehicleMissingFromTheLastLocationCacheIsAskedToTheConsole() {
        // No GPS fix: the cache has no entry for it
        openVehicle("503")
        val request = sent("sentDataMobileConsole").last()
        assertEquals("503", request["vehId"].asString)
        // A DATA request carrying vehId, unlike the BASIC list requests.
        assertEquals("DATA", request.getAsJsonArray("dicParams")[0].asJsonObject["value"].asString)
        assertEquals("GHI789", text(R.id.textPlate))
        assertEquals("Avenida Caracas # 1-50, Bogotá", text(R.id.textLocation))
        assertEquals(LatLng(4.5981, -74.0760), marker("GHI789").position)
    }

    @Test
    fun anExpiredSessionIsRenewedAndTheVehiclesAskedAgain() {
        val home = launch<Activity>(loginAs("space.demo", "Space123")).get()
        idleUntil(what = "the dashboard") { home.findViewById<View>(R.id.locationPlanetBtn) != null }
        idleFor(1_000)
        // Two hours on the backend clock make the session from the login expire before the map
        // asks for vehicles.
        backend.advanceClock(java.time.Duration.ofHours(2))
        home.findViewById<View>(R.id.locationPlanetBtn).performClick()
        maps = launch<MapsActivity>(nextStarted()).get()
        passUntil("a new login") { backend.store().sessions().size >= 2 }
        passUntil("the vehicles") { map.markers().size == 3 }
        // Two BASIC requests: the one the expired session lost and the one repeated after the new
        // login.
        assertEquals(2, sent("sentDataMobileConsole").count { it.getAsJsonArray("dicParams")[0].asJsonObject["value"].asString == "BASIC" })
    }

    @Test
    fun aSessionTheServerNoLongerKnowsGoesBackToTheLogin() {
        val home = launch<Activity>(loginAs("space.demo", "Space123")).get()
        // The new backend no longer knows the session made at login.
        backend = restartBackend()
        idleUntil(what = "the dashboard") { home.findViewById<View>(R.id.locationPlanetBtn) != null }
        home.findViewById<View>(R.id.locationPlanetBtn).performClick()
        maps = launch<MapsActivity>(nextStarted()).get()
        // The screen sends the user to the login.
        assertEquals(com.co.melrevio.view.activities.LoginActivity::class.java.name, nextStarted().component!!.className)
        // INIT_SESSION is read with default true, so only a stored false passes.
        assertFalse(ManagerPreferences().getBoolean(app, "INIT_SESSION", true))
        assertTrue(map.markers().isEmpty())
    }

    @Test
    fun navigationWaitsForThePhonesLocationAndAsksToTurnItOn() {
        openVehicle("501")
        // No fix yet: nothing opens, the user is told to try again
        tap(R.id.btnGoogleMaps)
        assertEquals(maps.getString(R.string.updating_location_try_again_later), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
        // Location turned off: the dialog that leads to the settings
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        tap(R.id.btnGoogleMaps)
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(maps.getString(R.string.location_disabled_title), shadowOf(dialog).title.toString())
        // The dialog's positive button opens the system location settings.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(100)
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    /** The phone's last known position (what the fused provider answers). */
    private fun phoneAt(lat: Double, lng: Double) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            // Stamped with the current time.
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        }
        // Handed to Robolectric's LocationManager shadow, which serves it as the phone's location.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
    }
}

/**
 * Collects texts depth-first from visible views only; a hidden ViewGroup drops its whole subtree,
 * and buttons count because they are TextViews.
 */
fun texts(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

