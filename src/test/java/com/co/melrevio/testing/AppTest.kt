/*
 * Gives each Robolectric job test a freshly started app talking to a local Backend. Before each
 * test, the keystore provider is installed and the backend is restarted on the run's fixed port,
 * with its URL published as the melrevio.backend property. Process-wide singletons and flags are
 * then cleared, and the manifest's providers and permissions are set up. After each test, calls
 * still in flight are drained into this test's app before the singletons are cleared again. Tests
 * drive the app with the looper helpers (idleUntil, passUntil, idleFor), read the screens the app
 * asks for with nextStarted, and start them with launch; openLogin and loginAs chain these along
 * the splash-to-login path.
 */
package com.co.melrevio.testing

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import android.view.View
import android.widget.EditText
import backend.Backend
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.CheckForAppUpdatesUseCase
import com.co.melrevio.view.activities.LoginActivity
import com.co.melrevio.view.activities.SplashActivity
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.lang.reflect.Modifier

/**
 * Base of the job tests: the app as Robolectric starts it, with the backend stand-in on a loopback
 * port that the app reaches through its backend setting (system property melrevio.backend).
 * Each test gets fresh backend data and fresh app singletons (repositories keep their Application).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * A getter, not a stored value, so it always returns the application of the test now running.
     */
    val app: AppSpace get() = ApplicationProvider.getApplicationContext()
    /**
     * A new Backend from restartBackend before every test, so store edits made by one test never
     * reach the next.
     */
    lateinit var backend: Backend

    @Before
    fun startBackendAndResetApp() {
        // install returns at once when this sandbox's provider is already registered, so calling
        // it before every test only does work once per class loader.
        HostKeyStore.install()
        host.HostMap.reset()
        // Retrofit answers on the main thread on Android (it tells Android by this VM name), as the app expects
        System.setProperty("java.vm.name", "Dalvik")
        // The backend is restarted before its URL is published, so the property always names the
        // backend that is running.
        backend = restartBackend()
        System.setProperty("melrevio.backend", backend.url())
        // Cleared before AppSpace(app) below, so nothing built on an earlier test's application
        // survives into this one.
        resetSingletons()
        // resetSingletons has just nulled AppSpace's static fields, so the holder is set again by
        // hand to this test's application.
        AppSpace.instanceApp = app
        AppSpace(app) // this test's database, before work left over from an earlier test can open that test's
        // Space is the default brand; a test of another brand sets Utils.brand itself, as
        // TraquiloTest.loginTraquilo does.
        Utils.brand = Utils.BRAND_SPACE
        CheckForAppUpdatesUseCase.updateChecked = false // the update check's process-wide answer
        CheckForAppUpdatesUseCase.appUpdateAvailable = false
        // Not in the manifest (aapt merges no library manifests): Android refuses to bind it, Robolectric would not
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"))
        // A background failure is printed, as the JVM does; Crashlytics, which wraps this handler,
        // would otherwise end the test JVM.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("Uncaught in ${t.name}: ${e.stackTraceToString()}") }
        // A new process starts without the Firebase apps of earlier tests; the init provider makes this one's
        (FirebaseApp::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Runs after the Firebase instance map is emptied, so the init provider among the
        // manifest's providers creates this test's Firebase app.
        startManifestProviders()
        // Runs last, so every permission the manifest requests is already held when a test opens
        // its first screen.
        grantManifestPermissions()
    }

    @After
    fun settleCallsAndResetApp() {
        // Calls are settled while the singletons still hold this test's app, so late answers run
        // here; only afterwards are the singletons dropped.
        settleCalls()
        resetSingletons()
        // Puts back the VM name read when the class loaded, so the "Dalvik" value does not outlive
        // the test.
        System.setProperty("java.vm.name", HOST_VM_NAME)
    }

    /**
     * The test is over: the backend stops, and the app's calls still in flight fail and answer now,
     * on this test's app. Else OkHttp retries them on the next test's backend and their answers run there.
     */
    private fun settleCalls() {
        backend.stop()
        // The wait is capped at 3 s of real time, so a call that never ends cannot hold up the
        // run.
        val end = System.currentTimeMillis() + 3_000
        do {
            // An answer that throws on the main looper must not stop the wait, so its failure is
            // swallowed here.
            runCatching { shadowOf(Looper.getMainLooper()).idle() }
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keys.any { it.name.startsWith("OkHttp http") })
        // One last pass runs the answers that were posted after the final thread check.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Robolectric starts no content providers by itself: start the manifest's, as Android does. */
    @Suppress("UNCHECKED_CAST")
    private fun startManifestProviders() {
        // GET_PROVIDERS fills providers from the merged manifest; when there are none the list is
        // null, and orEmpty turns that into an empty loop.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (p in info.providers.orEmpty()) {
            if (p.name == "androidx.core.content.FileProvider") continue // built on use, with its paths
            // Each provider class is loaded by name and registered under the authority the
            // manifest gives it.
            Robolectric.setupContentProvider(Class.forName(p.name) as Class<ContentProvider>, p.authority)
        }
    }

    /** The user has granted what the app asks for; a test of a refusal revokes it. */
    private fun grantManifestPermissions() {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        // requestedPermissions is null when the manifest asks for nothing; orEmpty then grants
        // nothing.
        shadowOf(app).grantPermissions(*info.requestedPermissions.orEmpty())
    }

    /** Runs the main looper (and lets background threads answer) until [done] holds. */
    fun idleUntil(timeoutMs: Long = 10_000, what: String = "condition", done: () -> Boolean) {
        // The timeout is wall-clock time; looper time does not advance here, so delayed posts stay
        // pending.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // done is checked after each idle and before the timeout, so a condition that comes
            // true on the last pass still counts.
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // The real sleep gives background threads time to post their answers to the main
            // looper before the next pass.
            Thread.sleep(20)
        }
    }

    /** Lets looper time pass, 100 ms at a time, until [done] holds (waits on the backend's answers and the app's timers). */
    fun passUntil(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        // Unlike idleUntil this advances looper time, so the app's timers fire; done is checked
        // once before any time passes.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // One 100 ms step per check, so a condition is seen at most 100 ms of looper time
            // after it comes true.
            idleFor(100)
        }
    }

    /** Runs the main looper for [ms] of looper time, letting background work answer meanwhile. */
    fun idleFor(ms: Long) {
        // Example: idleFor(250) runs steps of 100, 100 and 50 ms, sleeping 5 ms of real time after
        // each.
        var left = ms
        while (left > 0) {
            val step = minOf(left, 100)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(step))
            Thread.sleep(5)
            left -= step
        }
    }

    /** The next activity the app asked to start (permission dialogs aside), waiting for it. */
    fun nextStarted(timeoutMs: Long = 10_000): Intent {
        var intent: Intent? = null
        idleUntil(timeoutMs, "an activity to start") {
            intent = shadowOf(app).nextStartedActivity
            // Permission requests reach the shadow as started activities with
            // ACTION_REQUEST_PERMISSIONS; each is consumed and skipped, so only a real screen is
            // returned.
            while (intent?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) intent = shadowOf(app).nextStartedActivity
            intent != null
        }
        // The intent is not null here, since idleUntil returns only once it has been set and fails
        // the test otherwise.
        return intent!!
    }

    /**
     * Logs [user] in as a user does: the launcher opens the splash screen, its animation ends on the
     * login form, the user types and taps the login button. Returns the intent of the screen that
     * opens next (the home of the user's brand and role).
     */
    fun loginAs(user: String, password: String): Intent {
        // openLogin waits for the login screen, and submit triggers the login call; nextStarted
        // then waits for the screen the answer opens.
        openLogin().submit(user, password)
        return nextStarted()
    }

    /** The user types [user] and [password] into the login form and taps the login button. */
    fun LoginActivity.submit(user: String, password: String) {
        // Typing is setText on the form's fields, followed by a real click on the button, so the
        // activity's own click handler runs.
        findViewById<EditText>(R.id.txt_user).setText(user)
        findViewById<EditText>(R.id.txt_pass).setText(password)
        findViewById<View>(R.id.btn_login).performClick()
    }

    /** The launcher opens the splash screen; once its animation ends, the login screen it asks for. */
    fun openLogin(): LoginActivity {
        // setup() takes the splash screen through create, start and resume; the login intent it
        // posts is read by nextStarted.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return launch<LoginActivity>(nextStarted()).get()
    }

    /** Starts the activity that [intent] names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): ActivityController<T> {
        // The intent must name a component: an intent without one fails here. The named class is
        // built in this sandbox's class loader.
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup()
    }

    companion object {
        /**
         * Starts at 0 and then keeps the port of the first Backend started, so every later restart
         * asks for that same port.
         */
        private var port = 0
        /**
         * Read once, when the class loads, before any test sets the property to "Dalvik".
         */
        private val HOST_VM_NAME = System.getProperty("java.vm.name")
        private var running: Backend? = null

        /** Same port for the whole run: the repositories keep the base URL they were built with. */
        fun restartBackend(): Backend {
            // The previous backend is stopped first, so its port is free for the new one.
            running?.stop()
            return Backend.start(port).also { running = it; port = it.port() }
        }

        /**
         * Class names relative to com.co.melrevio whose static fields hold the app's process-wide
         * instances.
         */
        private val SINGLETON_HOLDERS = listOf(
            "application.AppSpace", "usecases.ManagerPreferencesSecure", "usecases.CheckForAppUpdatesUseCase",
            "repositories.AllowedSpeedRepository", "repositories.CommandsRepository",
            "repositories.DataMobileConsoleRepository", "repositories.DataMobileHistoryRepository",
            "repositories.DataMobileLocationCacheRepository", "repositories.DataMobileSpeedRepository",
            "repositories.DataMobileStatusRepository", "repositories.EventsRepository",
            "repositories.FormsRepository", "repositories.GetFormGenericAutoCompleteRepo",
            "repositories.GetInfoCameraRepository", "repositories.GetLocationDeviceRepository",
            "repositories.GetOurLocationRepo", "repositories.GetSafeParkingRepository",
            "repositories.IMEIRepository", "repositories.PushRepository", "repositories.SafeParkingRepository",
            "repositories.SendDataAsyncFormRepository", "repositories.SendLocationRepository",
            "repositories.ShareLocationRepository", "repositories.TechniciansRepository",
            "repositories.TravelsRepository", "repositories.UserRepository", "repositories.WSAlertsRepository",
            "repositories.ZonesPointsRepository"
        )

        /** Drops the process-wide instances so that the next use builds them on this test's app. */
        fun resetSingletons() {
            for (name in SINGLETON_HOLDERS) {
                val cls = Class.forName("com.co.melrevio.$name")
                for (f in cls.declaredFields) {
                    // Only static, non-final, reference-typed fields are cleared: finals are left
                    // alone and primitives cannot hold null. A Kotlin object's INSTANCE field is
                    // final, so it is kept and only the instances it refers to through other
                    // fields are dropped.
                    if (Modifier.isStatic(f.modifiers) && !Modifier.isFinal(f.modifiers) && !f.type.isPrimitive) {
                        f.isAccessible = true
                        // A database is dropped, not closed: work left over from the last test may be opening
                        // it, and Room's close then waits on that open while the open waits on the close
                        f.set(null, null)
                    }
                }
            }
            // The default view-model factory keeps the Application it was first built with.
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
                .apply { isAccessible = true }.set(null, null)
        }
    }
}
