/*
 * Exercises the Space home screen against the test backend. Each test logs a seeded user in
 * through openHome, then reads the dashboard counters and status tiles or taps cards, tabs and
 * menu items. It checks the next started activity, the DataFilterPref row the app stored, or what
 * the backend recorded. The tiles and filter helpers read state fresh on every call, so they can
 * be passed to eventually, which keeps running the looper until the asynchronously loaded data
 * matches.
 */
package com.co.melrevio.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataFilterPref
import com.co.melrevio.testing.rows
import com.co.melrevio.testing.shownTexts
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.activities.DashboardWebMyAppActivity
import com.co.melrevio.view.activities.LoginActivity
import com.co.melrevio.view.activities.MapsActivity
import com.co.melrevio.view.activities.MyAppsActivity
import com.co.melrevio.view.activities.ProfileActivity
import com.co.melrevio.view.activities.TechniciansMainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class HomeTest : SpaceHomeTest() {

    /**
     * Each dashboard row becomes one string of its shown texts joined by spaces, such as "4 En
     * línea 66.7%" for count, label and share.
     */
    private fun tiles(): List<String> =
        home.findViewById<RecyclerView>(R.id.recycler_dashboard_states).rows().map { it.shownTexts().joinToString(" ") }

    /**
     * Returns the first stored filter row, or null when none is stored; tapping a tile or card
     * leaves the row this reads.
     */
    private fun storedFilter(): DataFilterPref? = AppSpace(app).dataFilterPrefDao().getAll().firstOrNull()

    /**
     * The bottom navigation's selected item shows which tab the home switched to after a tap.
     */
    private fun selectedTab() = home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId

    @Test
    fun b01_homeTabShowsDateGreetingAndTheGeneralAndSpeedPages() {
        openHome("space.demo", "Space123")
        // Both expectations come from the app's own Utils, so the check is that they reach the
        // header, whatever their wording.
        assertEquals(Utils().getDateTodayDay(), text(R.id.txt_date))
        assertEquals(app.getString(Utils().getGreetingCurrentTime()), text(R.id.txt_schedule))
        val tabs = home.findViewById<TabLayout>(R.id.tabs)
        // Tab labels are read by index, so their order is part of the check.
        assertEquals(listOf("General", "Velocidad"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        home.findViewById<View>(R.id.img_settings).performClick()
        assertEquals(ProfileActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun b02_dashboardCountsFleetsVehiclesAndEachStatus() {
        openHome("space.fleet", "Fleet123")
        // Each tile's share is its count over the 6 vehicles, as 4 / 6 = 66.7% and 1 / 6 = 16.7%.
        // A vehicle can count in several tiles, so the tile counts add up to 13, not 6.
        assertEquals("3", text(R.id.txt_num_fleet))
        assertEquals("6", text(R.id.txt_num_devices))
        assertEquals(listOf("4 En línea 66.7%", "1 Fuera de línea 16.7%", "4 Encendidos 66.7%", "1 Apagados 16.7%",
            "1 Sin GPS 16.7%", "1 Sin batería 16.7%", "1 En reposo 16.7%", "0 Motor apagado 0.0%"), tiles())
        assertEquals("2", text(R.id.txtSafeParkingVehicles))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.safeParkingCard).visibility)
        // A vehicle goes offline; the user pulls the dashboard down to refresh it
        synchronized(backend.store()) {
            backend.store().find("vehicles", "VEHID", "511").add("Status", com.google.gson.JsonParser.parseString("[\"OFFLINE\", \"IGNOFF\"]"))
        }
        pullDown(home.findViewById(R.id.refreshLayoutDashboard))
        // After the refresh one vehicle moves from online to offline: 3 / 6 = 50.0% and 2 / 6 =
        // 33.3%.
        eventually("3 En línea 50.0%") { tiles()[0] }
        assertEquals("2 Fuera de línea 33.3%", tiles()[1])
        // The refresh listener must also turn off the spinner that pullDown turned on.
        assertFalse(home.findViewById<SwipeRefreshLayout>(R.id.refreshLayoutDashboard).isRefreshing)
    }

    /** The end of a pull: the layout shows its spinner and calls its listener (its animation does not run here). */
    private fun pullDown(layout: SwipeRefreshLayout) {
        // Setting isRefreshing first leaves the state a real pull leaves. mListener is private, so
        // reflection reaches it, and the cast throws when no listener was set.
        layout.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun b03_tappingAStatusTileListsTheDevicesInThatStatus() {
        openHome("space.fleet", "Fleet123")
        // Row 0 is the online tile, so the stored filter must have onLine set once the home has
        // switched to the devices tab.
        home.findViewById<RecyclerView>(R.id.recycler_dashboard_states).rows()[0].findViewById<View>(R.id.viewClick).performClick()
        eventually(R.id.navigation_mobiles) { selectedTab() }
        assertTrue(storedFilter()!!.onLine)
    }

    @Test
    fun b04_viewAllDevicesClearsTheFiltersAndOpensTheDevices() {
        openHome("space.fleet", "Fleet123")
        // A filter is stored first, so the test can see view-all delete it and storedFilter return
        // null.
        AppSpace(app).dataFilterPrefDao().insertAll(DataFilterPref().also { it.noGps = true })
        home.findViewById<View>(R.id.view_all_devices).performClick()
        eventually(R.id.navigation_mobiles) { selectedTab() }
        assertEquals(null, storedFilter())
    }

    @Test
    fun b05_safeParkingCardListsTheVehiclesInSafeParking() {
        openHome("space.fleet", "Fleet123")
        home.findViewById<View>(R.id.safeParkingCard).performClick()
        eventually(R.id.navigation_mobiles) { selectedTab() }
        assertTrue(storedFilter()!!.safeParking)
    }

    @Test
    fun b06_bleCardListsTheVehiclesWithBluetoothDevices() {
        openHome("space.fleet", "Fleet123")
        home.findViewById<View>(R.id.bleDevicesCard).performClick()
        eventually(R.id.navigation_mobiles) { selectedTab() }
        assertTrue(storedFilter()!!.bluetoothDevices)
    }

    @Test
    fun b07_whatsAppButtonWritesToTheProvider() {
        openHome("space.demo", "Space123")
        val button = home.findViewById<View>(R.id.cardWhatsapp)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        // The tap starts a VIEW intent; only its action and its whole data URI are checked, not
        // which app would handle it.
        val intent = nextStarted()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("whatsapp://send?phone=573000000100&text=Buen día, ", intent.data.toString())
    }

    @Test
    fun b08_myAppsListsTheAppsAndEachOpensItsScreen() {
        openHome("space.demo", "Space123")
        home.findViewById<View>(R.id.imgMyApps).performClick()
        // MyAppsActivity is launched from the captured intent, so it gets the same extras the home
        // sent.
        val myApps = launch<MyAppsActivity>(nextStarted()).get()
        val list = myApps.findViewById<RecyclerView>(R.id.recyclerMyApps)
        // The app list arrives asynchronously; the first shown text of each row is its title, and
        // the three must come in this order.
        eventually(listOf("Tablero", "Técnicos", "FUEC")) { list.rows().map { it.shownTexts().first() } }
        val rows = list.rows()
        rows[0].findViewById<View>(R.id.btnMyApp).performClick()
        assertEquals(DashboardWebMyAppActivity::class.java.name, nextStarted().component!!.className)
        rows[1].findViewById<View>(R.id.btnMyApp).performClick()
        assertEquals(TechniciansMainActivity::class.java.name, nextStarted().component!!.className)
        // FUEC: the QR is scanned, and a FUEC document opens in the browser
        rows[2].findViewById<View>(R.id.btnMyApp).performClick()
        // The third row starts a ZXing scan intent. receiveResult then hands back a scan result as
        // the scanner would, and a FUEC link is opened as a VIEW intent.
        val scan = nextStarted()
        assertEquals("com.google.zxing.client.android.SCAN", scan.action)
        shadowOf(myApps).receiveResult(scan, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", "https://maps.vendor.example/fuec/123"))
        val browser = nextStarted()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://maps.vendor.example/fuec/123", browser.data.toString())
    }

    @Test
    fun b09_webDashboardLoadsTheFleetSiteForTheUser() {
        openHome("space.demo", "Space123")
        val web = launch<DashboardWebMyAppActivity>(Intent(app, DashboardWebMyAppActivity::class.java)).get()
        // The page load is not immediate, so the test idles until the WebView shadow has recorded
        // a URL.
        idleUntil { shadowOf(web.findViewById<WebView>(R.id.webView1)).lastLoadedUrl != null }
        val url = shadowOf(web.findViewById<WebView>(R.id.webView1)).lastLoadedUrl
        assertTrue(url, url.startsWith("https://gps.fleet.example/Site/Main.aspx?s="))
        // The s parameter is the stored user's toString in Base64 with line breaks removed, then
        // URI-encoded, so the test rebuilds it the same way; the date parameter after it is not
        // checked.
        val user = AppSpace(app).dataUserDao().getAll()[0].toString()
        val encoded = android.util.Base64.encodeToString(user.toByteArray(), android.util.Base64.DEFAULT).replace("\n", "")
        assertTrue(url, url.contains("?s=${android.net.Uri.encode(encoded)}&date="))
    }

    @Test
    fun b10_planetButtonOpensTheMapOfAllDevicesInMapMode() {
        openHome("space.demo", "Space123")
        // The planet button follows START_MAP_MODE, so the test pauses and resumes the home to
        // have the new value shown.
        assertEquals(View.GONE, home.findViewById<View>(R.id.locationPlanetBtn).visibility)
        ManagerPreferences().putBoolean(app, "START_MAP_MODE", true)
        homeController.pause().resume()
        val planet = home.findViewById<View>(R.id.locationPlanetBtn)
        assertEquals(View.VISIBLE, planet.visibility)
        planet.performClick()
        val intent = nextStarted()
        assertEquals(MapsActivity::class.java.name, intent.component!!.className)
        // Giving getIntExtra a default of 0 makes a missing extra fail the check.
        assertEquals(1, intent.getIntExtra("TYPE_MAP_DEVICE", 0))
    }

    @Test
    fun b11_accountWithoutFleetsIsWarnedOnce() {
        openHome("space.empty", "Empty123")
        // space.empty has no fleets, so both counts are 0 and the safe-parking card stays hidden.
        assertEquals(listOf("0", "0"), listOf(text(R.id.txt_num_fleet), text(R.id.txt_num_devices)))
        assertEquals(View.GONE, home.findViewById<View>(R.id.safeParkingCard).visibility)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
        assertEquals("Tu usuario no tiene flotas ni vehículos asignados", shadowOf(dialog).message.toString())
        // The next refresh (40 s) shows no second warning while this one is open
        idleFor(41_000)
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog())
        // Once accepted, a later refresh warns again
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(41_000)
        // The new warning is a different dialog object, so inequality with the old one shows that
        // a warning was shown again.
        eventually(true) { dialog != ShadowAlertDialog.getLatestAlertDialog() }
    }

    @Test
    fun b12_helpTourWalksThroughTheFiveSteps() {
        openHome("space.demo", "Space123")
        home.findViewById<View>(R.id.img_help).performClick()
        // Short idles let the tour's view changes run before its title is read.
        idleFor(200)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.blurView).visibility)
        val titles = mutableListOf(text(R.id.currentDialogTitle))
        // Four Next taps after the first title give five titles; Previous from Notificaciones must
        // then return to Histórico.
        repeat(4) {
            home.findViewById<View>(R.id.btnNextHelp).performClick()
            idleFor(100)
            titles += text(R.id.currentDialogTitle)
        }
        assertEquals(listOf("Pestaña General", "Pestaña Velocidad", "Vehículos", "Histórico", "Notificaciones"), titles)
        home.findViewById<View>(R.id.btnPreviousHelp).performClick()
        idleFor(100)
        assertEquals("Histórico", text(R.id.currentDialogTitle))
        home.findViewById<View>(R.id.closeDialog).performClick()
        idleFor(100)
        assertEquals(View.GONE, home.findViewById<View>(R.id.blurView).visibility)
    }

    @Test
    fun b22_homeFollowsTheConnectionAndAsksForTheDevicesOnceItIsKnown() {
        // Logging in without openHome lets the network be set offline before the home launches, so
        // the home's first view of the connection is none.
        val intent = loginAs("space.fleet", "Fleet123")
        setNetwork(online = false)
        homeController = launch(intent)
        idleFor(1000)
        assertTrue(AppSpace.connectionStatusInstance.isInOfflineMode())
        // No console request may go out before the delay after the connection state is known.
        assertEquals(0, consoleRequests().size)
        idleFor(1500) // 2 s after the connection state is known
        // A single console request with the one parameter AddFleetList=FLEET goes out, with the
        // phone still offline.
        eventually(listOf(listOf("AddFleetList=FLEET"))) { consoleRequests().map { it.dicParams() } }
        setNetwork(online = true)
        idleFor(100)
        // Going back online clears the app-wide offline mode held in
        // AppSpace.connectionStatusInstance.
        assertFalse(AppSpace.connectionStatusInstance.isInOfflineMode())
    }

    @Test
    fun a19_closeSessionFromTheDashboardMenu() {
        openHome("space.demo", "Space123")
        // The menu item is clicked through the activity's shadow, without opening the options
        // menu.
        shadowOf(home).clickMenuItem(R.id.action_close_session)
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        // The default true makes a missing key fail the check, so INIT_SESSION must have been
        // written as false.
        assertFalse(ManagerPreferences().getBoolean(app, "INIT_SESSION", true))
        assertTrue(home.isFinishing)
    }

    @Test
    fun eachStatusTileSetsItsOwnFilter() {
        openHome("space.fleet", "Fleet123")
        val flags = mutableListOf<String>()
        for (i in 0 until 8) {
            // Each round returns to the home tab and waits for all 8 tiles, since the previous tap
            // left the home on the devices tab.
            openTab(R.id.navigation_home)
            eventually(8) { tiles().size }
            home.findViewById<RecyclerView>(R.id.recycler_dashboard_states).rows()[i].findViewById<View>(R.id.viewClick).performClick()
            eventually(R.id.navigation_mobiles) { selectedTab() }
            val f = storedFilter()!!
            // Only flags set to true are kept, so each round's string names the one flag its tile
            // set; two set flags would join with a comma and fail the comparison.
            flags += listOf("onLine" to f.onLine, "noLocation" to f.noLocation, "enables" to f.enables,
                "disables" to f.disables, "noGps" to f.noGps, "noBattery" to f.noBattery, "sleeping" to f.sleeping,
                "cmdOff" to f.cmdOff).filter { it.second }.joinToString { it.first }
        }
        // Tiles in the dashboard's order: ONLINE, OFFLINE, IGNON, IGNOFF, NOGPS, BATERY, SLEEP, EngineShutdown
        assertEquals(listOf("onLine", "noLocation", "enables", "disables", "noGps", "noBattery", "sleeping", "cmdOff"), flags)
    }

    @Test
    fun statusRefreshRunsEvery40sOnlyWhileTheDashboardIsShown() {
        openHome("space.fleet", "Fleet123")
        // Counts are compared against the number before waiting, since the test does not fix how
        // many requests opening the home sends.
        val first = statusRequests().size
        // 40 500 ms covers one 40 s period, so exactly one more status request must arrive.
        idleFor(40_500)
        eventually(first + 1) { statusRequests().size }
        openTab(R.id.navigation_mobiles)
        val away = statusRequests().size
        // 81 000 ms covers two periods; with the devices tab shown, none may be sent.
        idleFor(81_000)
        assertEquals(away, statusRequests().size)
    }
}
