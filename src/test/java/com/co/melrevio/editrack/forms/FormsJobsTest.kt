/*
 * Drives the driver's forms end to end: downloading them at login, picking them from the event
 * grids, filling and sending them, autocomplete lookups, place capture, the chronometer, photo and
 * video attachments, the preoperational check, the fuel request, the working day and the offline
 * queue. Each test opens the driver home and acts on the views of the open form dialog. It then
 * checks what the fake backend received through sentForms(), or what the Room database holds
 * through AppSpace. Every wait goes through passTimeUntil or idleUntil, labelled with what is
 * awaited, so no assertion runs before the app has shown or stored the state it checks.
 */
package com.co.melrevio.editrack.forms

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.tools.RoomUtils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.fragments.editrack.dialogs.CustomFormEditrackDialog
import com.co.melrevio.view.activities.editrack.driver.MainNavigationDriverActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Builds on DriverFormsTest, whose helpers such as openDriverHome, openForm, fillIncident and
 * sentForms these tests share; every test opens the driver home first, directly or through
 * runChronometer.
 */
class FormsJobsTest : DriverFormsTest() {
    @Test
    fun j01_formsDownloadAtDriverLogin() {
        // The driver login is what downloads the forms, so the database is read only after the
        // home has opened.
        openDriverHome()
        val db = AppSpace(app)
        runBlocking {
            // Form 3060 must be stored under the name "Novedad en vía"; if the download did not
            // store it, the !! fails the test with a NullPointerException.
            assertEquals("Novedad en vía", db.formsDao().getByFrmID("3060")!!.frmName)
            // 13 child controls are expected for that same form, so a partial download shows up as
            // a lower count.
            assertEquals(13, db.controlChildFormDao().getByChildFormId("3060").size)
        }
    }

    @Test
    fun j08_pickALogisticsEventOrIncidentForm() {
        openDriverHome()
        openTab(R.id.navigation_events, R.id.recyclerIncidents)
        // Collects the text of every form-name label in a grid in view order, so the comparisons
        // below check the order too.
        fun names(grid: Int) = home.findViewById<RecyclerView>(grid).allViews().filter { it.id == R.id.txtFormName }
            .map { (it as TextView).text.toString() }.toList()
        // Two logistics events plus two incidents make 4; waiting on the sum lets both grids fill
        // before either is compared.
        passTimeUntil(what = "the grids") { names(R.id.recyclerLogisticsEvents).size + names(R.id.recyclerIncidents).size == 4 }
        assertEquals(listOf("Llegada a cargue", "Salida de cargue"), names(R.id.recyclerLogisticsEvents))
        assertEquals(listOf("Novedad en vía", "Robo o asalto"), names(R.id.recyclerIncidents))
        // The submit button is taken as the last Button in the form view, and its label tells an
        // event form from an incident form.
        fun button(form: CustomFormEditrackDialog) = form.formView().allViews().filterIsInstance<Button>().last().text.toString()
        val event = openForm("Salida de cargue")
        // Pairs the form ID with the button label so one assertion checks both: "Salida de cargue"
        // is form 3051 and ends with the finish label.
        assertEquals("3051" to app.getString(R.string.finish), event.frmID to button(event))
        // The first dialog is closed before the next form opens, so the second lookup acts on a
        // new dialog.
        event.dialog!!.findViewById<View>(R.id.btnClose).performClick()
        val incident = openForm("Robo o asalto")
        assertEquals("3061" to app.getString(R.string.send), incident.frmID to button(incident))
    }

    /** Types [text] into the autocomplete field showing [hint] and waits for the backend's suggestions. */
    private fun type(form: CustomFormEditrackDialog, hint: String, text: String): AutoCompleteTextView {
        // first throws NoSuchElementException when no autocomplete field carries the hint, so a
        // wrong label fails here.
        val field = form.formView().allViews().filterIsInstance<AutoCompleteTextView>().first { it.hint == hint }
        field.setText(text)
        // Text alone does not show the lookup ran; a non-empty adapter shows that suggestions
        // arrived.
        passTimeUntil(what = "suggestions for $text") { field.adapter.count > 0 }
        return field
    }

