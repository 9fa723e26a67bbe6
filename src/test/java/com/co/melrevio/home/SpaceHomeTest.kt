package com.co.melrevio.home

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import com.co.melrevio.testing.AppTest
import com.co.melrevio.view.activities.MainSpaceActivity
import com.google.gson.JsonObject
import backend.Backend as BackendServer
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Jobs of the Space home (MainSpaceActivity and what opens from it): a user logs in and the home
 * opens with its dashboard loaded.
 */
abstract class SpaceHomeTest : AppTest() {

    private var revived: BackendServer? = null
    private var downPort = 0

    @org.junit.Before
    fun logs() { org.robolectric.shadows.ShadowLog.stream = System.out }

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
     * The phone's network: with internet or none. Android tells receivers of CONNECTIVITY_ACTION at
     * once (a sticky broadcast); [broadcast] does that.
     */
    fun setNetwork(online: Boolean, broadcast: Boolean = true) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork ?: org.robolectric.shadows.ShadowNetwork.newInstance(1)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(network, caps)
        if (broadcast) app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /** Logs [user] in; the home opens and its dashboard shows the counts. */
    fun openHome(user: String, password: String, online: Boolean = true): MainSpaceActivity {
        setNetwork(online)
        homeController = launch(loginAs(user, password))
        idleUntil(what = "the dashboard request") { statusRequests().isNotEmpty() }
        idleFor(1000)
        return home
    }

    /** Taps a bottom-navigation item (R.id.navigation_…). */
    fun openTab(id: Int) {
        home.findViewById<View>(id).performClick()
        idleFor(500)
    }

    fun text(id: Int): String = home.findViewById<TextView>(id)?.text?.toString() ?: ""

    fun statusRequests(): List<JsonObject> = backend.store().rows("sentDataMobileStatus")
    fun consoleRequests(): List<JsonObject> = backend.store().rows("sentDataMobileConsole")

    /** The dicParams of a console request as key=value texts. */
    fun JsonObject.dicParams(): List<String> =
        getAsJsonArray("dicParams").map { it.asJsonObject.let { p -> p["key"].asString + "=" + p["value"].asString } }
}
