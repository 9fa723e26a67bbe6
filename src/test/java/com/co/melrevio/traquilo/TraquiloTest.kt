/*
 * Robolectric tests of the Traquilo brand's screens, driven through Compose semantics on a 400×900
 * dp screen. Each test logs the sample Traquilo user in along AppTest's splash-and-login path. It
 * then launches the vehicles, locations, menu or notifications screen from the intents the app
 * starts, editing the backend store first where a case needs other data. Nodes are found by text,
 * waits poll the Compose tree while idling the main looper, and map contents are read through
 * HostMap. After logout and biometric changes, the preferences and database are checked directly.
 */
package com.co.melrevio.traquilo

import android.content.Intent
import android.hardware.biometrics.BiometricManager as FrameworkBiometricManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.MapDevicesList
import com.co.melrevio.testing.AppTest
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.activities.DeviceLocationsMapActivity
import com.co.melrevio.view.activities.LoginActivity
import com.co.melrevio.view.activities.MenuActivity
import com.co.melrevio.view.activities.NotificationsActivity
import com.co.melrevio.view.activities.SplashActivity
import com.co.melrevio.view.activities.TraquiloMapActivity
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonArray
import host.HostMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowToast

/**
 * The fixed screen size keeps node bounds stable, which the top-bar search in clickTopBarRightIcon
 * relies on.
 */