    @Test
    fun j11_autocompleteDriverVehicleAndMail() {
        openDriverHome()
        val form = openForm("Novedad en vía")
        fillIncident(form)
        type(form, "Nombre del conductor", "Carlos Conductor")
        type(form, "Placa", "TRK504")
        val mail = type(form, "Correo", "admin.edit")
        // The prefix "admin.edit" must bring up the full address as the first suggestion.
        assertEquals("admin.editrack@mail.example", mail.adapter.getItem(0))
        // Calls the field's item-click listener directly, with a throwaway ListView over the same
        // adapter, for position 0, as a tap on the first suggestion would.
        mail.onItemClickListener.onItemClick(ListView(app).apply { adapter = mail.adapter }, null, 0, 0) // taps the first suggestion
        form.tapSend()
        val values = sentForms().single().getAsJsonObject("values")
        // Only text was typed for the driver and the plate, yet the sent values carry IDs: 2002
        // for the driver and 504 for TRK504.
        assertEquals("2002", values.get("DriverID").asString)
        assertEquals("504", values.get("VehID").asString)
        assertEquals("admin.editrack@mail.example", values.get("Notificar a").asString)
    }

    @Test
    fun j12_placeNameCapturedWithTheForm() {
        // The home opens at latitude 6.2443, longitude -75.5813, the position the sent form must
        // report.
        openDriverHome(6.2443, -75.5813)
        val form = openForm("Novedad en vía")
        fillIncident(form)
        form.tapSend()
        val values = sentForms().single().getAsJsonObject("values")
        // The place name and address must appear under "Ubicación", and the raw coordinates,
        // joined by a comma as "6.2443,-75.5813", under LAT_LONG.
        assertEquals("Bodega Medellín, Carrera 43A # 1-50, Medellín", values.get("Ubicación").asString)
        assertEquals("6.2443,-75.5813", values.get("LAT_LONG").asString)
    }

    /** Opens "Llegada a cargue" and taps its chronometer, which then runs a second; gives the form and the chronometer. */
    private fun runChronometer(): Pair<CustomFormEditrackDialog, TextView> {
        openDriverHome()
        val form = openForm("Llegada a cargue")
        // The chronometer text is found by view ID, and its parent view is the one tapped to start
        // it.
        val clock = form.formView().findViewById<TextView>(12050)
        (clock.parent as View).performClick()
        // This is a string comparison, but with zero-padded HH:mm:ss text the order matches time
        // order, so "00:00:01" or later means at least a second ran.
        passTimeUntil(what = "the chronometer to run") { clock.text.toString() >= "00:00:01" }
        return form to clock
    }

    @Test
    fun j13_chronometerTimesTheEvent() {
        val (form, _) = runChronometer()
        val db = AppSpace(app)
        // While the clock runs, the database maps user 1002 to form 3050, the form that started
        // it.
        assertEquals("3050", runBlocking { db.cronometroControlDataDao().getFormIDByUserID(1002) })
        form.tapSend()
        val values = sentForms().single().getAsJsonObject("values")
        // contains "Duracion: 00:00:0" accepts any duration under ten seconds, since the exact
        // second depends on when the send runs.
        assertTrue(values.get("Tiempo de espera").asString.contains("Duracion: 00:00:0"))
        // Sending the form clears that entry, so the same lookup then gives null.
        assertNull(runBlocking { db.cronometroControlDataDao().getFormIDByUserID(1002) })
    }

    @Test
    fun aStoppedChronometerSendsTheTimeItRan() {
        val (form, clock) = runChronometer()
        (clock.parent as View).performClick()
        // If the clock still counted after the stop, two real seconds would push the duration past
        // 00:00:01.
        Thread.sleep(2_000) // the stopwatch reads the wall clock
        form.tapSend()
        // endsWith "Duracion: 00:00:01" shows that the time stayed where the stop tap left it.
        assertTrue(sentForms().single().getAsJsonObject("values").get("Tiempo de espera").asString.endsWith("Duracion: 00:00:01"))
    }

