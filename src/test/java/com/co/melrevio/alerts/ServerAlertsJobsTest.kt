/*
 * Checks the server alerts screen and its settings for a logged-in user. serverAlerts logs in,
 * opens the profile, waits for the alerts row and follows the activity it starts. The list test
 * reads each row's texts and total colour from the backend's queues, then changes a stored total
 * and triggers the pull-to-refresh listener. The settings test toggles do-not-disturb, picks a
 * start hour through the time picker, and checks both the screen and the saved preferences. It
 * also checks that the notification row opens the system channel settings.
 */
package com.co.melrevio.alerts

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.co.melrevio.R
import com.co.melrevio.testing.AppTest
import com.co.melrevio.testing.rows
import com.co.melrevio.testing.shownTexts
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.activities.ProfileActivity
import com.co.melrevio.view.activities.WSAlertsActivity
import com.co.melrevio.view.activities.WSAlertsOptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

class ServerAlertsJobsTest : AppTest() {

    /** The server alerts screen, opened from the profile as a Space administrator does. */
    private fun serverAlerts(): WSAlertsActivity {
        loginAs("space.demo", "Space123")
        val profile = launch<ProfileActivity>(Intent(app, ProfileActivity::class.java)).get()
        // The row is not shown as soon as the profile opens, so the click waits until it is.
        idleUntil(what = "the server alerts row") { profile.findViewById<View>(R.id.layoutServerAlerts).isShown }
        profile.findViewById<View>(R.id.layoutServerAlerts).performClick()
        // nextStarted is the intent the row click started. Launching it runs the alerts screen
        // itself.
        return launch<WSAlertsActivity>(nextStarted()).get()
    }

    /**
     * Each row's shown texts in order: queue name, server and pending total.
     */
    private fun WSAlertsActivity.servers(): List<List<String>> =
        findViewById<RecyclerView>(R.id.recyclerViewServerAlerts).rows().map { it.shownTexts() }

    @Test
    fun e05_serverAlertsList() {
        val alerts = serverAlerts()
        // The list fills in from the backend in the background, so the exact comparison waits for
        // all three rows.
        idleUntil(what = "the servers") { alerts.servers().size == 3 }
        assertEquals(listOf(listOf("Posiciones", "web1ws", "12"), listOf("Eventos", "web2ws", "75"), listOf("Comandos", "cmd1", "240")),
            alerts.servers())
        // The backend's colour by pending total: none (black), warning, critical
        val colors = alerts.findViewById<RecyclerView>(R.id.recyclerViewServerAlerts).rows()
            .map { it.findViewById<TextView>(R.id.tvTotal).currentTextColor }
        // Totals 12, 75 and 240 map to black, warning and critical, in row order.
        assertEquals(listOf(alerts.getColor(R.color.colorBlack), Color.parseColor("#FB8C00"), Color.parseColor("#E53935")), colors)
        // Only the prefix is compared, because the time after it changes from run to run.
        assertTrue(alerts.findViewById<TextView>(R.id.tvLastUpdate).text.startsWith("Última actualización: "))

        // A pull asks again
        backend.store().rows("serverQueues")[0].addProperty("total", 60)
        val pull = alerts.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Set to refreshing first, so the assertion below proves that the answer turns the spinner
        // off.
        pull.isRefreshing = true
        // Calls the listener the layout keeps in mListener directly, as a swipe gesture would.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(pull, "mListener").onRefresh()
        idleUntil(what = "the new totals") { alerts.servers()[0] == listOf("Posiciones", "web1ws", "60") }
        assertFalse(pull.isRefreshing)
    }

    @Test
    fun e06_serverAlertSettings() {
        val alerts = serverAlerts()
        alerts.findViewById<View>(R.id.btnSettings).performClick()
        val options = launch<WSAlertsOptionsActivity>(nextStarted()).get()
        // The start and end hour rows stay hidden while do-not-disturb is off.
        assertFalse(options.findViewById<View>(R.id.startTimeParent).isShown)

        options.findViewById<View>(R.id.doNotDisturbParent).performClick()
        // One click both turns the mode on and saves it to preferences.
        assertTrue(ManagerPreferences().getBoolean(app, "NOTIFICATION_SERVER_ALERTS_DO_NOT_DISTURB", false))
        // The default quiet window, 00:00 to 07:00, is shown as soon as the mode is on.
        assertEquals("00:00", options.findViewById<TextView>(R.id.startHour).text)
        assertEquals("07:00", options.findViewById<TextView>(R.id.endHour).text)

        options.findViewById<View>(R.id.startTimeParent).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(22, 5) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The label updates after the dialog's callback, so this waits. The minute 5 shows
        // zero-padded as "05".
        idleUntil(what = "the start hour") { options.findViewById<TextView>(R.id.startHour).text == "22:05" }
        // The preference keeps the same HH:mm string the label shows.
        assertEquals("22:05", ManagerPreferences().getString(app, "NOTIFICATION_SERVER_ALERTS_START_HOUR", ""))

        // The alerts channel's own settings are the system's
        options.findViewById<View>(R.id.notificationParent).performClick()
        // The notification row starts a system intent, not an app screen.
        val channel = nextStarted()
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.action)
        // SERVER_ALERTS is the channel id whose settings are opened.
        assertEquals("SERVER_ALERTS", channel.getStringExtra(Settings.EXTRA_CHANNEL_ID))
    }
}
