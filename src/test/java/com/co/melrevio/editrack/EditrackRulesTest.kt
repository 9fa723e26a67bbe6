/*
 * Checks Editrack rules that sit below the screens. These are the clocks of the working-day and
 * pre-operational reminders, whether the travels view model clears its progress flag, which form's
 * status the admin/supervisor board shows, which arrival forms a trailer type brings, and the
 * appointment date filters. Each test logs in through EditrackTest's home helper and waits for the
 * first list to settle. It then changes shared state (preferences, Room tables, or the fake
 * backend's store or clock) and runs the code path again. Every write comes before the tab switch
 * or call that re-reads it.
 */
package com.co.melrevio.editrack

import android.app.NotificationManager
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DropDownListLastValue
import com.co.melrevio.model.roomdao.TravelsAppointments
import com.co.melrevio.tools.DateUtils
import com.co.melrevio.tools.LocalNotificationsUtils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.activities.editrack.adminsup.MainNavigationAdminSupervisorActivity
import com.co.melrevio.view.activities.editrack.driver.MainNavigationDriverActivity
import com.co.melrevio.view.fragments.editrack.appointments.FragmentAppointments
import com.co.melrevio.view.fragments.editrack.dialogs.DateFilterEditrackDialog
import com.co.melrevio.view.fragments.editrack.travels.adminsup.FragmentAdminSupervisorTravels
import com.co.melrevio.view.fragments.editrack.travels.adminsup.FragmentTravelDetails
import com.co.melrevio.view.fragments.editrack.travels.driver.FragmentDriverTravels
import com.co.melrevio.viewModel.ViewModelTravels
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class EditrackRulesTest : EditrackTest() {

    /**
     * Writes the same preference keys the app reads, which lets the test move the start of the
     * working day.
     */
    private val prefs = ManagerPreferences()

    @Test
    fun workingDayAndPreoperationalRemindersFollowTheirClocks() = runBlocking {
        val home = home<MainNavigationDriverActivity>("driver.editrack", "Driver123")
        // Waiting for both travels means the travel under way is loaded before the pre-operational
        // reminder looks at it.
        home.shown<FragmentDriverTravels>().requireView().findViewById<RecyclerView>(R.id.ListTravels).rows(2)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Day not started: the start reminder, each time the home opens
        assertEquals("Inicio de jornada", LocalNotificationsUtils.showWorkingDayReminderNotification(app, true))
        // Started 7 h ago: nothing yet; 9 h ago: the end reminder
        prefs.putBoolean(app, "HAS_SEND_STARTED_FORM", true)
        // At 7 h the call returns an empty string, meaning no reminder, and at 9 h it returns the
        // end title, so the threshold lies between the two.
        prefs.putLong(app, "STARTED_FORM_DATE_TIME", System.currentTimeMillis() - Duration.ofHours(7).toMillis())
        assertEquals("", LocalNotificationsUtils.showWorkingDayReminderNotification(app, true))
        prefs.putLong(app, "STARTED_FORM_DATE_TIME", System.currentTimeMillis() - Duration.ofHours(9).toMillis())
        assertEquals("Fin de jornada", LocalNotificationsUtils.showWorkingDayReminderNotification(app, true))
        // The end reminder is posted under id 105 with its own text, read through the raw
        // android.text extra.
        assertEquals("Registra el fin de tu jornada", notifications.getNotification(105).extras.getString("android.text"))
        // The travel under way began on an earlier day: the pre-operational check, once a day on each path
        assertEquals("Chequeo preoperacional", LocalNotificationsUtils.showPreoperationalReminderNotification(app, true))
        // A second call on the same path on the same day returns empty.
        assertEquals("", LocalNotificationsUtils.showPreoperationalReminderNotification(app, true))
        // The false path posts notification 106; after a second call, the === identity check
        // proves the very same Notification object is still there.
        LocalNotificationsUtils.showPreoperationalReminderNotification(app, false)
        val posted = notifications.getNotification(106)!!
        LocalNotificationsUtils.showPreoperationalReminderNotification(app, false)
        assertTrue(posted === notifications.getNotification(106))
    }

    @Test
    fun travelsCallAlwaysEndsItsWait() {
        val home = home<MainNavigationDriverActivity>("driver.editrack", "Driver123")
        home.shown<FragmentDriverTravels>().requireView().findViewById<RecyclerView>(R.id.ListTravels).rows(2)
        // ViewModelProvider on the same activity returns the instance the home already uses, so
        // its LiveData reflects the app's own calls.
        val travels = ViewModelProvider(home)[ViewModelTravels::class.java]
        assertEquals(false, travels.mShowProgress.value)
        // The session expired and can no longer be renewed (the password changed)
        backend.advanceClock(Duration.ofHours(2))
        backend.store().find("users", "User", "driver.editrack").addProperty("Password", "Changed456")
        travels.getTravelsByDriver()
        // The flag is already true right after the call returns, so the failure path must be the
        // one that sets it back to false.
        assertEquals(true, travels.mShowProgress.value)
        idleUntil(what = "the wait to end") { travels.mShowProgress.value == false }
        // No connection
        backend.stop()
        // With the backend stopped, this call must also end the wait and report the no-internet
        // error.
        travels.getTravelsByDriver()
        idleUntil(what = "the wait to end") { travels.mShowProgress.value == false }
        assertEquals(app.getString(R.string.error_login_no_internet), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun travelStatusIsTheLastValueOfTheRolesOwnStatusForm() {
        val home = home<MainNavigationAdminSupervisorActivity>("dispatch.editrack", "Dispatch123")
        home.shown<FragmentAdminSupervisorTravels>()
        runBlocking {
            val lastValues = AppSpace(app).dropDownListLastValueDao()
            // Form 3115 holds a value for jowID 8802 and form 3122 one for jowID 8801, both for
            // userID 1004.
            lastValues.insertOrUpdate(DropDownListLastValue(userID = 1004, frmID = "3115", proID = 12113, jowID = 8802, value = "En cargue"))
            lastValues.insertOrUpdate(DropDownListLastValue(userID = 1004, frmID = "3122", proID = 12137, jowID = 8801, value = "Descargado"))
        }
        // Back on the board (it reads the travels again), all travels
        home.findViewById<View>(R.id.navigation_alerts).performClick()
        // Leaving the travels tab and coming back makes the board query the travels again, now
        // with the new Room rows.
        home.findViewById<View>(R.id.navigation_admin_supervisor_travels).performClick()
        home.boardShows("VJ-7001")
        val board = home.shown<FragmentAdminSupervisorTravels>().requireView()
        // btnAll clears the type filter so that both travels are listed.
        board.findViewById<View>(R.id.btnAll).performClick()
        val list = board.findViewById<RecyclerView>(R.id.ListTravels)
        // The supervisor's form (3115) gives VJ-7002's status; the admin's form (3122) is not theirs: VJ-7001 keeps the server's
        idleUntil(what = "the statuses") {
            // The rows come as VJ-7001 then VJ-7002, so the server's status pairs with the first
            // row and the form value with the second.
            list.shownRows().map { it.text(R.id.txt_status) } == listOf("En tránsito", "En cargue")
        }
    }

    @Test
    fun arrivalFormsFollowTheTrailerType() {
        // The trailer type is changed in the store before login, so the first fetch already
        // carries it.
        backend.store().find("travels", "ItineraryID", "7002").getAsJsonObject("Trailer").addProperty("Type", "Carroceria")
        val home = home<MainNavigationAdminSupervisorActivity>("dispatch.editrack", "Dispatch123")
        // boardShows waits for the opening list, so the arrivals tap does not race its query.
        home.boardShows("VJ-7001")
        home.findViewById<View>(R.id.btnArrivals).performClick()
        val list = home.shown<FragmentAdminSupervisorTravels>().requireView().findViewById<RecyclerView>(R.id.ListTravels)
        // Only one travel is an arrival, and a non-empty status means its row is bound and takes
        // taps.
        idleUntil(what = "the arrival") { list.shownRows().singleOrNull()?.text(R.id.txt_status) == "Por iniciar" }
        list.shownRows().single().findViewById<View>(R.id.txtNumPoints).performClick()
        val forms = home.shown<FragmentTravelDetails>().requireView().findViewById<LinearLayout>(R.id.layoutMain)
        // Supervisor, arrival, body trailer: the body receipt (3114) and the status form (3115), not the tank receipt (3113)
        idleUntil(what = "the role forms") { forms.findViewById<View>(12114) != null && forms.findViewById<View>(12107) != null }
        assertEquals(null, forms.findViewById<View>(12105))
    }

    @Test
    fun appointmentDateFilters() {
        val home = home<MainNavigationAdminSupervisorActivity>("admin.editrack", "Admin123")
        home.shown<FragmentAdminSupervisorTravels>()
        runBlocking {
            // Today's date, with slashes replaced by dashes, places the new appointment inside the
            // Hoy filter.
            val today = DateUtils.getCurrentDateTime().replace("/", "-")
            AppSpace(app).travelsAppointmensDao().insert(TravelsAppointments(Code = "VJ-7003", Type = "cargue", DK = "CG-7003", D = today, P = "Bodega Bogotá"))
        }
        home.findViewById<View>(R.id.navigation_appointments).performClick()
        val view = home.shown<FragmentAppointments>().requireView()
        val list = view.findViewById<RecyclerView>(R.id.rcvAppointments)
        // Opens the date dialog and picks an option; for a custom range it sets dateFrom and
        // dateTo directly on the dialog, then saves and idles briefly before the caller counts
        // rows.
        fun filter(option: Int, vararg dates: String) {
            view.findViewById<View>(R.id.rlyMyDates).performClick()
            idleUntil(what = "the date filter") { home.supportFragmentManager.fragments.any { it is DateFilterEditrackDialog && it.dialog?.isShowing == true } }
            val dialog = home.supportFragmentManager.fragments.filterIsInstance<DateFilterEditrackDialog>().last()
            dialog.dialog!!.findViewById<View>(option).performClick()
            // dates[0] is the start and dates[1] the end, and a custom range needs both.
            if (dates.isNotEmpty()) { dialog.dateFrom = dates[0]; dialog.dateTo = dates[1] }
            dialog.dialog!!.findViewById<View>(R.id.btnSave).performClick()
            idleFor(200)
        }
        // Four appointments show before any filter, and the same four return with the
        // last-appointments option.
        list.rows(4)
        filter(R.id.rlyToday)
        assertEquals("Hoy", view.text(R.id.txtMyDates))
        assertEquals("VJ-7003", list.rows(1).single().text(R.id.txtCode))
        filter(R.id.rlyYesterday)
        // rows(0) expects the yesterday filter to leave the list empty.
        list.rows(0)
        filter(R.id.rlyLastAppointments)
        list.rows(4)
        // A range that ends before it starts is refused
        filter(R.id.rlyCustom, "2025-01-18", "2025-01-16")
        assertEquals("La fecha 'Desde' debe ser menor o igual que la fecha 'Hasta'", ShadowToast.getTextOfLatestToast())
        // After the refusal the label keeps the previous choice.
        assertEquals("Últimas 30 citas", view.text(R.id.txtMyDates))
    }
}