    @Test
    fun j10_attachPhotoFromCameraAndVideoFromGallery() {
        openDriverHome()
        installMediaApps()
        val form = openForm("Novedad en vía")
        fillIncident(form)
        (form.formView().viewWithText("Adjuntar imagen")!!.parent as View).performClick()
        // Option 0 answered by answerCamera takes the photo from the camera; the video step below
        // uses option 1 with answerGallery.
        chooseOption(0)
        answerCamera(jpeg())
        // The list shows "1 de 2" once the photo is in it.
        passTimeUntil(what = "the photo in the list") { form.formView().viewWithText("1 de 2") != null }
        // 4096 bytes whose values count up and wrap as bytes; the known size is checked against
        // the stored copy below.
        val video = HostGallery.add("ruta.mp4", ByteArray(4096) { it.toByte() })
        // Registers a 20000 ms duration for that video's data source with the shadow retriever, so
        // reading the video's metadata returns it.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, video), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000")
        (form.formView().viewWithText("Adjuntar video")!!.parent as View).performClick()
        chooseOption(1)
        answerGallery(video)
        passTimeUntil(what = "the video in the list") { form.formView().viewWithText("1 de 1") != null }
        form.tapSend()
        val db = AppSpace(app)
        // The send ends with the form in dataSpecialFormDao; the checks below read that queue and
        // the attachment tables.
        passTimeUntil(what = "the form in the queue") { runBlocking { db.dataSpecialFormDao().getAll() }.isNotEmpty() }
        val photo = runBlocking { db.dataImageSpecialDao().getAll() }.single()
        val file = runBlocking { db.dataSpecialFileDao().getAll() }.single()
        assertEquals("VIDEO", file.type)
        // The stored video file must keep all 4096 bytes.
        assertEquals(4096L, File(file.filePath).length())
        // The photo row's Base64 field is read as a file path, and that file must not be empty.
        assertTrue(File(photo.Base64).length() > 0)
        val json = JSONObject(runBlocking { db.dataSpecialFormDao().getAll() }.single().sJSON)
        // The queued JSON names the attachments by file name: the photo under "Fotos" and the
        // video under "Video".
        assertEquals(photo.FileName, json.getString("Fotos"))
        assertEquals(file.fileName, json.getString("Video"))
    }

    @Test
    fun j14_preoperationalCheckWithAFailingItem() {
        openDriverHome()
        haveActiveTravel()
        openTab(R.id.navigation_events, R.id.view_card_preoperational).performClick()
        // The kilometre field exists only once the check sheet is shown, so the test waits on it.
        idleUntil(what = "the check") { home.findViewById<View>(R.id.textKilometer) != null }
        // The sheet is the kilometre field's grandparent, the view searched for the item labels.
        val sheet = home.findViewById<View>(R.id.textKilometer).parent.parent as View
        passTimeUntil(what = "the check items") { sheet.viewWithText("Luces delanteras") != null }
        assertEquals("TRK504", home.findViewById<TextView>(R.id.textPlate).text.toString())
        home.findViewById<EditText>(R.id.textKilometer).setText("120500")
        repeat(2) { sheet.viewWithText("Luces delanteras")!!.performClick() } // the first tap shows the switch
        // The last button on the sheet submits the check.
        sheet.allViews().filterIsInstance<Button>().last().performClick()
        val alert = shownAlert()
        // The alert names "Frenos", the item never tapped, which is sent below as "No Cumple".
        assertTrue(alert.findViewById<TextView>(android.R.id.message)!!.text.contains("Frenos"))
        // Confirming the alert sends the check anyway.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val sent = sentForms().single()
        val values = sent.getAsJsonObject("values")
        // Form 3027 for mobile 504, the ID that TRK504 is sent as in j11.
        assertEquals(3027, sent.get("iForm").asInt)
        assertEquals(504, sent.get("intMobileID").asInt)
        // The tapped item goes as "Cumple" and the untouched one as "No Cumple".
        assertEquals("Cumple", values.get("Luces delanteras").asString)
        assertEquals("No Cumple", values.get("Frenos").asString)
        assertEquals("120500", values.get("Kilometraje").asString)
        // The trailer plate and the place are sent, though the test never entered them.
        assertEquals("TRL505", values.get("Placa tráiler").asString)
        assertEquals("Bodega Bogotá, Calle 13 # 68-90, Bogotá", values.get("Ubicación").asString)
    }

    @Test
    fun j15_fuelRequest() {
        openDriverHome()
        haveActiveTravel()
        openTab(R.id.navigation_events, R.id.view_card_fuel_request).performClick()
        val form = shownForm()
        form.formView().findViewById<EditText>(12020).setText("80")
        // Position 2 of the station list must be sent as "EDS Guarne".
        form.formView().findViewById<Spinner>(12021).setSelection(2)
        form.tapSend()
        val sent = sentForms().single()
        assertEquals(3045, sent.get("iForm").asInt)
        assertEquals("EDS Guarne", sent.getAsJsonObject("values").get("Estación").asString)
        // ItineraryID 7001 is sent though the test typed nothing for it.
        assertEquals("7001", sent.getAsJsonObject("values").get("ItineraryID").asString)
    }

