/*
 * Starts SplashActivity cold under Robolectric and checks which activity it opens next. The choice
 * depends on the brand, the saved session, the biometrics preference and any incoming link.
 * coldStart builds a new splash each time, so one test can change the login or the preferences
 * between starts and compare where each start leads.
 */
package com.co.melrevio.start

import android.content.Intent
import android.net.Uri
import com.co.melrevio.testing.AppTest
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.activities.LoginActivity
import com.co.melrevio.view.activities.MapsActivity
import com.co.melrevio.view.activities.SplashActivity
import com.co.melrevio.view.activities.TraquiloMapActivity
import com.co.melrevio.view.activities.editrack.driver.MainNavigationDriverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Jobs A01, A02 and A22: what the launcher's start opens, by brand and saved session. */
class StartTest : AppTest() {

    /**
     * setup() takes the splash through create, start and resume, so its routing has happened when
     * this returns.
     */
    private fun coldStart(intent: Intent? = null) = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    /**
     * Asserts the intent's target class by name.
     */
    private fun Intent.opens(cls: Class<*>) = assertEquals(cls.name, component!!.className)

    @Test
    fun a01_coldStartOpensTheLoginOfTheBrand() {
        val splash = coldStart()
        val login = nextStarted()
        login.opens(LoginActivity::class.java)
        // With the default brand the login is told to use the SPACE look and feel.
        assertEquals("SPACE_LOOK_AND_FEEL", login.getStringExtra("APP_LOOK_AND_FEEL"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun a02_linkIntoTheAppOpensTheMapOfASavedSessionElseTheLogin() {
        // A URI picks the map destination: without a session the login opens instead.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.vendor.example/v/501"))
        // The link is wrapped in a new Intent for each start.
        val splash = coldStart(Intent(link))
        nextStarted().opens(LoginActivity::class.java)
        assertTrue(splash.isFinishing)
        loginAs("space.demo", "Space123")
        coldStart(Intent(link))
        val map = nextStarted()
        map.opens(MapsActivity::class.java)
        // With a session saved, the same link opens the map with device type 1.
        assertEquals(1, map.getIntExtra("TYPE_MAP_DEVICE", 0))
    }

    @Test
    fun a22_editrackSavedSessionOpensTheRoleHome() {
        Utils.brand = Utils.BRAND_EDITRACK
        loginAs("driver.editrack", "Driver123")
        val splash = coldStart()
        nextStarted().opens(MainNavigationDriverActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun routesByBrandAndSavedSession() {
        Utils.brand = Utils.BRAND_TRAQUILO
        coldStart()
        assertEquals("BASE_LOOK_AND_FEEL", nextStarted().getStringExtra("APP_LOOK_AND_FEEL"))
        // For this brand the login itself leads to TraquiloMapActivity, and so does the next cold
        // start.
        loginAs("traquilo.user@mail.example", "Traquilo123").opens(TraquiloMapActivity::class.java)
        coldStart()
        nextStarted().opens(TraquiloMapActivity::class.java)

        ManagerPreferences().putBoolean(app, "LOGIN_USING_BIOMETRICS", true) // biometrics: the login asks first
        coldStart()
        nextStarted().opens(LoginActivity::class.java)

        Utils.brand = Utils.BRAND_EDITRACK
        // With INIT_SESSION false, the EDITRACK brand shows the login even though a user logged in
        // before.
        ManagerPreferences().putBoolean(app, "INIT_SESSION", false)
        coldStart()
        nextStarted().opens(LoginActivity::class.java)
    }
}
