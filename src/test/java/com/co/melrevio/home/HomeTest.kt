package com.co.melrevio.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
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
import com.co.melrevio.view.activities.TechniciansMainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class HomeTest : SpaceHomeTest() {

    private fun tiles(): List<String> =
        home.findViewById<RecyclerView>(R.id.recycler_dashboard_states).rows().map { it.shownTexts().joinToString(" ") }

    private fun storedFilter(): DataFilterPref? = AppSpace(app).dataFilterPrefDao().getAll().firstOrNull()

    @Test
    fun b01_homeTabShowsDateGreetingAndTheGeneralAndSpeedPages() {
        openHome("space.demo", "Space123")
        assertEquals(Utils().getDateTodayDay(), text(R.id.txt_date))
        assertEquals(app.getString(Utils().getGreetingCurrentTime()), text(R.id.txt_schedule))
        val tabs = home.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("General", "Velocidad"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun b02_dashboardCountsFleetsVehiclesAndEachStatus() {
        openHome("space.fleet", "Fleet123")
        assertEquals("3", text(R.id.txt_num_fleet))
        assertEquals("6", text(R.id.txt_num_devices))
        assertEquals(listOf("4 En línea 66.7%", "1 Fuera de línea 16.7%", "4 Encendidos 66.7%", "1 Apagados 16.7%",
            "1 Sin GPS 16.7%", "1 Sin batería 16.7%", "1 En reposo 16.7%", "0 Motor apagado 0.0%"), tiles())
        assertEquals("2", text(R.id.txtSafeParkingVehicles))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.safeParkingCard).visibility)
    }

    @Test
    fun b03_tappingAStatusTileListsTheDevicesInThatStatus() {
        openHome("space.fleet", "Fleet123")
        home.findViewById<RecyclerView>(R.id.recycler_dashboard_states).rows()[0].findViewById<View>(R.id.viewClick).performClick()
        idleFor(1000)
        assertTrue(storedFilter()!!.onLine)
        assertEquals(R.id.navigation_mobiles, home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view).selectedItemId)
    }

    @Test
    fun b04_viewAllDevicesClearsTheFiltersAndOpensTheDevices() {
        openHome("space.fleet", "Fleet123")
        AppSpace(app).dataFilterPrefDao().insertAll(DataFilterPref().also { it.noGps = true })
        home.findViewById<View>(R.id.view_all_devices).performClick()
        idleFor(1000)
        assertEquals(null, storedFilter())
        assertEquals(R.id.navigation_mobiles, home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view).selectedItemId)
    }

    @Test
    fun b05_safeParkingCardListsTheVehiclesInSafeParking() {
        openHome("space.fleet", "Fleet123")
        home.findViewById<View>(R.id.safeParkingCard).performClick()
        idleFor(1000)
        assertTrue(storedFilter()!!.safeParking)
        assertEquals(R.id.navigation_mobiles, home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view).selectedItemId)
    }

    @Test
    fun b06_bleCardListsTheVehiclesWithBluetoothDevices() {
        openHome("space.fleet", "Fleet123")
        home.findViewById<View>(R.id.bleDevicesCard).performClick()
        idleFor(1000)
        assertTrue(storedFilter()!!.bluetoothDevices)
        assertEquals(R.id.navigation_mobiles, home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view).selectedItemId)
    }

    @Test
    fun b07_whatsAppButtonWritesToTheProvider() {
        openHome("space.demo", "Space123")
        val button = home.findViewById<View>(R.id.cardWhatsapp)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        val intent = nextStarted()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("whatsapp://send?phone=573000000100&text=Buen día, ", intent.data.toString())
    }

    @Test
    fun b08_myAppsListsTheAppsAndEachOpensItsScreen() {
        openHome("space.demo", "Space123")
        home.findViewById<View>(R.id.imgMyApps).performClick()
        val myApps = launch<MyAppsActivity>(nextStarted()).get()
        idleFor(500)
        val rows = myApps.findViewById<RecyclerView>(R.id.recyclerMyApps).rows()
        assertEquals(listOf("Tablero", "Técnicos", "FUEC"), rows.map { it.shownTexts().first() })
        rows[0].findViewById<View>(R.id.btnMyApp).performClick()
        assertEquals(DashboardWebMyAppActivity::class.java.name, nextStarted().component!!.className)
        rows[1].findViewById<View>(R.id.btnMyApp).performClick()
        assertEquals(TechniciansMainActivity::class.java.name, nextStarted().component!!.className)
        // FUEC: the QR is scanned, and a FUEC document opens in the browser
        rows[2].findViewById<View>(R.id.btnMyApp).performClick()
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
        idleFor(500)
        val url = shadowOf(web.findViewById<WebView>(R.id.webView1)).lastLoadedUrl
        assertTrue(url, url.startsWith("https://gps.fleet.example/Site/Main.aspx?s="))
        val user = AppSpace(app).dataUserDao().getAll()[0].toString()
        val encoded = android.util.Base64.encodeToString(user.toByteArray(), android.util.Base64.DEFAULT).replace("\n", "")
        assertTrue(url, url.contains("?s=$encoded&date="))
    }

    @Test
    fun b10_planetButtonOpensTheMapOfAllDevicesInMapMode() {
        openHome("space.demo", "Space123")
        assertEquals(View.GONE, home.findViewById<View>(R.id.locationPlanetBtn).visibility)
        ManagerPreferences().putBoolean(app, "START_MAP_MODE", true)
        homeController.pause().resume()
        val planet = home.findViewById<View>(R.id.locationPlanetBtn)
        assertEquals(View.VISIBLE, planet.visibility)
        planet.performClick()
        val intent = nextStarted()
        assertEquals(MapsActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("TYPE_MAP_DEVICE", 0))
    }

    @Test
    fun b11_accountWithoutFleetsIsWarnedOnce() {
        openHome("space.empty", "Empty123")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
        assertEquals("Tu usuario no tiene flotas ni vehículos asignados", shadowOf(dialog).message.toString())
        // The next refresh (40 s) shows no second warning while this one is open
        idleFor(41_000)
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog())
        // Once accepted, a later refresh warns again
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(41_000)
        assertTrue(dialog != ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun b12_helpTourWalksThroughTheFiveSteps() {
        openHome("space.demo", "Space123")
        home.findViewById<View>(R.id.img_help).performClick()
        idleFor(200)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.blurView).visibility)
        val titles = mutableListOf(text(R.id.currentDialogTitle))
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
        val intent = loginAs("space.fleet", "Fleet123")
        setNetwork(online = false)
        homeController = launch(intent)
        idleFor(1000)
        assertTrue(AppSpace.connectionStatusInstance.isInOfflineMode())
        assertEquals(0, consoleRequests().size)
        idleFor(1500) // 2 s after the connection state is known
        assertEquals(listOf("AddFleetList=FLEET"), consoleRequests().single().dicParams())
        setNetwork(online = true)
        idleFor(100)
        assertFalse(AppSpace.connectionStatusInstance.isInOfflineMode())
    }

    @Test
    fun a19_closeSessionFromTheDashboardMenu() {
        openHome("space.demo", "Space123")
        shadowOf(home).clickMenuItem(R.id.action_close_session)
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        assertFalse(ManagerPreferences().getBoolean(app, "INIT_SESSION", true))
        assertTrue(home.isFinishing)
    }

    @Test
    fun eachStatusTileSetsItsOwnFilter() {
        openHome("space.fleet", "Fleet123")
        val flags = mutableListOf<String>()
        for (i in 0 until 8) {
            openTab(R.id.navigation_home)
            idleUntil { tiles().size == 8 }
            home.findViewById<RecyclerView>(R.id.recycler_dashboard_states).rows()[i].findViewById<View>(R.id.viewClick).performClick()
            idleFor(1000)
            val f = storedFilter()!!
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
        val first = statusRequests().size
        idleFor(40_500)
        assertEquals(first + 1, statusRequests().size)
        openTab(R.id.navigation_mobiles)
        val away = statusRequests().size
        idleFor(81_000)
        assertEquals(away, statusRequests().size)
    }
}
