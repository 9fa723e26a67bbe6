/*
 * Drives the session's life cycle end to end under Robolectric. Each test logs in through the
 * AppTest helpers, then lets the token expire, wipes it, clears the backend or sends a push, and
 * checks which activity starts next. State is shared through the INIT_SESSION preference, the
 * token and user tables reached through AppSpace, and the backend store's sessions and push
 * subscriptions. Push tests need the FCM token first, so loginWithPush creates the messaging
 * service and hands it a token before logging in, then waits for the subscription to reach the
 * backend.
 */
package com.co.melrevio.login

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.services.firebase.MyFirebaseMessagingServiceTemp
import com.co.melrevio.testing.AppTest
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.activities.CommandsActivity
import com.co.melrevio.view.activities.LoginActivity
import com.co.melrevio.view.activities.MainSpaceActivity
import com.co.melrevio.view.activities.ProfileActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Jobs A17–A21: keeping, checking and closing a session. */
class SessionTest : AppTest() {

    /**
     * Compares class names. The !! makes an implicit intent with no component fail with a
     * NullPointerException rather than an assertion message.
     */
    private fun Intent.opens(cls: Class<*>) = assertEquals(cls.name, component!!.className)

    /**
     * A getter, so the preference is read again each time the tests check it after a logout.
     */
    private val initSession get() = ManagerPreferences().getBoolean(app, "INIT_SESSION", false)

    /** Logs in with the phone registered for push, as after FCM gave the app its token. */
    private fun loginWithPush(): Intent {
        // The token must reach the app before the login so there is something to subscribe with.
        // This service instance is dropped after the call.
        Robolectric.buildService(MyFirebaseMessagingServiceTemp::class.java).create().get().onNewToken("fcm-token-1")
        val home = loginAs("space.demo", "Space123")
        // The subscription is made asynchronously after the login returns, so later checks of the
        // subscriptions would race without this wait.
        idleUntil(what = "the subscription") { backend.store().subscriptions().isNotEmpty() }
        return home
    }

    @Test
    fun a17_expiredTokenIsRenewedAndAForgottenOneEndsTheSession() {
        loginAs("space.demo", "Space123")
        // The same intent is used for both launches, so only the backend's state differs between
        // the two halves.
        val commands = Intent(app, CommandsActivity::class.java)
            .putExtra("VEHICLE_ID_COMMANDS_ACTIVITY", "501").putExtra("VEHICLE_PLATE_COMMANDS_ACTIVITY", "ABC123")
        backend.advanceClock(Duration.ofHours(2)) // the token expires (203): a silent new login, then the request again
        val list = launch<CommandsActivity>(commands).get().findViewById<RecyclerView>(R.id.recyclerAvailableCommands)
        idleUntil(what = "the vehicle's commands") { list.adapter?.itemCount == 2 }
        // The renewal shows up as a backend session recorded under the SPACEAPPRESTORE service
        // name.
        assertTrue(backend.store().sessions().any { it.service == "SPACEAPPRESTORE" })

        backend = restartBackend() // the server no longer knows the session (201): back to the login
        launch<CommandsActivity>(commands)
        // The redirect is read as the next started activity. The commands list is not checked in
        // this half.
        nextStarted().opens(LoginActivity::class.java)
        assertFalse(initSession)
    }

    @Test
    fun a18_mainScreenChecksTheStoredToken() {
        val home = loginWithPush()
        launch<MainSpaceActivity>(home)
        // One second lets the token check run before the started intents are read.
        idleFor(1000)
        // Drains every activity started so far. On failure it prints the whole list if any of them
        // is the login screen.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.none { it.component?.className == LoginActivity::class.java.name })

        // Deleting the Room rows loses the token on the phone only. The backend still holds the
        // session.
        AppSpace(app).tokenAuthenticationDao().deleteAll() // the stored token is gone
        launch<MainSpaceActivity>(home)
        nextStarted().opens(LoginActivity::class.java)
        assertFalse(initSession)
        // Removing the subscription finishes after the redirect, hence the wait.
        idleUntil(what = "the unsubscription") { backend.store().subscriptions().isEmpty() }
    }

    @Test
    fun a20_logOutFromTheProfile() {
        loginWithPush()
        val profile = launch<ProfileActivity>(Intent(app, ProfileActivity::class.java)).get()
        profile.findViewById<View>(R.id.btnCloseSession).performClick()
        // The click only shows a confirmation. Nothing is cleared until its positive button is
        // pressed.
        idleUntil(what = "the confirmation") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val login = nextStarted()
        login.opens(LoginActivity::class.java)
        // The default of true makes a missing extra fail, so the login screen must be told
        // explicitly not to ask for biometrics.
        assertFalse(login.getBooleanExtra("AUTO_REQUIRE_BIOMETRICS", true))
        assertFalse(initSession)
        // The stored user is removed in the background after the login screen starts. By then the
        // subscriptions must already be gone, since they are checked without waiting.
        idleUntil(what = "the stored user to go") { AppSpace(app).dataUserDao().getAll().isEmpty() }
        assertTrue(backend.store().subscriptions().isEmpty())
    }

    @Test
    fun a21_serverPushClosesTheSession() {
        loginWithPush()
        // The type field comes back to the profile screen as its CLOSE_SESSION extra, 7, as
        // asserted below.
        val push = RemoteMessage.Builder("fcm").setData(mapOf("type" to "7", "title" to "Sesión", "subtitle" to "Tu sesión se cerró")).build()
        val service = Robolectric.buildService(MyFirebaseMessagingServiceTemp::class.java).create().get()
        // Under Robolectric the shadowed activity manager reports the process in front, so the
        // push goes to the profile screen.
        service.onMessageReceived(push) // the app is in front: its profile closes the session
        val profile = nextStarted()
        assertEquals(7, profile.getIntExtra("CLOSE_SESSION", 0))
        // Launching the profile with that intent is what ends the session and opens the login.
        launch<ProfileActivity>(profile)
        nextStarted().opens(LoginActivity::class.java)
        assertTrue(backend.store().subscriptions().isEmpty())
        // The push also posts a notification whose title is the push's title field.
        assertEquals("Sesión", shadowOf(shadowOf(notifications()).allNotifications.last()).contentTitle.toString())

        loginWithPush()
        // The app's only process is reported as cached, which sends the same push down the
        // background branch.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo(app.packageName, 1, null).apply { importance = IMPORTANCE_CACHED }))
        service.onMessageReceived(push) // in the background it closes the session itself
        idleUntil(what = "the unsubscription") { backend.store().subscriptions().isEmpty() }
        assertFalse(initSession)
    }

    private fun notifications() = app.getSystemService(NotificationManager::class.java)
}
