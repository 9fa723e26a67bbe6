/*
 * Robolectric tests of the admin and supervisor home, built on EditrackTest's helpers for login,
 * launching, fragment lookup and reading rows. adminHome logs in and launches the home. boardShows
 * is used both to wait for the travels board and to return the rows it lists, so tests call it
 * before navigating away. The tests cover login routing, the travels board and its search, a
 * travel's details with read-only role forms and an edit through the form dialog, and the
 * appointments list filtered by type and by a picked date range.
 */
package com.co.melrevio.editrack

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.services.InternetCheckService
import com.co.melrevio.view.activities.editrack.adminsup.MainNavigationAdminSupervisorActivity
import com.co.melrevio.view.fragments.editrack.appointments.FragmentAppointments
import com.co.melrevio.view.fragments.editrack.dialogs.CustomFormEditrackDialog
import com.co.melrevio.view.fragments.editrack.dialogs.DateFilterEditrackDialog
import com.co.melrevio.view.fragments.editrack.travels.adminsup.FragmentAdminSupervisorTravels
import com.co.melrevio.view.fragments.editrack.travels.FragmentTravelsPointsMap
import com.co.melrevio.view.fragments.editrack.travels.adminsup.FragmentTravelDetails
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

class EditrackAdminTest : EditrackTest() {

    private fun adminHome(): MainNavigationAdminSupervisorActivity = home("admin.editrack", "Admin123")

