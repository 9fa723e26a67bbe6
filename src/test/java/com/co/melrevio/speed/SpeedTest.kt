/*
 * Checks the home's speed tab. It covers a pie chart that counts vehicles in three speed bands,
 * per-range buttons that list vehicles and open one on the map, and the screen that chooses which
 * ranges are shown. That choice is saved both on the backend and locally. The class extends
 * SpaceHomeTest, so home and homeController are the home activity and its controller. Helpers read
 * the pie's data set and the recycler rows as text, while backend rows are edited directly and the
 * clock is advanced to drive updates and token expiry.
 */
package com.co.melrevio.speed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.home.SpaceHomeTest
import com.co.melrevio.testing.rows
import com.co.melrevio.view.activities.MapsActivity
import com.co.melrevio.view.activities.SelectSpeedRangesActivity
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SpeedTest : SpaceHomeTest() {

    private fun openSpeedPage() {
        openHome("space.fleet", "Fleet123")
        // Tab 1 is the speed page.
        home.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        // The wait covers both the pie data and the range buttons, since they load separately.
        idleUntil(what = "the pie") { home.findViewById<PieChart>(R.id.chart1).data != null && rangeButtons().isNotEmpty() }
    }

    /** The pie's slices as "value label" with their colours. */
    private fun slices(): List<Pair<Float, Int>> {
        // Returns an empty list while the chart has no data, so polling can start before the first
        // load.
        val set = home.findViewById<PieChart>(R.id.chart1).data?.dataSet ?: return emptyList()
        // Pairs each slice's value with the colour at the same index.
        return set.entries.mapIndexed { i, e -> e.value to set.getColor(i) }
    }

    /**
     * Each row reads as "name: value", for example "60 - 80 km/h: 1 vehículos".
     */
    private fun rangeButtons(): List<String> = home.findViewById<RecyclerView>(R.id.recyclerSpeed).rows().map {
        "${it.findViewById<TextView>(R.id.speedRangeName).text}: ${it.findViewById<TextView>(R.id.speedRangeValue).text}"
    }

    private fun tapRange(name: String) {
        // Matches the displayed name exactly; first throws if no row carries it.
        home.findViewById<RecyclerView>(R.id.recyclerSpeed).rows()
            .first { it.findViewById<TextView>(R.id.speedRangeName).text == name }.findViewById<View>(R.id.speedRangeButton).performClick()
    }

    private fun listedVehicles(): List<String> = home.findViewById<RecyclerView>(R.id.recyclerVehiclesFiltered).rows()
        .map { it.findViewById<TextView>(R.id.textPlate).text.toString() }

    @Test
    fun i01_pieCountsTheVehiclesOfEachSpeedBandAndFollowsThem() {
        openSpeedPage()
        val green = app.getColor(R.color.color_green_marker)
        val yellow = app.getColor(R.color.color_yellow_marker)
        val red = app.getColor(R.color.color_red_marker)
        // Speeds 35, 0, 0 | 75 | 95, 110 km/h
        assertEquals(listOf(3f to green, 1f to yellow, 2f to red), slices())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.chart1).visibility)
        // Each band is its own server request, with FilterSpeed=low,high as the second parameter:
        // 0-69, 70-89 and 90-500; sorting makes the order of the requests irrelevant.
        assertEquals(listOf("FilterSpeed=0,69", "FilterSpeed=70,89", "FilterSpeed=90,500"),
            consoleRequests().map { it.dicParams() }.filter { it.first() == "AddFleetList=BASIC" }.map { it[1] }.sorted())
        // A vehicle speeds up: the pie follows at its next update (40 s)
        synchronized(backend.store()) { backend.store().find("vehicles", "VEHID", "511").addProperty("Velocidad", "80") }
        // The extra 500 ms leaves a margin past the refresh before polling.
        idleFor(40_500)
        eventually(listOf(2f, 2f, 2f)) { slices().map { it.first } }
    }

    @Test
    fun i02_aSpeedRangeListsItsVehiclesAndOneOpensOnTheMap() {
        openSpeedPage()
        // Ranges are listed from highest to lowest; 95 falls in 80-100, 110 in 100-120, 75 in
        // 60-80, 35 in 20-40 and both zeros in 0-20.
        assertEquals(listOf("120 - 500 km/h: 0 vehículos", "100 - 120 km/h: 1 vehículos", "80 - 100 km/h: 1 vehículos",
            "60 - 80 km/h: 1 vehículos", "40 - 60 km/h: 0 vehículos", "20 - 40 km/h: 1 vehículos", "0 - 20 km/h: 2 vehículos"),
            rangeButtons())
        tapRange("60 - 80 km/h")
        eventually(listOf("MED512")) { listedVehicles() }
        // The range's upper bound is sent one above, as the server's bound is exclusive
        assertEquals(listOf("AddFleetList=BASIC", "FilterSpeed=60,81"), consoleRequests().last().dicParams())
        assertEquals("de 60 km/h a 80 km/h", (home.findViewById<TextView>(R.id.speedRangeLabel)).text.toString())
        tapRange("0 - 20 km/h")
        // The two stopped vehicles; the second row, ARM516, is the one opened on the map.
        eventually(listOf("CAL514", "ARM516")) { listedVehicles() }
        home.findViewById<RecyclerView>(R.id.recyclerVehiclesFiltered).rows()[1].findViewById<View>(R.id.imgLocation).performClick()
        idleFor(5100) // the icon cannot be downloaded here: the map opens when the wait for it ends
        val intent = nextStarted()
        assertEquals(MapsActivity::class.java.name, intent.component!!.className)
        // The map intent carries type 3 and the second row's VEHID, 516.
        assertEquals(3, intent.getIntExtra("TYPE_MAP_DEVICE", 0))
        assertEquals("516", intent.getStringExtra("VEHICLE_ID_SELECT"))
    }

    @Test
    fun i03_speedRangesChosenAreSavedAndShown() {
        openSpeedPage()
        home.findViewById<View>(R.id.clickAddSpeedMarker).performClick()
        val intent = nextStarted()
        // The home is paused and stopped as if covered by the launched screen, so that it can be
        // restarted later.
        homeController.pause().stop()
        var ranges = launch<SelectSpeedRangesActivity>(intent)
        fun switches() = ranges.get().findViewById<RecyclerView>(R.id.recyclerSpeedRanges).rows().associate {
            it.findViewById<TextView>(R.id.speedRangeName).text.toString() to it.findViewById<SwitchCompat>(R.id.speedRangeSwitch)
        }
        // switches() is rebuilt on every call, so each read sees the rows currently bound.
        eventually(7) { switches().size }
        assertEquals(listOf("0 - 20 km/h", "20 - 40 km/h", "40 - 60 km/h", "60 - 80 km/h", "80 - 100 km/h", "100 - 120 km/h", "120 - 500 km/h"),
            switches().keys.toList())
        assertTrue(switches().values.all { it.isChecked })
        // Turning off 40-60 and 120-500 leaves five ranges on.
        switches()["40 - 60 km/h"]!!.performClick()
        switches()["120 - 500 km/h"]!!.performClick()
        ranges.get().onBackPressed()
        eventually(true) { ranges.get().isFinishing }
        // Back saves and finishes the screen with result code 50.
        assertEquals(50, shadowOf(ranges.get()).resultCode)
        // Saved as low_high pairs joined by commas in ascending order, without the two turned off;
        // 1009 is the space.fleet user logged in here.
        assertEquals("0_20,20_40,60_80,80_100,100_120", backend.store().find("users", "UserID", "1009")["SpeedRanges"].asString)
        // The speed page shows the ranges kept
        homeController.restart().resume()
        eventually(listOf("100 - 120 km/h: 1 vehículos", "80 - 100 km/h: 1 vehículos", "60 - 80 km/h: 1 vehículos",
            "20 - 40 km/h: 1 vehículos", "0 - 20 km/h: 2 vehículos")) { rangeButtons() }
        // and the screen shows them as chosen the next time
        ranges = launch(intent)
        eventually(listOf("40 - 60 km/h", "120 - 500 km/h")) { switches().filterValues { !it.isChecked }.keys.toList() }
        // The local table keeps a row for each of the seven ranges, not only for the five kept.
        assertEquals(7, AppSpace(app).DataSpeedRangePrefDao().getAll().size)
    }

    @Test
    fun i04_speedRangesAreSentAgainAfterANewLoginWhenTheTokenExpired() {
        openHome("space.demo", "Space123")
        home.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        // Only the add-ranges button is awaited, because this user's pie is not checked.
        idleUntil(what = "the speed page") { home.findViewById<View>(R.id.clickAddSpeedMarker) != null }
        home.findViewById<View>(R.id.clickAddSpeedMarker).performClick()
        val intent = nextStarted()
        homeController.pause().stop()
        backend.advanceClock(Duration.ofHours(2)) // the token expires (203): a silent new login, then the ranges again
        val ranges = launch<SelectSpeedRangesActivity>(intent)
        val list = ranges.get().findViewById<RecyclerView>(R.id.recyclerSpeedRanges)
        eventually(7) { list.rows().size }
        list.rows().first { it.findViewById<TextView>(R.id.speedRangeName).text == "40 - 60 km/h" }
            .findViewById<SwitchCompat>(R.id.speedRangeSwitch).performClick()
        ranges.get().onBackPressed()
        eventually(true) { ranges.get().isFinishing }
        // Six ranges are saved because only 40-60 was turned off, which shows the save went
        // through after the new login.
        assertEquals("0_20,20_40,60_80,80_100,100_120,120_500", backend.store().find("users", "UserID", "1001")["SpeedRanges"]?.asString)
    }
}
