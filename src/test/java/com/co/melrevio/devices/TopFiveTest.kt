/*
 * Robolectric test of FragmentTopFive hosted in a bare AppCompatActivity. It checks the empty
 * state for the default ranking, the driver and vehicle toggle as shown by text color, and the
 * filter dialog's five rankings and their selection.
 */
package com.co.melrevio.devices

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.R
import com.co.melrevio.testing.AppTest
import com.co.melrevio.testing.items
import com.co.melrevio.testing.shownTexts
import com.co.melrevio.view.fragments.FragmentTopFive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog

/** The top-5 screen, hosted the plain way: nothing in the app's navigation reaches it. */
class TopFiveTest : AppTest() {

    @Test
    fun b21_topFiveByVehicleOrDriverWithItsFilter() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        app.currentActivity = host // as the app's screens register themselves when they resume
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, FragmentTopFive()).commitNow()
        // The parent of the filter button serves as the screen root whose shown texts are
        // compared.
        val screen = host.findViewById<View>(R.id.bt_filter).parent as View
        // A button counts as selected when its text has the colorStrokeBtnApplyFilter color; the
        // result lists driver first, then vehicle.
        val selected = { listOf(R.id.bt_driver, R.id.bt_vehicle).map {
            host.findViewById<Button>(it).currentTextColor == app.getColor(R.color.colorStrokeBtnApplyFilter) } }
        // Vehicles first, by idle time; the ranking has no data for its date yet: the empty state shows
        assertEquals(listOf("Conductor", "Vehículo", "Tiempo en ralentí", "No hay resultados para Tiempo en ralentí DATE"),
            screen.shownTexts())
        assertEquals(listOf(false, true), selected())
        host.findViewById<View>(R.id.bt_driver).performClick()
        assertEquals(listOf(true, false), selected())
        host.findViewById<View>(R.id.bt_filter).performClick()
        val filters = ShadowAlertDialog.getLatestAlertDialog().listView
        assertEquals(listOf("Tiempo en ralentí", "Distancia recorrida", "Excesos de velocidad", "Frenadas bruscas",
            "Aceleraciones bruscas"), filters.items())
        // Position 3 is the fourth entry, Frenadas bruscas, which the filter label then shows.
        filters.performItemClick(null, 3, 3)
        assertEquals("Frenadas bruscas", host.findViewById<TextView>(R.id.txt_filter).text.toString())
    }
}
