package com.co.melrevio.history

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.model.roomdao.JourneyByMobileID
import com.co.melrevio.testing.AppTest
import com.co.melrevio.testing.rows
import com.co.melrevio.testing.shownTexts
import com.co.melrevio.view.activities.CourseListActivity
import com.co.melrevio.view.activities.HistoricalActivity
import com.co.melrevio.view.activities.MapsCourseActivity
import com.co.melrevio.view.activities.SelectPeriodDatesActivity
import com.co.melrevio.viewModel.MapsCourseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import host.HostMap
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class JourneyJobsTest : AppTest() {

    /** The journeys screen of vehicle 501, opened from its history as the user does. */
    private fun journeysOf501(): ActivityController<CourseListActivity> {
        loginAs("space.demo", "Space123")
        val history = launch<HistoricalActivity>(Intent(app, HistoricalActivity::class.java)
            .putExtra("VEHICLE_ID_HST_SELECT", "501").putExtra("VEHICLE_PLATE_HST_SELECT", "ABC123")).get()
        history.findViewById<View>(R.id.btnJourneyHist).performClick()
        return launch(nextStarted())
    }

    private fun CourseListActivity.listed(): List<List<String>> =
        findViewById<RecyclerView>(R.id.listCourse).rows().map { it.shownTexts() }

    /** Chooses 2025/01/14 00:00 to 2025/01/15 23:59 for the journeys, as the user does. */
    private fun choosePeriod(journeys: ActivityController<CourseListActivity>) {
        journeys.get().findViewById<View>(R.id.normal_filter_box).performClick()
        val pick = nextStarted()
        val period = launch<SelectPeriodDatesActivity>(pick).get()
        // The journeys have no "last movements" option and start on today
        assertEquals(View.GONE, period.findViewById<View>(R.id.clickLast30).visibility)
        idleUntil(what = "the stored period") { period.findViewById<View>(R.id.checkToday).visibility == View.VISIBLE }
        period.findViewById<View>(R.id.clickPersonalized).performClick()
        pickDateAndTime(period, R.id.fromDateText, R.id.fromTimeText, 14, 0, 0)
        pickDateAndTime(period, R.id.toDateText, R.id.toTimeText, 15, 23, 59)
        period.findViewById<View>(R.id.btnApplyDataRange).performClick()
        idleUntil(what = "the period saved") { period.isFinishing }
        journeys.pause()
        shadowOf(journeys.get()).receiveResult(pick, shadowOf(period).resultCode, null)
        journeys.resume()
    }

    @Test
    fun d06_journeysList() {
        val journeys = journeysOf501()
        val screen = journeys.get()
        assertEquals("Recorridos: ABC123", screen.findViewById<android.widget.TextView>(R.id.textPlate).text)
        // None today
        idleUntil(what = "today's journeys") { screen.findViewById<View>(R.id.empty_hst_msg).visibility == View.VISIBLE }

        choosePeriod(journeys)
        idleUntil(what = "the period's journeys") { screen.listed().size == 2 }
        assertEquals(listOf("Recorrido 1", "00:30", "Inicio: 2025-01-14 08:00:00", "Avenida Suba # 100-10, Bogotá",
            "Fin: 2025-01-14 08:30:00", "Calle 100 # 15-20, Bogotá", "2.35 km"), screen.listed()[0])
        assertEquals("Recorrido 2", screen.listed()[1][0])
    }

    @Test
    fun d07_replayAJourneyToItsEnd() {
        val journeys = journeysOf501()
        choosePeriod(journeys)
        idleUntil(what = "the period's journeys") { journeys.get().listed().size == 2 }
        journeys.get().findViewById<RecyclerView>(R.id.listCourse).rows()[1].performClick()
        val open = nextStarted()
        assertEquals("2", open.getStringExtra("NameCourse"))
        assertEquals("2025-01-15 13:00:00", open.getParcelableExtra<JourneyByMobileID>("JourneyByMobileID")!!.rhwDateOn)

        val replay = launch<MapsCourseActivity>(open).get()
        val vm = ViewModelProvider(replay)[MapsCourseViewModel::class.java]
        val map = HostMap.of(replay)
        // The whole journey: an arrow per position, its start and finish, the line through them
        val route = listOf(LatLng(4.6920, -74.0800), LatLng(4.6990, -74.0760), LatLng(4.7050, -74.0700), LatLng(4.7110, -74.0721))
        idleUntil(what = "the journey drawn") { map.polylines().isNotEmpty() }
        assertEquals(route, map.polylines().single().points)
        assertEquals(listOf(R.drawable.ic_start, R.drawable.ic_finish), map.markers().map { it.icon!!.resourceId }.filter { it != R.drawable.icons_location_arrow_top })
        assertEquals(listOf(0f, 30f, 15f, 15f), map.markers().filter { it.icon!!.resourceId == R.drawable.icons_location_arrow_top }.map { it.rotation })
        assertEquals("ABC123", replay.findViewById<TextView>(R.id.textNameCourse).text)
        assertEquals("3.12 km", replay.findViewById<TextView>(R.id.textDistance).text)

        // Played: every 500 ms one more position, the camera following it, to the end
        val steps = mutableListOf<Pair<String, Int>>()
        vm.mAnimationStepPair.observeForever { steps.add(it) }
        steps.clear()
        replay.findViewById<View>(R.id.imgMapPlay).performClick()
        assertEquals(View.VISIBLE, replay.findViewById<View>(R.id.imgMapPause).visibility)
        // The replay starts over on a cleared map, from the start mark
        assertEquals(listOf(R.drawable.ic_start), map.markers().map { it.icon!!.resourceId })
        idleFor(2500)
        assertEquals(listOf("START" to 0, "STEP" to 1, "STEP" to 2, "END" to 3, "STOP" to -1), steps)
        assertEquals(listOf(route[1], route[2]), map.cameraMoves.filter { it.update.startsWith("newCameraPosition") }.map { it.position.target })
        assertEquals(replay.getString(R.string.journey_finish_msg), ShadowToast.getTextOfLatestToast())
        assertEquals(route, map.polylines().last().points)
        assertEquals(View.VISIBLE, replay.findViewById<View>(R.id.imgMapPlay).visibility)
        assertEquals(View.GONE, replay.findViewById<View>(R.id.imgMapPause).visibility)

        // The card folds and unfolds from its header
        replay.findViewById<View>(R.id.textNameCourse).performClick()
        assertEquals(View.GONE, replay.findViewById<View>(R.id.viewData).visibility)
        replay.findViewById<View>(R.id.textNameCourse).performClick()
        assertEquals(View.VISIBLE, replay.findViewById<View>(R.id.viewData).visibility)
    }
}
