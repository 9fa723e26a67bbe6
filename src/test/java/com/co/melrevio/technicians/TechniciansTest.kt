/*
 * Robolectric tests for the technicians screens, reached as a user would: login, dashboard, My
 * apps, then the second app row. They check the request list and its counters, the search screen,
 * the IMEI dialog of scheduling, the step-by-step screen of one request with its progress bar, and
 * the URL the web app loads. openTechnicians keeps the activity controller in `technicians` so k03
 * can recreate the screen, and openRequest builds on it to open one row's detail. Step texts are
 * read from the children of containerServiceStep, title first.
 */
package com.co.melrevio.technicians

import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.parcelable.TechRequestParcelable
import com.co.melrevio.testing.AppTest
import com.co.melrevio.view.activities.MainSpaceActivity
import com.co.melrevio.view.activities.MyAppsActivity
import com.co.melrevio.view.activities.TechniciansMainActivity
import com.co.melrevio.view.activities.TechniciansRequestDetailsActivity
import com.co.melrevio.view.activities.TechniciansSearchActivity
import com.co.melrevio.view.activities.WebViewTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Requests listed newest first (ID 304 closed, 303 uninstallation, 302 review, 301 installation). */
@Config(qualifiers = "h1000dp")
class TechniciansTest : AppTest() {

