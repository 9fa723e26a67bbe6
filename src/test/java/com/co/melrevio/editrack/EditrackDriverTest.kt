/*
 * Drives the driver's side of the Editrack app end to end under Robolectric. Each test logs in as
 * the driver account through the shared helpers of EditrackTest, then taps through the bottom
 * navigation, the travel list and its stops, the alerts and the profile. It then checks what the
 * screens, toasts, notifications, started intents and the fake backend's store end up holding.
 * Several tests first change rows in backend.store() and then force a reload by switching tabs or
 * pushing a message, so the store must be changed before the reload is triggered. The private
 * helpers wrap the login, the wait for the travel list to reach an exact row count, and tab taps
 * by menu item id.
 */
package com.co.melrevio.editrack

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataSpecialForm
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.activities.LoginActivity
import com.co.melrevio.view.fragments.editrack.dialogs.ReminderEditrackDialog
import kotlinx.coroutines.runBlocking
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.services.InternetCheckService
import com.co.melrevio.tools.EditrackUtils
import com.co.melrevio.view.activities.editrack.driver.MainNavigationDriverActivity
import com.co.melrevio.view.fragments.editrack.alerts.FragmentAlerts
import com.co.melrevio.view.fragments.editrack.profile.FragmentProfile
import com.co.melrevio.view.fragments.editrack.travels.FragmentTravelsPointsMap
import com.co.melrevio.view.fragments.editrack.travels.driver.FragmentDriverTravels
import com.co.melrevio.view.fragments.editrack.travels.driver.FragmentTravelsDetailPoints
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import host.HostMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

class EditrackDriverTest : EditrackTest() {

    /**
     * Every driver test starts from the same credentials, so the travels, forms and mobile that
     * later assertions expect all come from this one user's backend data.
     */
    private fun driverHome(): MainNavigationDriverActivity = home("driver.editrack", "Driver123")

    /**
     * Waits for the travels fragment to be the one shown, then for its list to hold exactly count
     * rows; a wrong count makes the wait fail rather than return a partial list.
     */
    private fun MainNavigationDriverActivity.travels(count: Int) =
        shown<FragmentDriverTravels>().requireView().findViewById<RecyclerView>(R.id.ListTravels).rows(count)

    /**
     * Clicks the bottom navigation item's view instead of calling the navigation API, so the same
     * listeners a user's tap reaches are exercised.
     */
    private fun MainNavigationDriverActivity.openTab(item: Int) = findViewById<View>(item).performClick()