@Config(qualifiers = "w400dp-h900dp")
class TraquiloTest : AppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Play services has the map renderer loaded, as on a phone that has shown a map before; the screens build
     * camera updates as soon as the devices come, which the backend stand-in answers before maps-compose has
     * loaded the renderer in the background.
     */
    private fun loginTraquilo(): Intent {
        MapsInitializer.initialize(app)
        // The brand is set before logging in, so the intent the login returns is the Traquilo home
        // screen.
        Utils.brand = Utils.BRAND_TRAQUILO
        return loginAs("traquilo.user@mail.example", "Traquilo123")
    }

    /**
     * Matches the whole text exactly, since onAllNodesWithText defaults to no substring matching;
     * at least one node must have it.
     */
    private fun waitFor(text: String) =
        idleUntil(what = text) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitFor(text: Regex) = idleUntil(what = text.pattern) {
        // Regex.matches must cover the whole text of some text entry of a node, so the pattern
        // must describe all of it; this is for texts that carry elapsed times.
        compose.onAllNodes(SemanticsMatcher("text $text") { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text.matches(it.text) }
        }).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Takes the first of the matching nodes, so a text shown more than once does not fail the
     * lookup.
     */
    private fun node(text: String): SemanticsNodeInteraction = compose.onAllNodesWithText(text).onFirst()

    /**
     * Smaller values are higher on screen; used to compare the vertical order of texts.
     */
    private fun top(text: String) = node(text).fetchSemanticsNode().boundsInRoot.top

    /** The top bar's right icon (menu); of the screen opened last when several are open. */
    private fun clickTopBarRightIcon() {
        val clickable = compose.onAllNodes(hasClickAction())
        // Top-bar icons are the clickable nodes that end within 60 px of the root's top; the index
        // into the unfiltered list is kept for the click.
        val icons = clickable.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.bottom <= 60 }
        val right = icons.maxOf { it.value.boundsInRoot.left }
        // The rightmost left edge wins; among icons sharing it, the last in tree order is taken,
        // which belongs to the screen opened last.
        clickable[icons.last { it.value.boundsInRoot.left == right }.index].performClick()
    }

    /** The vehicles screen of the logged-in Traquilo user, with its vehicle listed. */
    private fun openVehicles(): TraquiloMapActivity {
        // The Traquilo login returns the vehicles screen's intent, which is launched here; the
        // wait below makes sure its list has loaded.
        val vehicles = launch<TraquiloMapActivity>(loginTraquilo()).get()
        waitFor("Carro Traquilo")
        return vehicles
    }

    private fun openMenu(): MenuActivity {
        openVehicles()
        clickTopBarRightIcon()
        return launch<MenuActivity>(nextStarted()).get()
    }

    private fun openLocations(): DeviceLocationsMapActivity {
        openVehicles()
        node("Carro Traquilo").performClick()
        return launch<DeviceLocationsMapActivity>(nextStarted()).get()
    }

    private fun vehicleDate(millis: Long) =
        backend.store().find("vehicles", "VEHID", "506").addProperty("Fecha", "/Date($millis)/")

    @Test
    fun m06_savedSessionStartsStraightIntoTheVehicles() {
        // The first login saves the session; a new splash screen must then skip the login and open
        // the vehicles screen.
        assertEquals(TraquiloMapActivity::class.java.name, loginTraquilo().component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(TraquiloMapActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun m07_vehiclesWithTheirLastUpdate() {
        val vehicles = openVehicles()
        node("Calle 5 # 38-20, Cali").assertExists()
        // "Consultas..." is offered only to users with access code 271, which the sample user
        // lacks (see whatsAppForAllowedUsersOnly).
        assertTrue(compose.onAllNodesWithText("Consultas...").fetchSemanticsNodes().isEmpty())
        // Elapsed time is worded as days, hours and minutes, since the sample vehicle's date lies
        // more than a day back.
        waitFor(Regex("\\d+d \\d+h \\d+m atrás"))
        idleUntil(what = "marker") { HostMap.of(vehicles).markers().isNotEmpty() }
        assertEquals(LatLng(3.4516, -76.5320), HostMap.of(vehicles).markers().single().position)

        node("Carro Traquilo").performClick()
        val opened = nextStarted()
        assertEquals(DeviceLocationsMapActivity::class.java.name, opened.component!!.className)
        assertEquals("506", opened.getParcelableExtra<MapDevicesList>("devices")!!.devices.single().vehID)
        assertEquals(0, opened.getIntExtra("selected", -1))
        // The locations intent was only read, never launched, so the top bar clicked here is still
        // the vehicles screen's.
        clickTopBarRightIcon()
        assertEquals(MenuActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun m08_fiveLatestLocationsOfTheVehicle() {
        val screen = openLocations()
        waitFor("2025-01-15 12:30:00")
        node("Calle 5 # 38-20, Cali").assertExists()
        val map = HostMap.of(screen)
        // Waits for a polyline of five points; the single call below then requires exactly one
        // polyline with points, empty ones aside.
        idleUntil(what = "the route") { map.polylines().any { it.points.size == 5 } }
        val route = map.polylines().single { it.points.isNotEmpty() }.points
        // The route begins and ends at the vehicle's listed position, so the last of the five
        // points repeats the first.
        assertEquals(listOf(LatLng(3.4516, -76.5320), LatLng(3.4700, -76.5280), LatLng(3.4600, -76.5300),
            LatLng(3.4550, -76.5310), LatLng(3.4516, -76.5320)), route)
        assertEquals(5, map.markers().size)
    }

    /** Code 320 (no history permission): the card says there are no locations and a toast tells why. */
    @Test
    fun noHistoryPermissionShowsItsMessage() {
        // Turning HistoryAllowed off for user 1005 makes the backend answer the history request
        // with code 320.
        backend.store().find("users", "UserID", "1005").addProperty("HistoryAllowed", false)
        openLocations()
        waitFor("No hay ubicaciones disponibles")
        assertEquals("Tu usuario no tiene permiso para consultar el histórico", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun m09_notificationsNewestFirst() {
        openMenu()
        node("Resumen de notificaciones").performClick()
        launch<NotificationsActivity>(nextStarted())
        waitFor("Apagado")
        // Each text's top is read; a list already in ascending order means the three notifications
        // are drawn top to bottom in this order.
        val tops = listOf("Exceso de velocidad", "Encendido", "Apagado").map { top(it) }
        assertEquals(tops.sorted(), tops)
        node("2025-01-15 09:30:00").assertExists()
    }

    @Test
    fun m10_menuShowsTheUserAndLogsOut() {
        openMenu()
        // The menu's fields are checked only after this text appears.
        waitFor("3.1.1.8")
        node("traquilo.user@mail.example").assertExists()
        node("Tipo de usuario: Usuario").assertExists()
        node("Términos y condiciones").performClick()
        assertEquals("https://melrevio.example/terminos-y-condiciones", nextStarted().getStringExtra("URL_NOTIFICATION"))
        node("Cerrar sesión").performClick()
        // Logout asks for confirmation, and only "Sí" goes on to the login screen.
        node("Sí").performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        // The default is true, so reading false proves logout wrote the flag.
        assertFalse(ManagerPreferences().getBoolean(app, "INIT_SESSION", true))
        // The token table is cleared in the background, so the test polls until it is empty.
        idleUntil(what = "session data cleared") { AppSpace(app).tokenAuthenticationDao().getAll().isEmpty() }
        // Half a second of looper time lets the remaining logout work finish before the splash
        // screen checks the session.
        idleFor(500)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    /** WhatsApp is offered to users with access code 271 (not to the sample user, see m07): a chat with the distributor. */
    @Test
    fun whatsAppForAllowedUsersOnly() {
        // Adds access code 271 to user 1005, which makes the vehicles screen offer "Consultas...".
        backend.store().find("users", "UserID", "1005").add("AccessControl", JsonArray().apply { add(271) })
        openVehicles()
        node("Consultas...").performClick()
        assertEquals("whatsapp://send?phone=573000000422&text=Buen día, ", nextStarted().data.toString())
    }

    /** A vehicle with no position yet (empty Latitude and Longitude) is left out; the other vehicle is still listed. */
    @Test
    fun vehicleWithoutPositionIsLeftOut() {
        // A copy of vehicle 506 under id 508, with empty coordinates, so the only difference from
        // the listed vehicle is its missing position.
        backend.store().insert("vehicles", backend.store().find("vehicles", "VEHID", "506").deepCopy().apply {
            addProperty("VEHID", 508)
            addProperty("VEH_NAM", "Carro Sin Posición")
            addProperty("Latitude", "")
            addProperty("Longitude", "")
        })
        val vehicles = openVehicles()
        assertTrue(compose.onAllNodesWithText("Carro Sin Posición").fetchSemanticsNodes().isEmpty())
        idleUntil(what = "marker") { HostMap.of(vehicles).markers().isNotEmpty() }
        assertEquals(LatLng(3.4516, -76.5320), HostMap.of(vehicles).markers().single().position)
    }

    /** While the vehicles screen is shown its devices are asked for again every 30 s. */
    @Test
    fun vehiclesRefreshEveryThirtySeconds() {
        openVehicles()
        backend.store().find("vehicles", "VEHID", "506").addProperty("Location", "Carrera 100 # 16-20, Cali")
        // 29 s of looper time falls short of the 30 s refresh, so the old address must still be
        // shown.
        idleFor(29_000)
        assertTrue(compose.onAllNodesWithText("Carrera 100 # 16-20, Cali").fetchSemanticsNodes().isEmpty())
        // 2 s more takes looper time to 31 s, past the refresh; waitFor then lets the new answer
        // arrive.
        idleFor(2_000)
        waitFor("Carrera 100 # 16-20, Cali")
    }

    /** Auto-entry needs the Traquilo user's saved session without biometric login. */
    @Test
    fun autoEntryNeedsTraquiloSessionWithoutBiometrics() {
        loginTraquilo()
        // With biometric login on, a saved Traquilo session must not enter automatically, so the
        // splash screen opens the login.
        ManagerPreferences().putBoolean(app, "LOGIN_USING_BIOMETRICS", true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)

        ManagerPreferences().putBoolean(app, "LOGIN_USING_BIOMETRICS", false)
        // The first user's data is deleted before logging in as a non-Traquilo user, whose saved
        // session must also lead to the login.
        AppSpace(app).dataUserDao().deleteAll()
        loginAs("space.demo", "Space123")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    /** "Last update": seconds, minutes and seconds, hours to seconds, days to minutes; a later date is invalid. */
    @Test
    fun lastUpdateWording() {
        val now = System.currentTimeMillis()
        // 30 000 ms ago reads "3Xs" because test time is added; 125 000 ms is 2 m 5 s, 3 725 000
        // ms is 1 h 2 m 5 s, 90 061 000 ms is 1 d 1 h 1 m 1 s shown to the minute, and an hour
        // ahead is not valid.
        val cases = listOf(
            now - 30_000 to Regex("3\\ds atrás"),
            now - 125_000 to Regex("2m [5-9]s atrás"),
            now - 3_725_000 to Regex("1h 2m [5-9]s atrás"),
            now - 90_061_000 to Regex("1d 1h 1m atrás"),
            now + 3_600_000 to Regex("Fecha no válida")
        )
        loginTraquilo()
        for ((millis, wording) in cases) {
            vehicleDate(millis)
            // Each case launches a new vehicles screen, which fetches the date just written;
            // earlier screens stay open, so the text matched may come from any of them, and the
            // patterns differ per case.
            launch<TraquiloMapActivity>(Intent(app, TraquiloMapActivity::class.java))
            waitFor(wording)
        }
    }

    /** The menu's biometric switch asks first; accepted, the login preference follows. */
    @Test
    fun menuBiometricSwitchAsksFirst() {
        // Robolectric's biometric manager reports that authentication is possible, which makes the
        // menu offer the switch.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(FrameworkBiometricManager::class.java)).setCanAuthenticate(true)
        openMenu()
        waitFor("3.1.1.8")
        node("Usar biometría para iniciar sesión").assertExists()
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        // The tap alone leaves the preference off; the dialog must be accepted first.
        assertFalse(ManagerPreferences().getBoolean(app, "LOGIN_USING_BIOMETRICS", false))
        waitFor("Entendido")
        node("Entendido").performClick()
        idleUntil(what = "biometrics on") { ManagerPreferences().getBoolean(app, "LOGIN_USING_BIOMETRICS", false) }
        idleUntil(what = "switch on") {
            compose.onAllNodes(isToggleable()).onFirst().fetchSemanticsNode().config
                .getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On
        }
        // Turning the switch off asks too: the preference goes false only after "Desactivar" is
        // tapped.
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        waitFor("Desactivar")
        node("Desactivar").performClick()
        idleUntil(what = "biometrics off") { !ManagerPreferences().getBoolean(app, "LOGIN_USING_BIOMETRICS", true) }
    }
}