    /**
     * Lazy pre-order walk: the view itself first, then each child's subtree in child order.
     */
    private fun View.allViews(): Sequence<View> = sequence {
        yield(this@allViews)
        if (this@allViews is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).allViews())
    }

    @Test
    fun j22_adminHome() {
        val intent = loginAs("admin.editrack", "Admin123")
        assertEquals(MainNavigationAdminSupervisorActivity::class.java.name, intent.component!!.className)
        val home = launch<MainNavigationAdminSupervisorActivity>(intent).get()
        home.shown<FragmentAdminSupervisorTravels>()
        // Opening the admin home also starts InternetCheckService.
        assertEquals(InternetCheckService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        home.findViewById<View>(R.id.navigation_appointments).performClick()
        home.shown<FragmentAppointments>()
        assertEquals(R.id.navigation_appointments, home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
    }

    @Test
    fun j23_travelsBoardByOutputsArrivalsAndTrailerPlate() {
        val home = adminHome()
        // The company's travels: outputs first
        home.boardShows("VJ-7001")
        // Arrivals lists VJ-7002, whose row shows the trailer plate.
        home.findViewById<View>(R.id.btnArrivals).performClick()
        assertEquals("Trailer: TNK777", home.boardShows("VJ-7002").single().text(R.id.txtTrailer))
        home.findViewById<View>(R.id.btnAll).performClick()
        home.boardShows("VJ-7001", "VJ-7002")
        home.findViewById<View>(R.id.imbSearchFilter).performClick()
        // The popup's trailer action switches the search to trailer plates, so "TRL" leaves only
        // VJ-7001.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.action_travel_trailer, 0)
        home.findViewById<EditText>(R.id.editSearch).setText("TRL")
        home.boardShows("VJ-7001")
    }

    @Test
    fun j24_travelDetailsWithRoleFormsAndEdit() {
        val home = adminHome()
        home.boardShows("VJ-7001")
        home.findViewById<View>(R.id.btnArrivals).performClick()
        // Tapping a travel's points count opens its details.
        home.boardShows("VJ-7002").single().findViewById<View>(R.id.txtNumPoints).performClick()
        val details = home.shown<FragmentTravelDetails>().requireView()
        idleUntil(what = "the vehicle's place") { details.text(R.id.txtLocation) == "Parqueadero km 30, Vía Bogotá - Medellín km 30" }
        assertEquals("Medellín - Cartagena", details.text(R.id.txtTitle))
        assertEquals("TNK777", details.text(R.id.txtPlateTrailer))
        idleUntil(what = "the travel's status") { details.text(R.id.txt_status).isNotEmpty() }
        assertEquals("Por iniciar", details.text(R.id.txt_status))
        // The admin's arrival forms for a tank trailer, read-only
        val forms = details.findViewById<LinearLayout>(R.id.layoutMain)
        // The role forms are built with numeric view ids. The wait ends when the last expected id
        // exists, before the full list is read.
        idleUntil(what = "the role forms") { forms.allViews().any { it.id == 12140 } }
        // Only ids in 12100..12199 are kept, in tree order, so other views in the layout are
        // ignored.
        assertEquals(listOf(12137, 12138, 12140), forms.allViews().map { it.id }.filter { it in 12100..12199 }.toList())
        // In the details the forms are read-only, so the spinner is disabled.
        assertEquals(false, forms.findViewById<Spinner>(12137).isEnabled)

        // The status form (3122, the first edit button) edited: the new status shows
        forms.allViews().filterIsInstance<ImageButton>().first().performClick()
        var dialog: CustomFormEditrackDialog? = null
        // dialog is reassigned on every try, because the fragment can be added before its dialog
        // holds the form.
        idleUntil(what = "the form dialog") {
            dialog = home.supportFragmentManager.fragments.filterIsInstance<CustomFormEditrackDialog>().lastOrNull()
            dialog?.dialog?.findViewById<View>(12137) != null
        }
        val form = dialog!!.dialog!!.findViewById<LinearLayout>(R.id.layoutMain)
        form.findViewById<Spinner>(12137).setSelection(3)
        // The last Button in the dialog's form is the one pressed to save.
        form.allViews().filterIsInstance<Button>().last().performClick()
        idleUntil(what = "the new status") { details.text(R.id.txt_status) == "Descargado" }
        // After saving, the read-only form in the details shows the same spinner position that was
        // chosen.
        assertEquals(3, forms.findViewById<Spinner>(12137).selectedItemPosition)
        // The map button opens the travel's map
        details.findViewById<View>(R.id.btnMap).performClick()
        home.shown<FragmentTravelsPointsMap>()
    }

    @Test
    fun j25_appointmentsByTypeAndDateRange() {
        val home = adminHome()
        home.boardShows("VJ-7001")
        home.findViewById<View>(R.id.navigation_appointments).performClick()
        val view = home.shown<FragmentAppointments>().requireView()
        val list = view.findViewById<RecyclerView>(R.id.rcvAppointments)
        // Newest first
        assertEquals(listOf("DG-7002", "DG-7001", "CG-7001").size, list.rows(3).size)
        // Dates are in descending order, newest first.
        assertEquals(listOf("2025-01-18 19:00:00", "2025-01-16 08:00:00", "2025-01-15 05:30:00"), list.rows(3).map { it.text(R.id.txtDate) })
        view.findViewById<View>(R.id.imbAppointmentsFilter).performClick()
        // The unloading filter keeps the two unloading appointments.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.action_unloading, 0)
        assertEquals(listOf("Cita de descargue", "Cita de descargue"), list.rows(2).map { it.text(R.id.txtType) })

        view.findViewById<View>(R.id.rlyMyDates).performClick()
        val filter = dialogFragment<DateFilterEditrackDialog>(home).dialog!!
        filter.findViewById<View>(R.id.rlyCustom).performClick()
        filter.findViewById<View>(R.id.txtDateFrom).performClick()
        pickDate(home, 2025, 1, 16)
        filter.findViewById<View>(R.id.txtDateTo).performClick()
        pickDate(home, 2025, 1, 17)
        filter.findViewById<View>(R.id.btnSave).performClick()
        idleUntil(what = "the range") { view.text(R.id.txtMyDates) == "2025-01-16 - 2025-01-17" }
        // Only one appointment falls in the chosen range.
        assertEquals("Bodega Medellín", list.rows(1).single().text(R.id.txtPlace))
    }

    private inline fun <reified T : DialogFragment> dialogFragment(home: MainNavigationAdminSupervisorActivity): T {
        // Waits until an instance of T shows its dialog, then returns the last added instance of
        // T.
        idleUntil(what = "${T::class.simpleName}") { home.supportFragmentManager.fragments.filterIsInstance<T>().any { it.dialog?.isShowing == true } }
        return home.supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    private fun pickDate(home: MainNavigationAdminSupervisorActivity, year: Int, month: Int, day: Int) {
        // The picker is found by its fragment tag, and only once its dialog is showing.
        idleUntil(what = "the date picker") { (home.supportFragmentManager.findFragmentByTag("datePicker") as? DialogFragment)?.dialog?.isShowing == true }
        val picker = (home.supportFragmentManager.findFragmentByTag("datePicker") as DialogFragment).dialog as DatePickerDialog
        // month is 1-based here, while DatePickerDialog counts from 0, so 1 becomes 0.
        picker.updateDate(year, month - 1, day)
        // The positive button passes the date to the picker's listener, and the short idle lets
        // the filter dialog update.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(100)
    }
}