    @Test
    fun j02_driverHome() {
        val home = driverHome()
        // The travels fragment is the start destination and shows without any tap.
        home.shown<FragmentDriverTravels>()
        assertEquals(R.id.navigation_driver_travels, home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
        // nextStartedService takes started services in order, so this checks that the earliest one
        // after login is the connectivity checker.
        assertEquals(InternetCheckService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        home.openTab(R.id.navigation_profile)
        home.shown<FragmentProfile>()
    }

    @Test
    fun formDownloadFailureKeepsTheDriverOnTheLogin() {
        // A form the server cannot read: its answer to the download fails
        backend.store().insert("forms", JsonParser.parseString("""{"frmID": "9999", "Users": [1002], "Controls": ["?"]}""").asJsonObject)
        val login = openLogin().apply { submit("driver.editrack", "Driver123") }
        // The refusal is recognised only by this exact toast text.
        idleUntil(what = "the refusal") { ShadowToast.getTextOfLatestToast() == "forms--103" }
        // The default of true passed to getBoolean means a missing key would fail here, so the
        // flag must have been written as false.
        assertFalse(ManagerPreferences().getBoolean(app, "INIT_SESSION", true))
        assertFalse(login.isFinishing)
        // generateSequence drains every started activity intent until null, so no intent in the
        // queue, at any position, may target the driver home.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == MainNavigationDriverActivity::class.java.name })
    }

    @Test
    fun j03_travelsListedAndSearched() {
        val home = driverHome()
        val rows = home.travels(2)
        // Rows keep the adapter's order, and the first row is the travel under way.
        assertEquals(listOf("Bogotá - Medellín", "Medellín - Cartagena"), rows.map { it.text(R.id.textTitleListItem) })
        assertEquals("En tránsito", rows[0].text(R.id.textStatus))
        // Only the second title contains Cartagena, so the filtered list shrinks to one row, the
        // one coded VJ-7002.
        home.findViewById<EditText>(R.id.editSearch).setText("Cartagena")
        assertEquals("VJ-7002", home.travels(1).single().text(R.id.textCode))
    }

    @Test
    fun j04_travelStopsAndNavigationApps() {
        // The GPS fix is set before the home opens; the directions origin below is this point,
        // with 4.70 printed as 4.7.
        standAt(4.70, -74.10)
        val home = driverHome()
        // Tapping the first row's number opens the stops of travel VJ-7001.
        home.travels(2)[0].findViewById<View>(R.id.textNumber).performClick()
        val detail = home.shown<FragmentTravelsDetailPoints>().requireView()
        val points = detail.findViewById<RecyclerView>(R.id.listPoints).rows(2)
        assertEquals("TRK504", detail.text(R.id.textPlateMobile))
        assertEquals("TRL505", detail.text(R.id.textPlateTrailer))
        // Statuses are bound after the rows appear, so the test waits until every status text is
        // non-empty before reading any of them.
        idleUntil(what = "the points bound") { points.all { it.text(R.id.txtCurrentPointStatus) != "" } }
        assertEquals(listOf("Bodega Bogotá", "Bodega Medellín"), points.map { it.text(R.id.namePoint) })
        // The travel is under way (operation 22): the next stop (NX) is compared with the ETA, the others by state
        assertEquals(listOf("Visitado a tiempo", "Atrasado"), points.map { it.text(R.id.txtCurrentPointStatus) })

        // The second stop is Bodega Medellín, and its coordinates become the destination of the
        // directions intent.
        points[1].findViewById<View>(R.id.btnGoogleMap).performClick()
        // nextStartedActivity returns intents in start order, so this is the one the map button
        // has just started.
        val maps = shadowOf(app).nextStartedActivity
        assertEquals("com.google.android.apps.maps", maps.`package`)
        assertEquals("4.7,-74.1", maps.data!!.getQueryParameter("origin"))
        assertEquals("6.2442,-75.5812", maps.data!!.getQueryParameter("destination"))
        points[1].findViewById<View>(R.id.btnWaze).performClick()
        // The btnWaze intent carries the same destination under the ll parameter.
        assertEquals("6.2442,-75.5812", shadowOf(app).nextStartedActivity.data!!.getQueryParameter("ll"))
    }

    @Test
    fun j05_stopsMapWithZonePointsAndTruck() {
        val home = driverHome()
        home.travels(2)[0].findViewById<View>(R.id.textNumber).performClick()
        // The map is reached from the stop details of the same first travel.
        home.shown<FragmentTravelsDetailPoints>().requireView().findViewById<View>(R.id.viewPointsMap).performClick()
        val map = HostMap.of(home.shown<FragmentTravelsPointsMap>())
        val shown = listOf("Bodega Bogotá", "Bodega Medellín", "TRK504", "TRL505")
        // The markers must be exactly the two stops plus the truck's two plates, compared as sets
        // so that order does not matter; the polygon is the zone.
        passUntil("stops, zone and truck") { map.polygons().isNotEmpty() && map.markers().map { it.title }.toSet() == shown.toSet() }
        // maxByOrNull over latitude picks the zone's northernmost vertex, which identifies the
        // polygon that was drawn.
        assertEquals(LatLng(6.4, -75.5), map.polygons().first().points.maxByOrNull { it.latitude })
        // Each drawing of the stops fits the camera to them 2 s later; the user zooms in after the last fit
        passUntil("the route fitted") {
            // Counts the bounds moves against the number of Bodega Medellín markers, so there must
            // be one fit for each drawing of the stops.
            map.cameraMoves.count { it.update.startsWith("newLatLngBounds") } == map.markers().count { it.title == "Bodega Medellín" }
        }
        // Close enough to read places: the points inside the view are drawn
        map.moveCameraByGesture(LatLng(4.6951, -74.1469), 15f)
        // cameraIdle marks the end of the gesture, after which the points in view are looked up.
        map.cameraIdle()
        // The marker count is taken after the gesture, so the next wait looks for exactly one
        // added marker.
        val before = map.markers().size
        // the point icons are fetched first (5 s at most)
        passUntil("points of interest") { map.markers().size == before + 1 }
        // The added marker comes last and carries the name of the place it marks.
        assertEquals("Bodega Bogotá", map.markers().last().title)
    }

    @Test
    fun j06_newTravelPushConfirmed() {
        val home = driverHome()
        home.travels(2)
        // The push's subtitle is what the confirmation alert shows as its message.
        push("type" to "15", "eventid" to "1", "title" to "Nuevo viaje", "subtitle" to "Medellín - Cartagena", "description" to "Viaje 7002")
        val dialog = shownAlert()
        assertEquals("Medellín - Cartagena", dialog.message())
        // Accepting the dialog sends the confirmation, which the backend records on travel 7002.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil(what = "the confirmation") { ShadowToast.getTextOfLatestToast()?.contains("confirmado") == true }
        // Comparing with true catches both a false and a missing Confirmed field, because get
        // returns null for a missing key.
        assertEquals(true, backend.store().find("travels", "ItineraryID", "7002").get("Confirmed")?.asBoolean)
    }

    @Test
    fun j07_travelChangePushesReloadTravels() {
        driverHome().travels(2)
        // The store is changed before the push, so the reload that follows reads Cancelado.
        backend.store().find("travels", "ItineraryID", "7002").addProperty("OperationStatus", "Cancelado")
        push("type" to "15", "eventid" to "4", "title" to "Viaje cancelado", "subtitle" to "VJ-7002 fue cancelado")
        // single fails if the push posted no notification with this title, or more than one.
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString(Notification.EXTRA_TITLE) == "Viaje cancelado" }
        // Sending the content intent starts what a tap on the notification would open.
        n.contentIntent.send()
        val opened = nextOwnStarted()
        // The pushed eventid 4 arrives in the opened intent as TYPE_PUSH_NOTIFICATION.
        assertEquals(4, opened.getIntExtra("TYPE_PUSH_NOTIFICATION", 0))
        // The home is launched again with that intent, as a notification tap would do, and must
        // reload the travels.
        val again = launch<MainNavigationDriverActivity>(opened).get()
        idleUntil(what = "the reloaded travels") { again.travels(2)[1].text(R.id.textStatus) == "Cancelado" }
        // Event 8 is spoken
        push("type" to "15", "eventid" to "8", "title" to "Atención", "subtitle" to "Siguiente parada en 5 km")
        // The spoken text joins the title and the subtitle with a single space.
        assertEquals("Atención Siguiente parada en 5 km", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
    }

    @Test
    fun j17_workingDayReminderAtHome() {
        val home = driverHome()
        // The home reads the working day from the database, then shows the reminder
        idleUntil(what = "the reminder") { home.supportFragmentManager.fragments.any { it is ReminderEditrackDialog } }
        // The DialogFragment's dialog is the window whose views are read; it is non-null once the
        // fragment has shown it.
        val reminder = home.supportFragmentManager.fragments.filterIsInstance<ReminderEditrackDialog>().single().dialog!!
        assertEquals("Recuerda registrar el inicio de tu jornada laboral. Puedes hacerlo desde la sección de perfil.",
            reminder.findViewById<TextView>(R.id.txtReminderMsg).text.toString())
        // Besides the dialog, the reminder posts a notification with id 104.
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(104)
        assertEquals("Registra el inicio de tu jornada", n.extras.getString(Notification.EXTRA_TEXT))
        // Register leads to the profile tab.
        reminder.findViewById<View>(R.id.btnRegister).performClick()
        home.shown<FragmentProfile>()
    }

    @Test
    fun j18_alertsListTheUsersNotifications() {
        val home = driverHome()
        home.openTab(R.id.navigation_alerts)
        // The user has exactly one notification, the start-of-day reminder.
        val rows = home.shown<FragmentAlerts>().requireView().findViewById<RecyclerView>(R.id.rcvNotifications).rows(1)
        assertEquals("Registra el inicio de tu jornada", rows.single().text(R.id.txtMessage))
    }

    @Test
    fun j19_sosSendsThePosition() {
        // The fix must exist before the home opens, because the report below carries its latitude.
        standAt(4.8143, -74.3545)
        val home = driverHome()
        home.openTab(R.id.navigation_alerts)
        val sos = home.shown<FragmentAlerts>().requireView().findViewById<View>(R.id.img_sos)
        // The wait makes sure the tap lands on a visible button.
        idleUntil(what = "the panic button") { sos.visibility == View.VISIBLE }
        sos.performClick()
        idleUntil(what = "the report") { backend.store().rows("locationReports").isNotEmpty() }
        val report = backend.store().rows("locationReports").single()
        // Checks the report field by field: event 11, the exact latitude within 1e-9, alias 504
        // (the mobile j27 finds as current) and driver 1002.
        assertEquals(11, report.get("intEvent").asInt)
        assertEquals(4.8143, report.get("dbLatitude").asDouble, 1e-9)
        assertEquals("504", report.get("strAlias").asString)
        assertEquals("1002", report.get("strDriverID").asString)
        assertEquals("SOS Enviado.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun j19_sosWithoutAPositionIsNotConfirmed() {
        // No standAt: the device knows no location
        val home = driverHome()
        home.openTab(R.id.navigation_alerts)
        val sos = home.shown<FragmentAlerts>().requireView().findViewById<View>(R.id.img_sos)
        idleUntil(what = "the panic button") { sos.visibility == View.VISIBLE }
        sos.performClick()
        // Without a fix, after 2 s there must be neither the success toast nor a stored report.
        idleFor(2_000)
        assertFalse(ShadowToast.showedToast("SOS Enviado."))
        assertTrue(backend.store().rows("locationReports").isEmpty())
    }

    @Test
    fun j20_profileShowsTheActiveTravelsIndicators() {
        val home = driverHome()
        // The travels are loaded first, so the profile has a travel under way whose indicators it
        // can show.
        home.travels(2)
        home.openTab(R.id.navigation_profile)
        val profile = home.shown<FragmentProfile>().requireView()
        // Waiting on the distance text makes sure the indicators have been bound before the other
        // fields are read.
        idleUntil(what = "the indicators") { profile.text(R.id.textDistance) == "245 km" }
        assertEquals("Carlos Conductor", profile.text(R.id.textNameUser))
        assertEquals(app.getString(R.string.user_type_driver), profile.text(R.id.textTypeUser))
        assertEquals("Bogotá - Medellín", profile.text(R.id.textTitleTravel))
        // Time, accelerations, brakings, speedings, turns and timeout are compared as one list, so
        // a mismatch shows all six values at once.
        assertEquals(listOf("4 h 10 min", "3", "2", "1", "5", "25 min"), listOf(R.id.textTime, R.id.textAccelerated,
            R.id.textBraking, R.id.textSpeed, R.id.textTurns, R.id.textTimeout).map { profile.text(it) })
    }

    @Test
    fun j21_logOutRefusedWhileDataIsPending() {
        val home = driverHome()
        home.openTab(R.id.navigation_profile)
        val close = home.shown<FragmentProfile>().requireView().findViewById<View>(R.id.btnCloseSession)
        // A pending special form row in Room is what makes the app refuse to log out.
        val pending = DataSpecialForm(iForm = 3060, sJSON = "{}", uuid = "u-1")
        runBlocking { AppSpace(app).dataSpecialFormDao().insert(pending) }
        close.performClick()
        assertTrue(shownAlert().message().startsWith("Tienes datos pendientes"))
        // The first alert is dismissed so that it cannot be mistaken for the later confirmation.
        shownAlert().dismiss()
        // Every pending row is deleted by id, which leaves the table empty so the second tap
        // reaches the confirmation.
        runBlocking { AppSpace(app).dataSpecialFormDao().run { getAll().forEach { deletePendingById(it.id) } } }
        close.performClick()
        // The logout confirmation is a platform AlertDialog, not the AppCompat one that shownAlert
        // looks for, so it is found through ShadowDialog.
        idleUntil(what = "the confirmation") { ShadowDialog.getLatestDialog() is android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, nextOwnStarted().component!!.className)
        // As with the failed login, the default of true means the session flag must have been
        // written as false.
        assertFalse(ManagerPreferences().getBoolean(app, "INIT_SESSION", true))
    }

    @Test
    fun j27_currentTravelAndMobilePicked() = runBlocking {
        val home = driverHome()
        // The list is awaited first, so the travels have been fetched before they are queried.
        home.travels(2)
        // The travel under way wins over the programmed one
        assertEquals("VJ-7001", EditrackUtils.getCurrentTravel(app)!!.Code)
        assertEquals(504, EditrackUtils.getCurrentMobile(app)!!.IDMobile)
        // Once it is over, the programmed travel is the current one, and none is under way
        backend.store().find("travels", "ItineraryID", "7001").addProperty("StatusID", 2)
        home.openTab(R.id.navigation_profile)
        home.openTab(R.id.navigation_driver_travels)
        // The query is wrapped in runBlocking because the condition lambda is not itself a
        // coroutine.
        idleUntil(what = "the reloaded travels") { runBlocking { EditrackUtils.getCurrentTravel(app)?.Code } == "VJ-7002" }
        assertEquals(null, EditrackUtils.getCurrentActiveTravel(app))
    }
}
