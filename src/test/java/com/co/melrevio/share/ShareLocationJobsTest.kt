/*
 * Tests the share-location screen reached from a vehicle map. It checks the default time window,
 * e-mail entry with validation and a cap of three addresses, the stored sharedPositions rows, and
 * the refusal of an end before the start. The helpers open the screen through the map's share
 * button, set the date and time pickers through Robolectric's latest dialog, and read the backend
 * store directly. accept idles after the tap so the validation toast or the save has run before
 * anything is checked.
 */
package com.co.melrevio.share

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.testing.AppTest
import com.co.melrevio.testing.addEmails
import com.co.melrevio.testing.openVehicleMap
import com.co.melrevio.view.activities.SafeParkingActivity
import com.co.melrevio.view.activities.ShareLocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ShareLocationJobsTest : AppTest() {

    /**
     * Reads the rows anew on each call, so idleUntil sees new saves.
     */
    private fun shares() = backend.store().rows("sharedPositions")

    private fun text(screen: ShareLocationActivity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * Counts the adapter's items rather than the laid-out rows, so addresses off screen count too.
     */
    private fun emailsShown(screen: android.app.Activity) = screen.findViewById<RecyclerView>(R.id.emailsRecyclerView).adapter!!.itemCount

    /** The share screen that the vehicle map's share button opens. */
    private fun openShare(vehId: String): ShareLocationActivity {
        val maps = openVehicleMap(vehId).get()
        maps.findViewById<View>(R.id.btnShareLocation).performClick()
        // The short idle lets the screen fill in its plate and default dates before the caller
        // reads them.
        return launch<ShareLocationActivity>(nextStarted()).get().also { idleFor(100) }
    }

    /** Taps the date or time field and sets its picker dialog. */
    private fun <D : android.app.AlertDialog> pick(screen: ShareLocationActivity, field: Int, set: (D) -> Unit) {
        screen.findViewById<View>(field).performClick()
        // The cast is unchecked: D must match the picker that the tapped field opens, or the
        // mismatch fails when set receives the dialog.
        @Suppress("UNCHECKED_CAST") val dialog = ShadowDialog.getLatestDialog() as D
        set(dialog)
        // Pressing the positive button copies the picker's value into the field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(50)
    }

    private fun accept(screen: ShareLocationActivity) {
        screen.findViewById<View>(R.id.btnAccept).performClick()
        idleFor(300)
    }

    @Test
    fun h01_shareAVehiclesLocationForATimeWindow() {
        loginAs("space.demo", "Space123")
        val screen = openShare("501")
        assertEquals("ABC123", text(screen, R.id.textPlate))
        // The window offered: from now, for one hour
        val now = Date()
        // The default start is the current date and minute, with the seconds written as :00.
        assertEquals(SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(now), text(screen, R.id.fromDateText))
        assertEquals(SimpleDateFormat("HH:mm", Locale.getDefault()).format(now) + ":00", text(screen, R.id.fromTimeText))

        addEmails(screen, "hermana@mail.example", "taller@mail.example")
        assertEquals(2, emailsShown(screen))
        accept(screen)
        idleUntil(what = "the share stored") { shares().isNotEmpty() }
        assertTrue(screen.isFinishing)
        val share = shares().single()
        assertEquals("ABC123", share.get("plate").asString)
        assertEquals("""["hermana@mail.example","taller@mail.example"]""", share.get("Emails").toString())
        // Each date is stored as the shown date and time joined by one space, for example
        // "yyyy/MM/dd HH:mm:00".
        assertEquals("${text(screen, R.id.fromDateText)} ${text(screen, R.id.fromTimeText)}", share.get("startDate").asString)
        assertEquals("${text(screen, R.id.toDateText)} ${text(screen, R.id.toTimeText)}", share.get("endDate").asString)
        idleUntil(what = "the answer") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.share_location_correct_request) }
    }

    @Test
    fun emailsAreCheckedLimitedToThreeAndOfferedAgain() {
        loginAs("space.demo", "Space123")
        var screen = openShare("501")
        accept(screen)
        // With no address added, accept only shows the no-emails toast.
        assertEquals(app.getString(R.string.share_location_no_emails), ShadowToast.getTextOfLatestToast())

        addEmails(screen, "no-es-un-correo")
        // An address that fails validation is not added, so the list stays empty.
        assertEquals(0, emailsShown(screen))
        addEmails(screen, "uno@mail.example", "dos@mail.example", "uno@mail.example", "tres@mail.example", "cuatro@mail.example")
        // After five attempts the list holds three, and the add button is disabled so a fourth
        // cannot get in.
        assertEquals(3, emailsShown(screen))
        assertFalse(screen.findViewById<View>(R.id.addEmail).isEnabled)
        // One removed from the list: a fourth fits again
        screen.findViewById<RecyclerView>(R.id.emailsRecyclerView).getChildAt(2).findViewById<View>(R.id.imgCancel).performClick()
        idleFor(50)
        assertEquals(2, emailsShown(screen))
        assertTrue(screen.findViewById<View>(R.id.addEmail).isEnabled)

        // A wrong e-mail left in the field stops the share
        screen.findViewById<TextView>(R.id.emailText).text = "otro@"
        accept(screen)
        assertEquals(app.getString(R.string.share_location_there_is_a_wrong_email), ShadowToast.getTextOfLatestToast())
        assertTrue(shares().isEmpty())
        screen.findViewById<TextView>(R.id.emailText).text = ""
        accept(screen)
        // With the field cleared the same list goes through, and exactly one share is stored.
        idleUntil(what = "the share stored") { shares().size == 1 }

        // The e-mails used are offered when typing in the next screen that asks for e-mails
        val maps = openVehicleMap("501").get()
        maps.findViewById<View>(R.id.actionSafeParking).performClick()
        val parking = launch<SafeParkingActivity>(nextStarted()).get()
        idleFor(200)
        val field = parking.findViewById<AutoCompleteTextView>(R.id.emailText)
        // Read through the adapter's items, since the dropdown is never shown; the two addresses
        // left in the stored share are offered in order.
        assertEquals(listOf("uno@mail.example", "dos@mail.example"), (0 until field.adapter.count).map { field.adapter.getItem(it) })
        field.setText("mal@correo")
        // In the safe-parking screen an invalid address disables accept at once, whereas the share
        // screen checks only on tap.
        assertFalse(parking.findViewById<View>(R.id.btnAccept).isEnabled)
    }

    @Test
    fun anEndBeforeTheStartIsRefused() {
        loginAs("space.demo", "Space123")
        val screen = openShare("501")
        addEmails(screen, "uno@mail.example")
        // The user picks one day, from 10:00 to 09:30
        val day = text(screen, R.id.toDateText).split("/").map { it.toInt() }
        // DatePickerDialog counts months from 0, hence day[1] - 1.
        pick<DatePickerDialog>(screen, R.id.fromDateText) { it.updateDate(day[0], day[1] - 1, day[2]) }
        pick<TimePickerDialog>(screen, R.id.fromTimeText) { it.updateTime(10, 0) }
        pick<TimePickerDialog>(screen, R.id.toTimeText) { it.updateTime(9, 30) }
        assertEquals(listOf("10:00:00", "09:30:00"), listOf(text(screen, R.id.fromTimeText), text(screen, R.id.toTimeText)))
        // Both fields hold the same day, so only the times decide the order.
        assertEquals(text(screen, R.id.fromDateText), text(screen, R.id.toDateText))

        accept(screen)
        // The range check refuses 10:00 to 09:30 with a toast; the screen stays open and nothing
        // is stored.
        assertEquals(app.getString(R.string.incorrrect_range_time), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        assertTrue(shares().isEmpty())
    }
}
