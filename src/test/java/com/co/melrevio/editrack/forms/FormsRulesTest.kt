/*
 * Tests of the rules around the driver's forms: only one logistics event can be in progress at a
 * time, required controls block the send, long videos and videos with no room to store them are
 * refused, the queue sends the newest form first and deletes what it sent, and an expired session
 * is renewed while a lost one stops the queue. Like FormsJobsTest, it drives the UI through
 * DriverFormsTest and awaits service work with passTimeUntil and sentForms. queued() reads the
 * pending special forms straight from the local database.
 */
package com.co.melrevio.editrack.forms

import android.media.MediaMetadataRetriever
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.services.InternetCheckService
import com.co.melrevio.services.PendingServiceNew
import com.co.melrevio.tools.ServiceUtils
import com.co.melrevio.usecases.ManagerPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

class FormsRulesTest : DriverFormsTest() {

    /**
     * A new AppSpace is made on each call, and runBlocking returns the current rows.
     */
    private fun queued() = runBlocking { AppSpace(app).dataSpecialFormDao().getAll() }

    @Test
    fun logisticsEventInProgressIsResumedInsteadOfAnotherOfItsGroup() {
        openDriverHome()
        val first = openForm("Llegada a cargue")
        (first.formView().findViewById<TextView>(12050).parent as View).performClick()
        passTimeUntil(what = "the chronometer stored") {
            runBlocking { AppSpace(app).cronometroControlDataDao().getFormIDByUserID(1002) } == "3050"
        }
        first.dialog!!.findViewById<View>(R.id.btnClose).performClick()
        // tapForm is used rather than openForm because an alert appears before any form.
        tapForm("Salida de cargue")
        // Accepting the alert opens the event in progress, 3050, instead of the form that was
        // tapped, 3051.
        shownAlert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val resumed = shownForm()
        assertEquals("3050", resumed.frmID)
        val clock = resumed.formView().findViewById<TextView>(12050)
        passTimeUntil(what = "the restored chronometer to run") { clock.text.toString() >= "00:00:01" }
    }

    @Test
    fun requiredControlsStopTheSendAndOneRadioOptionIsKept() {
        openDriverHome()
        val form = openForm("Novedad en vía")
        val view = form.formView()
        // Each refusal taps send, and the latest toast must name the missing kind of control.
        fun refused(message: Int) {
            form.tapSend()
            idleFor(100)
            assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast())
        }
        view.findViewById<EditText>(12061).setText("Alto de La Línea")
        // Other required controls are still empty, yet the radio group is reported first; the
        // checks run in the order radio group, list, date, then text box.
        refused(R.string.you_must_check_one_of_the_radiobuttons)
        view.viewWithText("Leve")!!.performClick()
        // Tapping "Leve" and then "Grave" leaves only "Grave" checked, as the assertion after the
        // send shows.
        view.viewWithText("Grave")!!.performClick()
        refused(R.string.you_must_select_one_of_the_list_options)
        view.findViewById<Spinner>(12064).setSelection(1)
        refused(R.string.you_must_select_the_date)
        view.findViewById<View>(12065).performClick()
        pickDate(2025, 1, 15)
        refused(R.string.you_must_fill_textbox) // the kilometre, a required number
        // Refused sends queue nothing.
        assertTrue(queued().isEmpty())
        view.findViewById<EditText>(12060).setText("132")
        form.tapSend()
        assertEquals(listOf(false, true), view.allViews().filterIsInstance<RadioButton>().map { it.isChecked }.toList())
        assertEquals("Grave", sentForms().single().getAsJsonObject("values").get("Gravedad").asString)
    }

    @Test
    fun videoLongerThan45SecondsOrWithoutRoomIsNotAttached() {
        openDriverHome()
        installMediaApps()
        val form = openForm("Novedad en vía")
        fun pick(name: String, seconds: Int): String {
            val video = HostGallery.add(name, ByteArray(4096))
            // Seconds become milliseconds for the metadata: 60 is stored as "60000".
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, video), MediaMetadataRetriever.METADATA_KEY_DURATION, "${seconds * 1000}")
            (form.formView().viewWithText("Adjuntar video")!!.parent as View).performClick()
            chooseOption(1)
            answerGallery(video)
            val alert = shownAlert()
            // The alert is dismissed with its positive button, and its message is returned for the
            // check.
            alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            return alert.findViewById<TextView>(android.R.id.message)!!.text.toString()
        }
        assertTrue(pick("largo.mp4", 60).contains("60 segundos"))
        // Zero free and available blocks on the data directory make the space check fail even for
        // a 20-second video.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 0, 0)
        assertTrue(pick("corto.mp4", 20).contains("No hay espacio suficiente"))
        // The counter still reads "0 de 1", so neither refused video was attached.
        assertTrue(form.formView().viewWithText("0 de 1") != null)
    }

    @Test
    fun queueSendsTheNewestFormFirstAndDeletesWhatWasSent() {
        openDriverHome()
        setOnline(false)
        // Both the start form and the end form are queued while offline.
        startAndEndTheDay()
        passTimeUntil(what = "two forms queued") { queued().size == 2 }
        setOnline(true)
        // The end form, 3085, reaches the backend before the start form, 3046, so the queue sends
        // the newest form first.
        assertEquals(listOf(3085, 3046), sentForms(2).map { it.get("iForm").asInt })
        passTimeUntil(what = "the queue to empty") { queued().isEmpty() }
    }

    @Test
    fun expiredSessionIsRenewedAndUnknownSessionStopsTheQueue() {
        openDriverHome()
        setOnline(false)
        openForm("Novedad en vía").also { fillIncident(it) }.tapSend()
        passTimeUntil(what = "the form queued") { queued().isNotEmpty() }
        // The backend clock moves two hours ahead while the form waits offline, and the form is
        // still delivered once online.
        backend.advanceClock(Duration.ofHours(2))
        setOnline(true)
        assertEquals(3060, sentForms().single().get("iForm").asInt)

        setOnline(false)
        openForm("Novedad en vía").also { fillIncident(it) }.tapSend()
        passTimeUntil(what = "the form queued") { queued().isNotEmpty() }
        backend = restartBackend() // the server has forgotten every session
        setOnline(true)
        // The default of true makes the wait end only once INIT_SESSION has been written as false.
        passTimeUntil(what = "the session to end") { !ManagerPreferences().getBoolean(app, "INIT_SESSION", true) }
        // Stop requests are processed so that the running-service list reflects the services that
        // stopped after the session ended.
        startRequestedServices()
        assertFalse(ServiceUtils.isServiceRunning(app, PendingServiceNew::class.java))
        assertFalse(ServiceUtils.isServiceRunning(app, InternetCheckService::class.java))
        // The form that could not be sent stays in the queue.
        assertEquals(1, queued().size)
    }
}
