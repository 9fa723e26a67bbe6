/*
 * Shared driver-side steps for Robolectric tests: logging in at a simulated GPS position, shaping
 * the device's network, camera, gallery and storage, moving through the home's tabs and form
 * dialogs, and answering pickers and media requests. Most steps act on `home`, so openDriverHome
 * must run first. Dialog helpers poll until their target is showing before they touch it. Services
 * the app asks to start or stop do not run by themselves. startRequestedServices drives them, and
 * passTimeUntil calls it on every poll, so any wait written with passTimeUntil also lets the app's
 * background work happen. The running map keeps one controller per service class for the whole
 * test, and endProcess destroys those services and the home afterwards.
 */
package com.co.melrevio.editrack.forms

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Service
import android.app.TimePickerDialog
import android.content.ComponentName
import android.graphics.Bitmap
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.TravelsInfo
import com.co.melrevio.model.roomdao.TravelsMobile
import com.co.melrevio.model.roomdao.TravelsTrailer
import com.co.melrevio.services.PendingServiceNew
import com.co.melrevio.testing.AppTest
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.activities.editrack.driver.MainNavigationDriverActivity
import com.co.melrevio.view.fragments.editrack.dialogs.CustomFormEditrackDialog
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs

/** The driver's home, its events tab and the form dialog, as the driver uses them. */
abstract class DriverFormsTest : AppTest() {

    /**
     * Set only by openDriverHome; every helper that reads it throws
     * UninitializedPropertyAccessException if openDriverHome has not run.
     */
    lateinit var home: MainNavigationDriverActivity
    /**
     * Kept so endProcess can take the activity through its teardown lifecycle; it stays null in a
     * test that never opens the home, and teardown then skips it.
     */
    private var homeController: ActivityController<MainNavigationDriverActivity>? = null

