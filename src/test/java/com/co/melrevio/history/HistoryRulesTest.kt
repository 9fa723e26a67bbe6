package com.co.melrevio.history

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataPeriodDatesFilterPref
import com.co.melrevio.testing.AppTest
import com.co.melrevio.testing.allRows
import com.co.melrevio.testing.shownTexts
import com.co.melrevio.view.activities.HistoricalActivity
import com.co.melrevio.view.activities.SelectPeriodDatesActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class HistoryRulesTest : AppTest() {

    private fun historyOf501(): HistoricalActivity =
        launch<HistoricalActivity>(Intent(app, HistoricalActivity::class.java)
            .putExtra("VEHICLE_ID_HST_SELECT", "501").putExtra("VEHICLE_PLATE_HST_SELECT", "ABC123")).get()

    private fun HistoricalActivity.messages(): List<String> =
        findViewById<RecyclerView>(R.id.listHistorical).allRows().map { it.shownTexts()[0] }

    private fun dayStart(daysAgo: Int): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -daysAgo)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun recordPositions(vararg at: Pair<Long, String>) {
        val utc = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        for ((i, p) in at.withIndex()) backend.store().insert("history", JsonObject().apply {
            addProperty("VEHID", 501); addProperty("_ID", 780000 + i); addProperty("DateGPS", utc.format(p.first))
            addProperty("Latitude", "4.7"); addProperty("Longitude", "-74.0"); addProperty("Heading", "0"); addProperty("Mensage", p.second)
        })
    }

    private fun storePeriod(set: DataPeriodDatesFilterPref.() -> Unit) =
        AppSpace(app).DataPeriodDatesFilterPrefDao().insertAll(DataPeriodDatesFilterPref().apply(set))

    @Test
    fun periodOptionsAskForTheirDates() {
        val now = System.currentTimeMillis()
        recordPositions((dayStart(0) + now) / 2 to "hoy", dayStart(1) + 1_000 to "ayer temprano",
            dayStart(0) - 1_000 to "ayer tarde", dayStart(2) + 43_200_000 to "anteayer")
        loginAs("space.demo", "Space123")

        storePeriod { yesterday = true }
        val yesterday = historyOf501()
        idleUntil(what = "yesterday's history") { yesterday.messages().isNotEmpty() }
        assertEquals(listOf("ayer temprano", "ayer tarde"), yesterday.messages())
        assertEquals(app.getString(R.string.label_date_yesterday), yesterday.findViewById<TextView>(R.id.labelHstFilter).text)

        // The last movements: the latest 30, whatever their day
        AppSpace(app).DataPeriodDatesFilterPrefDao().deleteAll()
        storePeriod { last30 = true }
        recordPositions(*Array(30) { dayStart(3) + it * 60_000L to "movimiento $it" })
        val last = historyOf501()
        idleUntil(what = "the last movements") { last.messages().size == 30 }
        assertEquals(listOf("movimiento 28", "movimiento 29", "anteayer", "ayer temprano", "ayer tarde", "hoy"), last.messages().takeLast(6))
    }

    @Test
    fun personalizedPeriodIsPickedInAFiveDayWindowEndingToday() {
        loginAs("space.demo", "Space123")
        val period = launch<SelectPeriodDatesActivity>(Intent(app, SelectPeriodDatesActivity::class.java).putExtra("PREVIOUS_ACTIVITY", 2)).get()
        idleUntil(what = "the stored period") { period.findViewById<View>(R.id.checkLast30).isShown }
        period.findViewById<View>(R.id.clickPersonalized).performClick()
        // Suggested: from five days ago at 00:00 to today at 23:59:59
        val day = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        assertEquals(day.format(dayStart(5)), period.findViewById<TextView>(R.id.fromDateText).text.toString())
        assertEquals(day.format(dayStart(0)), period.findViewById<TextView>(R.id.toDateText).text.toString())

        period.findViewById<View>(R.id.fromDateText).performClick()
        val start = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertTrue(start.datePicker.maxDate in dayStart(0) until dayStart(-1)) // up to today
        start.updateDate(2025, 0, 15)
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { !start.isShowing }
        // The end: from the start to five days after it (or today, whichever comes first)
        period.findViewById<View>(R.id.toDateText).performClick()
        val end = ShadowDialog.getLatestDialog() as DatePickerDialog
        val jan15 = Calendar.getInstance().apply { clear(); set(2025, 0, 15) }.timeInMillis
        assertEquals(jan15, end.datePicker.minDate)
        assertEquals(jan15 + 5 * 86_400_000L, end.datePicker.maxDate)
        end.updateDate(2025, 0, 15)
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { !end.isShowing }

        // An end before the start is refused and nothing is saved
        period.findViewById<View>(R.id.toTimeText).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(0, 0) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(100)
        period.findViewById<View>(R.id.btnApplyDataRange).performClick()
        idleFor(100)
        assertEquals(app.getString(R.string.incorrrect_range_time), ShadowToast.getTextOfLatestToast())
        assertFalse(period.isFinishing)
        assertEquals(0, AppSpace(app).DataPeriodDatesFilterPrefDao().getAll().size)
    }

    @Test
    fun userWithoutHistoryPermissionIsTold() {
        loginAs("nohistory.demo", "NoHistory123")
        val history = historyOf501()
        idleUntil(what = "the refusal") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.user_doesnt_have_historical_permissions) }
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.empty_hst_msg).visibility)
    }
}
