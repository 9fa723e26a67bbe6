package com.co.melrevio.editrack.forms

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.co.melrevio.application.AppSpace
import com.co.melrevio.view.activities.editrack.driver.MainNavigationDriverActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FormsJobsTest : DriverFormsTest() {
    @Test
    fun j01_formsDownloadAtDriverLogin() {
        openDriverHome()
        val db = AppSpace(app)
        runBlocking {
            assertEquals("Novedad en vía", db.formsDao().getByFrmID("3060")!!.frmName)
            assertEquals(13, db.controlChildFormDao().getByChildFormId("3060").size)
        }
    }

    @Test
    fun j09_fillAndSendForm() {
        openDriverHome()
        val form = openForm("Novedad en vía")
        val view = form.formView()
        view.findViewById<EditText>(12060).setText("132")
        view.findViewById<EditText>(12061).setText("Alto de La Línea")
        view.viewWithText("Grave")!!.performClick()
        view.findViewById<EditText>(12062).setText("Derrumbe parcial")
        view.findViewById<Spinner>(12064).setSelection(3)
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
        assertTrue(values.get("Fecha del evento").asString.startsWith("2025/01/15 "))
        assertEquals("07:05", values.get("Hora del evento").asString)
        assertEquals("Editrack", values.get("Origin").asString)
    }
}