    /**
     * findViewHolderForAdapterPosition gives null for a row not currently laid out, so `!!` fails
     * there; the h1000dp height leaves room for all four rows.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    private fun RecyclerView.text(position: Int, id: Int) = row(position).findViewById<TextView>(id).text.toString()

    /**
     * Clicks, then idles 100 ms so the screen has reacted before the test reads it.
     */
    private fun FragmentActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idleFor(100)
    }

    /** Space user: dashboard → My apps → Technicians, with the backend's requests listed (oldest first). */
    private fun openTechnicians(): TechniciansMainActivity {
        val home = launch<MainSpaceActivity>(loginAs("space.demo", "Space123")).get()
        idleUntil(what = "my apps button") { home.findViewById<View>(R.id.imgMyApps) != null }
        // My apps reads the user the login stores
        idleUntil(what = "the stored user") { AppSpace(app).dataUserDao().getAll().isNotEmpty() }
        home.findViewById<View>(R.id.imgMyApps).performClick()
        val myApps = launch<MyAppsActivity>(nextStarted()).get()
        val apps = myApps.findViewById<RecyclerView>(R.id.recyclerMyApps)
        // Exactly three apps; the technicians entry is the second row, index 1.
        idleUntil(what = "apps") { apps.adapter!!.itemCount == 3 }
        apps.row(1).findViewById<View>(R.id.btnMyApp).performClick()
        // Kept in the field so a test can recreate the screen through the controller.
        technicians = launch<TechniciansMainActivity>(nextStarted())
        val main = technicians.get()
        idleUntil(what = "requests") { main.findViewById<RecyclerView>(R.id.listRequests).adapter?.itemCount == 4 }
        // Extra idle so the four rows are bound before tests read them.
        idleFor(100)
        return main
    }

    private lateinit var technicians: ActivityController<TechniciansMainActivity>

    /** Taps the request at [position] of the list and opens its screen. */
    private fun openRequest(position: Int): TechniciansRequestDetailsActivity {
        val main = openTechnicians()
        // Tapping a row starts the details screen, which is launched from that started intent.
        main.findViewById<RecyclerView>(R.id.listRequests).row(position).performClick()
        return launch<TechniciansRequestDetailsActivity>(nextStarted()).get().also { idleFor(200) }
    }

    /** The texts of the step on screen: its title, then its rows. */
    private fun TechniciansRequestDetailsActivity.step(): List<String> {
        val rows = findViewById<ViewGroup>(R.id.containerServiceStep)
        // Every child is cast to TextView; a child of another kind would throw.
        return (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() }
    }

    private fun TechniciansRequestDetailsActivity.progress() = findViewById<ProgressBar>(R.id.progressHorizontal).progress

    /**
     * Checks only the view's own visibility, unlike isShown, which also needs every parent
     * visible.
     */
    private fun TechniciansRequestDetailsActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun k01_dashboardCountsAndRequests() {
        val main = openTechnicians()
        val list = main.findViewById<RecyclerView>(R.id.listRequests)
        // Position 0 is request 304, the newest.
        assertEquals("Solicitud 304 - Programacion de Instalacion", list.text(0, R.id.txtTechRequestTitle))
        // Position 2 is request 302; plate, case and IMEI share one text.
        assertEquals("Placa: DEF456   Caso: MDA-302   IMEI: 356938035643802", list.text(2, R.id.txtTechRequestDetails))
        val counters = main.findViewById<RecyclerView>(R.id.recyclerDashboardRequests)
        // The first counter counts all four requests; the second counts only the one closed
        // request.
        assertEquals(listOf("Todas las solicitudes", "4"), listOf(counters.text(0, R.id.txtName), counters.text(0, R.id.txtValue)))
        assertEquals(listOf("Solicitudes cerradas", "1"), listOf(counters.text(1, R.id.txtName), counters.text(1, R.id.txtValue)))
        assertEquals("Todas las solicitudes", main.findViewById<TextView>(R.id.txtListName).text.toString())
        assertTrue(main.findViewById<TextView>(R.id.txt_date).text.isNotEmpty())
    }

    @Test
    fun k02_searchRequests() {
        openTechnicians().click(R.id.btnSearch)
        val search = launch<TechniciansSearchActivity>(nextStarted()).get()
        val results = search.findViewById<RecyclerView>(R.id.listSearchTechRequests)
        // Waits for all four results before typing, so the filter works on the full list.
        idleUntil(what = "all requests") { results.adapter?.itemCount == 4 }
        idleFor(100)
        // "def4" matches only request 302's plate DEF456.
        search.findViewById<EditText>(R.id.editSearchTechRequest).setText("def4")
        idleFor(100)
        assertEquals(1, results.adapter!!.itemCount)
        results.row(0).performClick()
        // The started intent carries the chosen request as a parcelable under TECH_REQUEST.
        assertEquals(302, nextStarted().getParcelableExtra<TechRequestParcelable>("TECH_REQUEST")!!.id)
        search.findViewById<EditText>(R.id.editSearchTechRequest).setText("nada")
        idleFor(100)
        assertTrue(search.findViewById<View>(R.id.txtSearchNoResults).visibility == View.VISIBLE)
    }

    @Test
    fun k03_scheduleDialogAsksForImei() {
        val main = openTechnicians()
        main.click(R.id.btnSchedule)
        val dialog = main.supportFragmentManager.findFragmentByTag("DialogFragmentScheduleGetImei") as DialogFragment
        val view = dialog.requireView()
        // With the IMEI still empty, continue leaves the dialog open.
        view.findViewById<View>(R.id.btnContinue).performClick()
        assertTrue(dialog.dialog!!.isShowing)
        // A 15-digit IMEI is accepted and the dialog is dismissed.
        view.findViewById<EditText>(R.id.textImei).setText("356938035643801")
        view.findViewById<View>(R.id.btnContinue).performClick()
        idleFor(100)
        assertNull(main.supportFragmentManager.findFragmentByTag("DialogFragmentScheduleGetImei"))
        // Open when the screen is recreated, it comes back and still asks
        main.click(R.id.btnSchedule)
        // Recreated while the dialog is open; it must come back under the same tag and still be
        // showing.
        technicians.recreate()
        idleFor(100)
        val again = technicians.get().supportFragmentManager.findFragmentByTag("DialogFragmentScheduleGetImei") as DialogFragment
        assertTrue(again.dialog!!.isShowing)
    }

    @Test
    fun k04_installationWalkedToClosing_closedOneReadOnly() {
        // Position 3 is request 301, an installation.
        val request = openRequest(3)
        assertEquals("Solicitud 301", request.findViewById<TextView>(R.id.txtActivityTitle).text.toString())
        assertEquals("Detalle de la solicitud", request.step()[0])
        assertTrue(request.step().containsAll(listOf("Tipo de solicitud: Programacion de Instalacion", "Caso: MDA-301",
            "Accesorios", "• Botón de pánico: Bajo el tablero")))
        request.click(R.id.btnStart)
        // After the detail step the progress goes up 25 per step: 25, 50, 75, 100.
        assertEquals(listOf("Inicio del servicio", 25), listOf(request.step()[0], request.progress()))
        assertTrue(request.step().containsAll(listOf("Placa: ABC123", "Fotos sugeridas", "• Placa frontal")))
        val steps = listOf("Instalación" to 50, "Pruebas" to 75, "Cierre del servicio" to 100)
        for ((title, progress) in steps) {
            request.click(R.id.btnContinue)
            assertEquals(listOf(title, progress), listOf(request.step()[0], request.progress()))
        }
        // Return goes back one step, from closing to tests.
        request.click(R.id.btnReturn)
        assertEquals("Pruebas", request.step()[0])
        request.click(R.id.btnContinue)
        // The second continue passes the closing step and finishes the activity.
        request.click(R.id.btnContinue)
        assertTrue(request.isFinishing)

        // Opens the closed request 304 through the whole path again.
        val closed = openRequest(0)
        assertEquals("Detalle de la solicitud", closed.step()[0])
        assertTrue(closed.step().contains("Estado: 1"))
        // A closed request hides both the start and the continue/return buttons.
        assertFalse(closed.shown(R.id.startLayout) || closed.shown(R.id.continueReturnLayout))
    }

    @Test
    fun k05_reviewMotiveAndChangeOfUnit() {
        // Position 2 is request 302, a review.
        val request = openRequest(2)
        request.click(R.id.btnStart)
        request.click(R.id.btnContinue)
        val motives = request.findViewById<Spinner>(R.id.spMotiveReview)
        // The three motives load asynchronously.
        idleUntil(what = "motives") { motives.adapter?.count == 3 }
        assertEquals("Falla de alimentación", motives.adapter.getItem(1))
        motives.setSelection(1)
        idleFor(100)
        assertEquals("Falla de alimentación", motives.selectedItem)
        val other = request.findViewById<View>(R.id.checkUnitOther)
        assertEquals(View.GONE, other.visibility)
        request.findViewById<CheckBox>(R.id.checkChangeUnit).isChecked = true
        // Checking change of unit shows the other-unit option.
        assertEquals(View.VISIBLE, other.visibility)
        request.click(R.id.btnContinue)
        // With the unit changed, the step after the motive is uninstallation at 50.
        assertEquals(listOf("Desinstalación", 50), listOf(request.step()[0], request.progress()))
    }

    @Test
    fun k06_technicianWebAppForTheUser() {
        loginAs("space.demo", "Space123")
        idleUntil(what = "user stored") { AppSpace(app).dataUserDao().getAll().isNotEmpty() }
        val user = AppSpace(app).dataUserDao().getAll()[0]
        val web = Robolectric.buildActivity(WebViewTestActivity::class.java).setup().get()
        val view = web.findViewById<WebView>(R.id.web_view)
        idleUntil(what = "technician web app") { shadowOf(view).lastLoadedUrl != null }
        val url = shadowOf(view).lastLoadedUrl
        // The expected s value is the Base64 of the stored user's text with line breaks removed,
        // then URI-encoded.
        val b64 = Base64.encodeToString(user.toString().toByteArray(), Base64.DEFAULT).replace("\n", "")
        assertTrue(url, url.startsWith("https://gps.example/app/app.html?s=${android.net.Uri.encode(b64)}&date="))
    }

    /** Review: four steps, or six through uninstallation and installation when the unit changes. */
    @Test
    fun reviewHasFourStepsOrSixWithChangeOfUnit() {
        val request = openRequest(2)
        request.click(R.id.btnStart)
        request.click(R.id.btnContinue)
        request.click(R.id.btnContinue)
        // Without a change of unit: detail, start, motive, then tests at 75 of four steps.
        assertEquals(listOf("Pruebas", 75), listOf(request.step()[0], request.progress()))
        request.click(R.id.btnReturn)
        request.findViewById<CheckBox>(R.id.checkChangeUnit).isChecked = true
        // With six steps the progress is the step times 100 divided by 6 with the remainder
        // dropped: 3 gives 50, 4 gives 66, 5 gives 83, 6 gives 100.
        val sixSteps = listOf("Desinstalación" to 50, "Instalación" to 66, "Pruebas" to 83, "Cierre del servicio" to 100)
        for ((title, progress) in sixSteps) {
            request.click(R.id.btnContinue)
            assertEquals(listOf(title, progress), listOf(request.step()[0], request.progress()))
        }
    }

    /** A counter's tap lists its requests under its name; the counters stay per type. */
    @Test
    fun counterFiltersTheList() {
        val main = openTechnicians()
        val counters = main.findViewById<RecyclerView>(R.id.recyclerDashboardRequests)
        // Row 1 is the closed-requests counter; its click area is viewClick.
        counters.row(1).findViewById<View>(R.id.viewClick).performClick()
        idleFor(100)
        val list = main.findViewById<RecyclerView>(R.id.listRequests)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Solicitud 304 - Programacion de Instalacion", list.text(0, R.id.txtTechRequestTitle))
        assertEquals("Solicitudes cerradas", main.findViewById<TextView>(R.id.txtListName).text.toString())
        // The counters keep their totals while the list is filtered.
        assertEquals("4", main.findViewById<RecyclerView>(R.id.recyclerDashboardRequests).text(0, R.id.txtValue))
        // The all filter brings back all four requests.
        main.click(R.id.btnAllFilter)
        assertEquals(4, list.adapter!!.itemCount)
    }
}
