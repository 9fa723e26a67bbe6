/*
 * Extends AppTest with the steps an Editrack test needs to reach and read the homes. Before each
 * test it sets the Editrack brand; a test can then place the device by GPS, log in and launch the
 * home the login opens. From there it waits on the nav host's fragment, lists and dialogs until
 * they show what is asked. The list helpers measure and lay out a RecyclerView at a fixed 1080 by
 * 4000 pixels, because rows exist as children only after a layout pass. Pushes are delivered by
 * calling the messaging service directly, then idling briefly so the work it posts can run.
 */
package com.co.melrevio.editrack

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.framework.services.firebase.MyFirebaseMessagingServiceTemp
import com.co.melrevio.R
import com.co.melrevio.testing.AppTest
import com.co.melrevio.view.fragments.editrack.travels.adminsup.FragmentAdminSupervisorTravels
import com.co.melrevio.tools.Utils
import com.google.firebase.messaging.RemoteMessage
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Editrack homes (driver, admin/supervisor) as their users reach them. */
abstract class EditrackTest : AppTest() {

    @Before
    fun editrackBrand() {
        // The brand is a static field on Utils, so it is set again before each test.
        Utils.brand = Utils.BRAND_EDITRACK
    }

    /** The device stands at [lat],[lng] (GPS). */
    fun standAt(lat: Double, lng: Double) {
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // The provider is enabled first, so that GPS has a location to report: the simulated one.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        })
    }

    /** Logs [user] in and opens the home the login opens. */
    fun <T : FragmentActivity> home(user: String, password: String): T = launch<T>(loginAs(user, password)).get()

    /** The fragment the home's nav host shows, once it is a [T]. */
    inline fun <reified T : Fragment> FragmentActivity.shown(): T {
        var f: Fragment? = null
        // f is assigned inside the lambda, so the fragment found by the last successful check is
        // the one returned.
        idleUntil(what = "${T::class.simpleName} shown") {
            // single fails if the activity holds no nav host, or more than one.
            val host = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            f = host.childFragmentManager.primaryNavigationFragment
            // The view must exist as well, since callers call requireView right after.
            f is T && f!!.view != null
        }
        return f as T
    }

    /** The rows a list shows, laid out. */
    fun RecyclerView.shownRows(): List<View> {
        // Exact measure specs force a full layout so rows are attached as children; a list taller
        // than 4000 pixels attaches fewer rows than it holds.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /** Waits until the admin/supervisor board lists the travels [codes] (in that order): a type button tapped before the opening list shows races its query. */
    fun FragmentActivity.boardShows(vararg codes: String): List<View> {
        val list = shown<FragmentAdminSupervisorTravels>().requireView().findViewById<RecyclerView>(R.id.ListTravels)
        // A row takes taps once its status (read last) is bound
        idleUntil(what = "the board listing ${codes.toList()}") {
            list.shownRows().let { rows -> rows.map { it.text(R.id.txtCode) } == codes.toList() && rows.all { it.text(R.id.txt_status) != "" } }
        }
        return list.shownRows()
    }

    /** The rows a list shows, once there are [count]. */
    fun RecyclerView.rows(count: Int): List<View> {
        // Both the laid-out rows and the adapter count must equal count, so the wait goes on while
        // the list is still growing or shows only part of its items.
        idleUntil(what = "$count rows") { shownRows().size == count && adapter?.itemCount == count }
        return shownRows()
    }

    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The AlertDialog on screen (the app's own builder or the platform's), once one shows. */
    fun shownAlert(): androidx.appcompat.app.AlertDialog {
        var d: androidx.appcompat.app.AlertDialog? = null
        idleUntil(what = "an alert") {
            // lastOrNull with isShowing picks the newest dialog still on screen and skips
            // dismissed ones.
            d = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().lastOrNull { it.isShowing }
            d != null
        }
        return d!!
    }

    fun androidx.appcompat.app.AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** The next screen of the app that starts (system screens the app opens on the way aside). */
    fun nextOwnStarted(): android.content.Intent {
        // Loops over started intents and drops those for other packages, such as the maps app,
        // returning the first one that belongs to the app.
        while (true) nextStarted().let { if (it.component?.packageName == app.packageName) return it }
    }

    /** FCM hands a data message to the app's messaging service. */
    fun push(vararg data: Pair<String, String>) {
        // Each push builds a fresh service instance through Robolectric, with create called before
        // the message is handed over.
        Robolectric.buildService(MyFirebaseMessagingServiceTemp::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("1234567890@fcm.googleapis.com").setData(mapOf(*data)).build())
        // The short idle lets main-thread work that the message posted, such as dialogs or
        // notifications, run before the test checks for them.
        idleFor(100)
    }
}
