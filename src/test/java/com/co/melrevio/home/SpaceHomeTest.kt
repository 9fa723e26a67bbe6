/*
 * Shared base for the home tests. It controls the phone's network and whether the backend can be
 * reached, logs a user in and keeps the launched MainSpaceActivity controller. It also offers
 * polling and reading helpers over that activity and the backend store. openHome or a direct
 * launch must set homeController before home, text or openTab run, since it is lateinit.
 * backendDown must come before backendUp, which restarts on the saved port with the same store.
 */
package com.co.melrevio.home

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.testing.AppTest
import com.co.melrevio.view.activities.MainSpaceActivity
import com.google.gson.JsonObject
import backend.Backend as BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Jobs of the Space home (MainSpaceActivity and what opens from it): a user logs in and the home
 * opens with its dashboard loaded.
 */
abstract class SpaceHomeTest : AppTest() {

    private var revived: BackendServer? = null
    /**
     * The port saved by backendDown and reused by backendUp, so requests the app sends to that
     * port reach the restarted server.
     */
    private var downPort = 0

    @After
    fun stopRevivedBackend() {
        revived?.stop()
    }

    /** The backend cannot be reached (as without a connection) until [backendUp]; it keeps its data. */
    fun backendDown() {
        downPort = backend.port()
        backend.stop()
    }

    fun backendUp() {
        backend = BackendServer.start(downPort, backend.store()).also { revived = it }
    }

    lateinit var homeController: ActivityController<MainSpaceActivity>
    val home: MainSpaceActivity get() = homeController.get()

    /**
     * The phone's network: with internet or none. Android tells it with CONNECTIVITY_ACTION, sticky:
     * a receiver registered later gets it at once.
     */
    fun setNetwork(online: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Without an active network a new shadow network is made, so capabilities can still be
        // attached to it.
        val network = cm.activeNetwork ?: org.robolectric.shadows.ShadowNetwork.newInstance(1)
        val caps = ShadowNetworkCapabilities.newInstance()
        // Leaving the INTERNET capability off makes the network count as having no internet.
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(network, caps)
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /** Logs [user] in; the home opens and its dashboard shows the counts. */
    fun openHome(user: String, password: String, online: Boolean = true): MainSpaceActivity {
        setNetwork(online)
        homeController = launch(loginAs(user, password))
        // openHome returns only once the dashboard list has an adapter.
        idleUntil(what = "the dashboard") { home.findViewById<RecyclerView>(R.id.recycler_dashboard_states).adapter != null }
        return home
    }

    /**
     * Asserts that [actual] comes to equal [expected], running the main looper (without moving its
     * clock) while the backend answers.
     */
    fun <T> eventually(expected: T, timeoutMs: Long = 10_000, actual: () -> T) {
        // The timeout is wall-clock time, because idle() runs queued work without advancing the
        // looper clock. The 20 ms sleep between checks gives the backend time to answer.
        val end = System.currentTimeMillis() + timeoutMs
        while (actual() != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // When the timeout ends without a match, this assertion reports the last value read.
        assertEquals(expected, actual())
    }

    /** Taps a bottom-navigation item (R.id.navigation_…). */
    fun openTab(id: Int) {
        home.findViewById<View>(id).performClick()
        // 500 ms of looper time lets the tab switch and its content settle before the next step.
        idleFor(500)
    }

    /**
     * A missing view or text reads as an empty string instead of throwing.
     */
    fun text(id: Int): String = home.findViewById<TextView>(id)?.text?.toString() ?: ""

    fun statusRequests(): List<JsonObject> = backend.store().rows("sentDataMobileStatus")
    fun consoleRequests(): List<JsonObject> = backend.store().rows("sentDataMobileConsole")

    /** The dicParams of a console request as key=value texts. */
    fun JsonObject.dicParams(): List<String> =
        getAsJsonArray("dicParams").map { it.asJsonObject.let { p -> p["key"].asString + "=" + p["value"].asString } }
}
