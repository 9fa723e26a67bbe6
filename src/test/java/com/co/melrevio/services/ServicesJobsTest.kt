/*
 * Exercises the app's background pieces under Robolectric. It covers the package-replaced receiver
 * that moves an old plain session into the secure preferences, the connectivity watchdog and the
 * pending-data services, the connectivity broadcast, the notification channels, Crashlytics
 * reporting and current-screen tracking. An app update is simulated by broadcasting
 * ACTION_MY_PACKAGE_REPLACED. The test then reads both preference stores, the stopped services and
 * the started activities to tell which migration outcome happened. The class extends
 * DriverFormsTest, so the driver-side login, home and form helpers sit next to the Space ones.
 */
package com.co.melrevio.services

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.editrack.forms.DriverFormsTest
import com.co.melrevio.tools.RoomUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.ManagerPreferencesSecure
import com.co.melrevio.view.activities.LoginActivity
import com.co.melrevio.view.activities.MainSpaceActivity
import com.co.melrevio.view.activities.SplashActivity
import com.co.melrevio.view.fragments.FragmentDashboard
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class ServicesJobsTest : DriverFormsTest() {

    /**
     * These are the plain preferences; comparing them with ManagerPreferencesSecure shows whether
     * values were moved or blanked.
     */
    private val prefs = ManagerPreferences()
    /**
     * A getter, so each use looks the NotificationManager up from the app instead of holding one
     * across the test.
     */
    private val notifications get() = app.getSystemService(NotificationManager::class.java)

    /** Android tells the app it was updated (the broadcast goes to its manifest receiver). */
    private fun packageReplaced() {
        // setPackage limits delivery to this app's own receivers, and the idle that follows lets
        // the receiver's work finish before the checks.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        idleFor(100)
    }

    /** What an older version left in the plain preferences. */
    private fun oldPlainSession(pushToken: String = "push-old") {
        // Writes all three session keys with distinct values, so the migration finds a token
        // together with its sign and expiration.
        for (key in listOf("SESSION_EXPIRATION", "SESSION_SIGN", "SESSION_TOKEN")) prefs.putString(app, key, "plain-$key")
        prefs.putString(app, "TOKEN_PUSH_NOTIFICATION", pushToken)
        prefs.putString(app, "SESSION_USER", "driver.editrack")
    }

    /**
     * Returns null once the notification with that id is cancelled, which is how the tests see a
     * service leave the foreground.
     */
    private fun shown(id: Int): Notification? = shadowOf(notifications).getNotification(id)

    @Test
    fun n03_updateMovesThePlainSessionAndClosesIt() {
        // The brand is set before the login so the EDITRACK driver account applies.
        Utils.brand = Utils.BRAND_EDITRACK
        loginAs("driver.editrack", "Driver123")
        oldPlainSession()
        packageReplaced()
        // The push token ends up in the secure store, while every plain copy below reads back as
        // empty.
        assertEquals("push-old", ManagerPreferencesSecure.getInstance(app).getString("TOKEN_PUSH_NOTIFICATION", ""))
        for (key in listOf("SESSION_EXPIRATION", "SESSION_SIGN", "SESSION_TOKEN", "TOKEN_PUSH_NOTIFICATION", "SESSION_USER")) {
            assertEquals("", prefs.getString(app, key, ""))
        }
        // The defaults are true, so these pass only if the keys were written as false, not merely
        // removed.
        assertFalse(prefs.getBoolean(app, "INIT_SESSION", true))
        assertFalse(prefs.getBoolean(app, "REMEMBER_USER", true))
        // nextStoppedService gives null when none are left, which ends the sequence; a set ignores
        // order and repeats.
        val stopped = generateSequence { shadowOf(app).nextStoppedService }.map { it.component!!.className }.toSet()
        assertEquals(setOf(InternetCheckService::class.java.name, PendingServiceNew::class.java.name), stopped)
        val login = nextStarted()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // CLEAR_TASK shows that the login replaces the whole back stack.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The stored user is cleared in the background, so the Room query is polled through
        // runBlocking.
        idleUntil(what = "the user's data to be cleared") { runBlocking { AppSpace(app).dataUserDao().getCurrentUser() } == null }
    }

    @Test
    fun n03_outcomes_openSessionWithoutPlainKeysRestartsClosedSessionOnlyMigrates() {
        // First outcome: an open session with no plain session keys restarts at the splash, and
        // INIT_SESSION is left true.
        prefs.putBoolean(app, "INIT_SESSION", true)
        packageReplaced()
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.flags)
        assertTrue(prefs.getBoolean(app, "INIT_SESSION", false))

        // Second outcome: a closed session with a push token and an unsigned token. No activity
        // starts and the push token moves.
        prefs.putBoolean(app, "INIT_SESSION", false)
        prefs.putString(app, "TOKEN_PUSH_NOTIFICATION", "push-only")
        prefs.putString(app, "SESSION_TOKEN", "token-without-sign")
        packageReplaced()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("push-only", ManagerPreferencesSecure.getInstance(app).getString("TOKEN_PUSH_NOTIFICATION", ""))
        // The unsigned token is cleared here together with moving the push token, unlike the next
        // case, where it stays.
        assertEquals("", prefs.getString(app, "SESSION_TOKEN", ""))

        prefs.putString(app, "SESSION_TOKEN", "token-without-sign")
        packageReplaced() // a token without its sign and date, and no push token: nothing to move
        assertEquals("token-without-sign", prefs.getString(app, "SESSION_TOKEN", ""))
    }

    @Test
    fun n04_connectivityWatchdogRunsItsLoopAndComesBackAfterTaskRemoval() {
        openDriverHome()
        // The watchdog is taken from the services the home asked to start; its foreground
        // notification uses id 1.
        val service = startRequestedServices().filterIsInstance<InternetCheckService>().first()
        val foreground = shown(1)!!
        assertEquals(app.getString(R.string.SpaceServiceChannel), foreground.channelId)
        assertEquals(app.getString(R.string.tap_to_open_app), foreground.extras.getString(Notification.EXTRA_TEXT))
        // Time is advanced until the loop posts notification 104, which proves the loop keeps
        // running.
        passTimeUntil(what = "the loop's working-day reminder") { shown(104) != null }
        // Removing the task must schedule an alarm whose PendingIntent targets
        // InternetCheckService, which is how the service comes back.
        service.onTaskRemoved(Intent())
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(InternetCheckService::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun n05_pendingDataServiceStopsOfflineAndSendsOnline() {
        openDriverHome()
        // Going offline before sending makes the form wait in the pending queue.
        setOnline(false)
        openForm("Novedad en vía").also { fillIncident(it) }.tapSend()
        passTimeUntil(what = "the sender to start") { running<PendingServiceNew>() }
        // The sender uses notification id 2; when that notification disappears below, the sender
        // has stopped itself for lack of network.
        assertEquals(app.getString(R.string.sending_data), shown(2)!!.extras.getString(Notification.EXTRA_TITLE))
        passTimeUntil(what = "the sender to stop without network") { !running<PendingServiceNew>() }
        assertNull(shown(2))
        setOnline(true)
        passTimeUntil(what = "the sender to show what is left") {
            // The expected text reports one remaining item, matching the single queued form.
            shown(2)?.extras?.getString(Notification.EXTRA_TEXT) == "F.Especiales restantes: 1"
        }
        sentForms()
        // totalPendingRows reaching 0 shows the queue drained once the forms were sent.
        passTimeUntil(what = "the queue to empty") { runBlocking { RoomUtils.totalPendingRows(app) } == 0 }
    }

    /**
     * reified lets the service class be given as a type argument, as in
     * running<PendingServiceNew>().
     */
    private inline fun <reified T> running() = com.co.melrevio.tools.ServiceUtils.isServiceRunning(app, T::class.java)

    /** The Space home, as a Space user opens it. */
    private fun openSpaceHome() = launch<MainSpaceActivity>(loginAs("space.demo", "Space123"))

    @Test
    fun n06_connectivityChangesReachTheHome() {
        setOnline(true)
        openSpaceHome()
        // Sends CONNECTIVITY_ACTION after each change so the app's receiver reads the new state.
        fun changeTo(online: Boolean) {
            setOnline(online)
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            idleFor(100)
        }
        changeTo(false)
        idleFor(100)
        assertTrue(AppSpace.connectionStatusInstance.isInOfflineMode())
        changeTo(true)
        assertFalse(AppSpace.connectionStatusInstance.isInOfflineMode())
    }

    @Test
    fun n07_homeCreatesTheNotificationChannels() {
        openSpaceHome()
        val ids = shadowOf(notifications).notificationChannels.map { (it as android.app.NotificationChannel).id }
        assertTrue(ids.containsAll(listOf("EVENTS", "COMMANDS", "CLOSE_SESSION", "PROMOTIONS", "SERVER_ALERTS",
            "SERVER_ALERTS_SILENT", "NEW_TRAVEL", "ASSIGNED_MOBILE_TRAILER", "MODIFICATION_TRAVEL", "CANCEL_TRAVEL",
            "APPOINTMENT_LOAD_UNLOAD_TRAVEL", "CONFIRM_FUEL_REQUEST", "START_NEXT_DRIVER")))
        // SERVER_ALERTS_SILENT is created with IMPORTANCE_LOW, which in Android makes its
        // notifications silent.
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel("SERVER_ALERTS_SILENT").importance)
    }

    @Test
    fun n08_failedUpdateCheckIsRecordedByCrashlytics() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        launch<LoginActivity>(nextStarted()) // asks Play for an update; this device has no Play Store
        // Crashlytics writes the events of open sessions under this directory; the check looks for
        // an event file that mentions InstallException.
        val sessions = File(app.filesDir, ".crashlytics.v3/${app.packageName}/open-sessions")
        passTimeUntil(what = "Crashlytics to store the non-fatal") {
            sessions.walkTopDown().any { it.name.startsWith("event") && it.readText().contains("InstallException") }
        }
    }

    @Test
    fun n09_screenInFrontIsTracked() {
        val home = openSpaceHome()
        idleFor(500)
        // === checks that it is the very activity instance, not just one of the same class.
        assertTrue(AppSpace.instanceApp.currentActivity === home.get())
        assertTrue(AppSpace.instanceApp.currentFragment is FragmentDashboard)
        home.pause().stop().destroy()
        // Destroying the home sets the tracked activity back to null.
        assertNull(AppSpace.instanceApp.currentActivity)
    }
}