    @Test
    fun j16_startAndEndTheWorkingDay() {
        openDriverHome()
        val button = startAndEndTheDay()
        // The button's label returning to "Iniciar jornada" means the day was started and then
        // ended.
        passTimeUntil(what = "the button to offer the start") { button.text.toString() == "Iniciar jornada" }
        // The first form sent is the start of the day, form 3046.
        assertEquals(3046, sentForms().first().get("iForm").asInt)
        passTimeUntil(what = "the sent start to leave the queue") {
            // The sent start has left the queue, and only form 3085 remains in it.
            runBlocking { AppSpace(app).dataSpecialFormDao().getAll() }.map { it.iForm } == listOf(3085)
        }
        // The default passed is true, so false can only come from a stored false, not from a
        // missing key.
        assertFalse(ManagerPreferences().getBoolean(app, "HAS_SEND_STARTED_FORM", true))
    }

    @Test
    fun j26_formQueuedOfflineIsSentWithItsPhotoWhenOnline() {
        openDriverHome()
        installMediaApps()
        setOnline(false)
        val form = openForm("Robo o asalto")
        form.formView().findViewById<EditText>(12080).setText("Asalto en el peaje")
        (form.formView().viewWithText("Adjuntar imagen")!!.parent as View).performClick()
        chooseOption(1)
        // The photo is a JPEG named evidencia.jpg, picked from the gallery through option 1.
        answerGallery(HostGallery.add("evidencia.jpg", jpeg()))
        passTimeUntil(what = "the photo in the list") { form.formView().viewWithText("1 de 1") != null }
        form.tapSend()
        val db = AppSpace(app)
        passTimeUntil(what = "the queue to wait for the network") { runBlocking { db.dataSpecialFormDao().getAll() }.isNotEmpty() }
        // The form stays queued for six more seconds offline, and nothing may reach sentForms
        // during that time.
        idleFor(6_000)
        assertTrue(backend.store().rows("sentForms").isEmpty())
        setOnline(true)
        val sent = sentForms().single()
        // The single file entry's destinationRoute is the name of the uploaded object in storage.
        val file = sent.getAsJsonArray("files").single().asJsonObject
        val stored = backend.store().find("storage", "name", file.get("destinationRoute").asString)!!
        // The path joins 2002 (the driver ID sent in j11), 3061 (the form ID of "Robo o asalto" in
        // j08), img and the file name.
        assertEquals("specialForms/2002/3061/img/" + file.get("fileName").asString, stored.get("name").asString)
        // The form's "Evidencia" value is that same file name, which links the form to its upload.
        assertEquals(file.get("fileName").asString, sent.getAsJsonObject("values").get("Evidencia").asString)
        // All pending rows, not only the form queue, must drain to zero.
        passTimeUntil(what = "the queue to empty") { runBlocking { RoomUtils.totalPendingRows(app) } == 0 }
    }

    @Test
    fun j09_fillAndSendForm() {
        openDriverHome()
        val form = openForm("Novedad en vía")
        val view = form.formView()
        view.findViewById<EditText>(12060).setText("132")
        view.findViewById<EditText>(12061).setText("Alto de La Línea")
        // The severity option is chosen by its shown text.
        view.viewWithText("Grave")!!.performClick()
        view.findViewById<EditText>(12062).setText("Derrumbe parcial")
        // Spinner position 3 must be sent as "Bloqueo de vía".
        view.findViewById<Spinner>(12064).setSelection(3)
        // Tapping this field opens the date picker that pickDate answers.
        view.findViewById<View>(12065).performClick()
        pickDate(2025, 1, 15)
        (view.findViewById<View>(12066).parent as View).performClick()
        pickTime(7, 5)
        form.tapSend()
        val sent = sentForms().single()
        val values = sent.getAsJsonObject("values")
        assertEquals(3060, sent.get("iForm").asInt)
        assertEquals("132", values.get("Kilómetro").asString)
        assertEquals("Grave", values.get("Gravedad").asString)
        assertEquals("Bloqueo de vía", values.get("Tipo de novedad").asString)
        assertEquals("Derrumbe parcial", values.get("Descripción").asString)
        // pickDate(2025, 1, 15) must come out as the prefix "2025/01/15 ", with the time of day
        // after the space.
        assertTrue(values.get("Fecha del evento").asString.startsWith("2025/01/15 "))
        // pickTime(7, 5) is sent zero-padded as "07:05".
        assertEquals("07:05", values.get("Hora del evento").asString)
        // The app adds Origin "Editrack" without any input.
        assertEquals("Editrack", values.get("Origin").asString)
    }
}