    /** Logs the driver in (Editrack brand) standing at [lat],[lng], and opens the home that login opens. */
    fun openDriverHome(lat: Double = 4.6951, lng: Double = -74.1469): MainNavigationDriverActivity {
        // The brand, the enabled GPS provider and a fix stamped with the current time are all in
        // place before the login screen is launched.
        Utils.brand = Utils.BRAND_EDITRACK
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        })
        setOnline(true)
        // launch returns the controller of the screen that login opens; that screen is kept as the
        // driver's home.
        homeController = launch(loginAs("driver.editrack", "Driver123"))
        home = homeController!!.get()
        return home
    }

    /**
     * The device's camera and gallery apps and its free space: the form's FileProvider answers the
     * camera, the gallery serves [HostGallery] files, storage has room.
     */
    fun installMediaApps() {
        val pm = shadowOf(app.packageManager)
        val camera = ComponentName("host.camera", "host.camera.CaptureActivity")
        // The camera activity is registered for both capture actions with CATEGORY_DEFAULT,
        // because implicit activity intents only resolve to filters that carry that category.
        pm.addActivityIfNotPresent(camera)
        for (action in listOf(MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE)) {
            pm.addIntentFilterForActivity(camera, IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        // Looks up the manifest's provider whose authority is the package name plus ".provider";
        // the !! fails the test at once when no such provider is declared.
        val provider = app.packageManager.resolveContentProvider("${app.packageName}.provider", PackageManager.GET_META_DATA)!!
        // The FileProvider is built from that manifest entry, so the output URIs the app hands to
        // the camera can be opened for writing in answerCamera.
        Robolectric.buildContentProvider(FileProvider::class.java).create(provider)
        Robolectric.setupContentProvider(HostGallery::class.java, HostGallery.AUTHORITY)
        // Reports 100,000 blocks in total, free and available for the data directory, so
        // free-space checks pass; a test can register zero free blocks afterwards to simulate a
        // full disk.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
    }

    /** Taps option [index] of the list dialog on screen (e.g. camera or gallery). */
    fun chooseOption(index: Int) {
        // The click has a null view and uses the index as both position and id, which triggers the
        // list's item listener the same way a tap does.
        shownAlert().listView.performItemClick(null, index, index.toLong())
        idleFor(100)
    }

    /** The camera app: writes [bytes] where the app asked it to and returns OK. */
    fun answerCamera(bytes: ByteArray) {
        // Skips any other activities started for a result until the first capture request, whether
        // for a photo or a video.
        val request = nextRequest(MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE)
        @Suppress("DEPRECATION")
        val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The bytes are written before the result is delivered, so the file is complete when the
        // app reads it.
        app.contentResolver.openOutputStream(output)!!.use { it.write(bytes) }
        // The result has null data, which is how a camera reports success after writing to
        // EXTRA_OUTPUT.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null)
    }

    /**
     * Each call to nextStartedActivityForResult consumes one queued launch. The sequence ends when
     * that call returns null, and first then throws NoSuchElementException, so a missing request
     * fails the test.
     */
    private fun nextRequest(vararg actions: String) =
        generateSequence { shadowOf(home).nextStartedActivityForResult }.first { it.intent.action in actions }

    /** The gallery app: the user picks [picked]. */
    fun answerGallery(picked: Uri) {
        val request = nextRequest(Intent.ACTION_PICK)
        // The picked content URI is returned as the result intent's data, which is where
        // ACTION_PICK delivers its choice.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
    }

    /** The device's network reaches the internet, or not (connected without internet access). */
    fun setOnline(online: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are bound to the current activeNetwork, so code that asks for the
        // capabilities of the active network sees Wi-Fi, with or without INTERNET.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** The driver's downloaded travel VJ-7001, under way (status 1) with truck TRK504 and trailer TRL505. */
    fun haveActiveTravel() = runBlocking {
        // runBlocking waits for the inserts to finish before the test goes on.
        val db = AppSpace(app)
        db.travelsInfoDao().insert(TravelsInfo(Code = "VJ-7001", StatusID = 1, DIni = "2025/01/15 06:00:00", ItineraryID = 7001, JOWID = 8801))
        // The vehicle and trailer rows are tied to the travel only by the shared code.
        db.travelsMobileDao().insert(TravelsMobile(IDMobile = 504, code = "VJ-7001", plate = "TRK504"))
        db.travelsTrailerDao().insert(TravelsTrailer(IDTrailer = 505, code = "VJ-7001", plate = "TRL505"))
    }

    /** Taps the bottom-bar item [item] of the driver's home and waits for the tab's view [shows]. */
    fun openTab(item: Int, shows: Int): View {
        // The tab's content can appear only after later main-thread work, so the loop polls until
        // the view exists before it is returned.
        home.findViewById<View>(item).performClick()
        idleUntil(what = "the tab") { home.findViewById<View>(shows) != null }
        return home.findViewById(shows)
    }

    /**
     * On the profile tab the driver starts the working day, sending its form, and then ends it,
     * sending the end form filled in. Returns the start/end button.
     */
    fun startAndEndTheDay(): Button {
        val button = openTab(R.id.navigation_profile, R.id.btnStart) as Button
        // Checking the label before the tap makes a wrong initial day state fail here instead of
        // in a later wait.
        assertEquals("Iniciar jornada", button.text.toString())
        button.performClick()
        // The start form is sent as it opens, without filling anything in.
        shownForm().tapSend()
        // The label changes only after the app has handled the sent start, so this wait runs
        // requested services on every step rather than just idling.
        passTimeUntil(what = "the button to offer the end") { button.text.toString() == "Finalizar jornada" }
        button.performClick()
        val end = shownForm()
        // Control 12041 of the end form is filled before sending; the value is kept as given.
        end.formView().findViewById<EditText>(12041).setText("120900")
        end.tapSend()
        // The same Button instance is returned, so callers can wait for its label to change back.
        return button
    }

    /** The androidx alert dialog on screen, once it shows. */
    fun shownAlert(): androidx.appcompat.app.AlertDialog {
        // A framework AlertDialog, or an androidx one that is not showing, keeps the loop waiting.
        idleUntil(what = "an alert") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    }

    /** Taps the events tab and then the form named [name] in its grids. */
    fun openForm(name: String): CustomFormEditrackDialog {
        // tapForm is kept separate for the cases where an alert appears first instead of the form.
        tapForm(name)
        return shownForm()
    }

    /** Taps the events tab and the form named [name] in its grids (what opens depends on the app). */
    fun tapForm(name: String) {
        // The events tab is tapped every time, even when it is already shown.
        home.findViewById<View>(R.id.navigation_events).performClick()
        var item: View? = null
        idleUntil(what = "form $name in the events grids") {
            // mapNotNull skips a grid that is not inflated yet; the first grid that holds an exact
            // text match wins.
            item = listOf(R.id.recyclerLogisticsEvents, R.id.recyclerIncidents)
                .mapNotNull { home.findViewById<RecyclerView>(it) }
                .firstNotNullOfOrNull { it.viewWithText(name) }
            item != null
        }
        // Walks up from the matching text view and taps the nearest ancestor with id linearItem,
        // not the text itself; first throws when no such ancestor exists.
        generateSequence(item) { it.parent as? View }.first { it.id == R.id.linearItem }.performClick()
    }

    /** The form dialog on screen, once its controls are built. */
    fun shownForm(): CustomFormEditrackDialog {
        var dialog: CustomFormEditrackDialog? = null
        idleUntil(what = "the form dialog") {
            // lastOrNull takes the newest form fragment, so after a form is closed and another
            // opened, the one just opened is returned.
            dialog = home.supportFragmentManager.fragments.filterIsInstance<CustomFormEditrackDialog>().lastOrNull()
            // A showing dialog is not enough: the loop waits until a Button exists inside
            // layoutMain, meaning the form's controls have been built.
            dialog?.dialog?.isShowing == true && dialog!!.formView().allViews().any { it is Button }
        }
        return dialog!!
    }

    /** The required controls of "Novedad en vía" (3060), filled as a driver fills them. */
    fun fillIncident(form: CustomFormEditrackDialog) {
        val view = form.formView()
        view.findViewById<EditText>(12060).setText("132")
        view.findViewById<EditText>(12061).setText("Alto de La Línea")
        // Only the exact text "Leve" matches, which selects that radio option.
        view.viewWithText("Leve")!!.performClick()
        view.findViewById<Spinner>(12064).setSelection(1)
        // Tapping control 12065 opens the date picker that pickDate then answers; the send is
        // refused without a date.
        view.findViewById<View>(12065).performClick()
        pickDate(2025, 1, 15)
    }

    /** A small JPEG picture, as a camera or gallery gives it. */
    fun jpeg(): ByteArray = ByteArrayOutputStream().also {
        // A 40 by 30 bitmap is compressed as JPEG at quality 90 into the stream; also returns that
        // stream, whose bytes become the result.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    /**
     * Throws when the fragment's dialog does not exist yet, so this only works once shownForm has
     * returned.
     */
    fun CustomFormEditrackDialog.formView(): LinearLayout = dialog!!.findViewById(R.id.layoutMain)

    fun CustomFormEditrackDialog.tapSend() {
        // Send is taken as the last Button in allViews order, which is depth-first, so it is the
        // last button in layout order.
        formView().allViews().filterIsInstance<Button>().last().performClick()
    }

    /** Picks [year]-[month]-[day] (month from 1) in the date picker on screen and confirms. */
    fun pickDate(year: Int, month: Int, day: Int) {
        val picker = shownPicker<DatePickerDialog>("datePicker")
        // DatePickerDialog counts months from 0, so month 1 is passed as 0 and month 12 as 11.
        picker.updateDate(year, month - 1, day)
        // Clicking the positive button runs the dialog's date listener, which is what hands the
        // date to the form.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(100)
    }

    /** Picks [hour]:[minute] in the time picker on screen and confirms. */
    fun pickTime(hour: Int, minute: Int) {
        // The time is confirmed the same way as the date: updateTime first, then the positive
        // button runs the listener.
        val picker = shownPicker<TimePickerDialog>("timePicker")
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(100)
    }

    /**
     * reified T lets each caller name the picker type it expects; a dialog of another type fails
     * the final cast with ClassCastException.
     */
    private inline fun <reified T : AlertDialog> shownPicker(tag: String): T {
        idleUntil(what = tag) { (home.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        return (home.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as T
    }

    /**
     * Does what Android does with the services the app asked to start or stop: a service is created
     * once, then gets every start; one that is stopped (or stops itself) is destroyed. The activity
     * manager lists the running ones.
     */
    fun startRequestedServices(): List<Service> {
        while (true) {
            // Stop requests are drained before starts, so a service that is both stopped and
            // started in the same round is destroyed and then created fresh.
            val intent = shadowOf(app).nextStoppedService ?: break
            // remove returns null for a class that was never started, so a stop for a service that
            // is not running is ignored; an intent without an explicit component throws.
            running.remove(Class.forName(intent.component!!.className))?.destroy()
        }
        // The removeIf predicate also destroys each service that stopped itself, so such a service
        // leaves the map and is torn down in one pass.
        running.entries.removeIf { (_, c) -> shadowOf(c.get()).isStoppedBySelf.also { if (it) c.destroy() } }
        val started = ArrayList<Service>()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val cls = Class.forName(intent.component!!.className).asSubclass(Service::class.java)
            // getOrPut creates a service once per class, using the intent of its first start;
            // later starts reuse the same controller.
            val service = running.getOrPut(cls) { Robolectric.buildService(cls, intent).create() }
            // Every start calls onStartCommand with flags 0 and start id 1. A service appears in
            // the list once per start, so duplicates are possible.
            started += service.withIntent(intent).startCommand(0, 1).get()
        }
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The activity manager's list is replaced with the map's keys, so checks for running
        // services, such as those in FormsRulesTest, see exactly these classes.
        shadowOf(am).setServices(running.keys.map { ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, it) } })
        return started
    }

    /**
     * One controller per service class, shared by every call within a test; JUnit builds a new
     * test instance per test, so the map starts empty each time.
     */
    private val running = HashMap<Class<out Service>, ServiceController<out Service>>()

    /** The app's process ends with the test: its services and screens are destroyed, their work stops. */
    @After
    fun endProcess() {
        // Services still running are destroyed first, then the home goes through pause, stop and
        // destroy in lifecycle order; the safe calls skip a home that was never opened.
        running.values.forEach { it.destroy() }
        homeController?.pause()?.stop()?.destroy()
    }

    /**
     * Lets time pass on the main thread (100 ms steps) until [done] holds; the services the app
     * starts meanwhile are started as Android starts them.
     */
    fun passTimeUntil(timeoutMs: Long = 20_000, what: String, done: () -> Boolean) =
        passUntil(what, timeoutMs) { startRequestedServices(); done() }

    /** Lets the app's services work until the backend has stored [count] forms. */
    fun sentForms(count: Int = 1, timeoutMs: Long = 40_000): List<JsonObject> {
        // All stored rows are returned after the wait, which can be more than count, so a caller
        // that expects exactly one form fails when extra forms arrive.
        passTimeUntil(timeoutMs, "the backend to store $count forms") { backend.store().rows("sentForms").size >= count }
        return backend.store().rows("sentForms")
    }

    companion object {
        /**
         * The sequence is lazy and pre-order: the view itself comes first, then each child's whole
         * subtree in child index order.
         */
        fun View.allViews(): Sequence<View> = sequence {
            yield(this@allViews)
            if (this@allViews is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).allViews())
        }

        /**
         * TextView subclasses such as Button, EditText and RadioButton also match; the text must
         * be equal in full, and null means nothing matched.
         */
        fun View.viewWithText(text: String): View? =
            allViews().firstOrNull { it is TextView && it.text.toString() == text }
    }
}
