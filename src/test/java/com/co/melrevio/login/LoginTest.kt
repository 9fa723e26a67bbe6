/*
 * Drives LoginActivity as a user would, against the test backend. loginAs and openLogin start it,
 * and type and tap fill and press its views. Each test checks the next started activity, the
 * backend's recorded sessions, pushes and subscriptions, or what the app stored in its database
 * and preferences. Several tests log in once and then call loggedOut, which only sets INIT_SESSION
 * to false, so a fresh login screen shows the form instead of entering with the saved session.
 * Utils.brand and the update-check flags are set on their classes, so tests set them before
 * opening the login.
 */
package com.co.melrevio.login

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Environment
import android.widget.ImageView
import com.co.melrevio.usecases.CheckForAppUpdatesUseCase
import java.io.File
import org.robolectric.shadows.ShadowAlertDialog
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.services.firebase.MyFirebaseMessagingServiceTemp
import com.co.melrevio.testing.AppTest
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.ManagerPreferencesSecure
import com.co.melrevio.view.activities.LoginActivity
import com.co.melrevio.view.activities.MainSpaceActivity
import com.co.melrevio.view.activities.MapsActivity
import com.co.melrevio.view.activities.TraquiloMapActivity
import com.co.melrevio.view.activities.editrack.adminsup.MainNavigationAdminSupervisorActivity
import com.co.melrevio.view.activities.editrack.driver.MainNavigationDriverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import android.hardware.biometrics.BiometricManager as FrameworkBiometricManager

/** Jobs A03–A09, A15–A16 and A23: the login screen, as a user uses it, with the backend stand-in. */
class LoginTest : AppTest() {

    private fun LoginActivity.type(user: String, password: String) {
        findViewById<EditText>(R.id.txt_user).setText(user)
        findViewById<EditText>(R.id.txt_pass).setText(password)
    }

    private fun LoginActivity.tap(id: Int) = findViewById<View>(id).performClick()

    /** The messages of the dialogs on screen. */
    private fun shownMessages(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }

    /** What the app's log-out leaves: no active session flag. */
    private fun loggedOut() = ManagerPreferences().putBoolean(app, "INIT_SESSION", false)

    private fun Intent.opens(cls: Class<*>) = assertEquals(cls.name, component!!.className)

    @Test
    fun a03_logInWithUserAndPassword() {
        loginAs("space.demo", "Space123").opens(MainSpaceActivity::class.java)

        // single() fails unless exactly one session was created and one token stored, and the
        // locally saved token must be the one the backend issued.
        val session = backend.store().sessions().single()
        val token = AppSpace(app).tokenAuthenticationDao().getAll().single()
        assertEquals(session.token, token.token)
        assertEquals("space.demo", AppSpace(app).dataUserDao().getAll().single().User)
        // The default false makes a missing key fail the check.
        assertTrue(ManagerPreferences().getBoolean(app, "INIT_SESSION", false))
    }

    @Test
    fun a04_rememberUserAndShowPassword() {
        val login = openLogin()
        login.type("space.demo", "Space123")
        val pass = login.findViewById<EditText>(R.id.txt_pass)
        login.tap(R.id.img_see_pass)
        assertTrue(pass.transformationMethod is HideReturnsTransformationMethod)
        login.tap(R.id.check_remember_user)
        assertTrue(pass.transformationMethod is PasswordTransformationMethod)
        login.tap(R.id.btn_login)
        nextStarted().opens(MainSpaceActivity::class.java)
        loggedOut()

        // After loggedOut the login shows its form again, with the remembered user already filled
        // in.
        val again = openLogin()
        val check = again.findViewById<CheckBox>(R.id.check_remember_user)
        assertTrue(check.isChecked)
        assertEquals("space.demo", again.findViewById<EditText>(R.id.txt_user).text.toString())
        // Unchecking clears the field and also the SESSION_USER in secure preferences; getting an
        // empty string back despite the x default shows the key holds an empty value.
        check.performClick()
        assertEquals("", again.findViewById<EditText>(R.id.txt_user).text.toString())
        assertEquals("", ManagerPreferencesSecure.getInstance(app).getString("SESSION_USER", "x"))
    }

    @Test
    fun a05_savedSessionEntersWithoutTheForm() {
        loginAs("space.demo", "Space123")
        // The saved session makes the login start MainSpaceActivity on its own, and the backend
        // still holds only the first session.
        openLogin()

        nextStarted().opens(MainSpaceActivity::class.java)
        assertEquals(1, backend.store().sessions().size)
    }

    @Test
    fun a06_logInWithBiometrics() {
        loginAs("space.demo", "Space123")
        ManagerPreferences().putBoolean(app, "LOGIN_USING_BIOMETRICS", true) // the profile's switch
        // The biometric manager reports that it can authenticate, so the login offers the prompt.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(FrameworkBiometricManager::class.java)).setCanAuthenticate(true)
        val login = openLogin() // asks for biometrics at once
        idleUntil(what = "the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // A successful authentication opens the home and finishes the login screen.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        nextStarted().opens(MainSpaceActivity::class.java)
        assertTrue(login.isFinishing)
    }

    @Test
    fun a07_routeEditrackDriverToItsHome() {
        // Which home a role opens depends on Utils.brand, so it is set before loginAs.
        Utils.brand = Utils.BRAND_EDITRACK
        loginAs("driver.editrack", "Driver123").opens(MainNavigationDriverActivity::class.java)
    }

    @Test
    fun routesEachUserToTheHomeOfItsRoleAndBrand() {
        Utils.brand = Utils.BRAND_EDITRACK
        // Under BRAND_EDITRACK both the admin and the dispatch user land on the admin-supervisor
        // home.
        loginAs("admin.editrack", "Admin123").opens(MainNavigationAdminSupervisorActivity::class.java)
        loggedOut()
        loginAs("dispatch.editrack", "Dispatch123").opens(MainNavigationAdminSupervisorActivity::class.java)
        loggedOut()
        Utils.brand = Utils.BRAND_SPACE
        loginAs("traquilo.user@mail.example", "Traquilo123").opens(TraquiloMapActivity::class.java)
        loggedOut()
        // START_MAP_MODE sends even space.demo to MapsActivity instead of the home.
        ManagerPreferences().putBoolean(app, "START_MAP_MODE", true)
        val map = loginAs("space.demo", "Space123")
        map.opens(MapsActivity::class.java)
        assertEquals(1, map.getIntExtra("TYPE_MAP_DEVICE", 0))
    }

    @Test
    fun a08_refuseAUserThisAppDoesNotAllow() {
        Utils.brand = Utils.BRAND_EDITRACK
        // The driver stays stored after loggedOut, so logging in as space.demo afterwards is
        // refused and a push for the stored user goes to the backend.
        loginAs("driver.editrack", "Driver123")
        loggedOut()
        val login = openLogin()
        login.type("space.demo", "Space123")
        login.tap(R.id.btn_login)
        idleUntil(what = "the push to the stored user") { backend.store().pushes().isNotEmpty() }
        assertEquals(listOf(app.getString(R.string.error_login_no_allowed)), shownMessages())
        // No screen may open after the refusal.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(1002, backend.store().pushes().single().getAsJsonObject("request").get("userID").asInt)
    }

    @Test
    fun a09_registerThisPhoneForPushAtLogin() {
        // The token handed to onNewToken before login must appear in the subscription sent at
        // login, together with 1001.
        val service = Robolectric.buildService(MyFirebaseMessagingServiceTemp::class.java).create().get()
        service.onNewToken("fcm-token-1")
        loginAs("space.demo", "Space123")
        idleUntil(what = "the subscription") { backend.store().subscriptions().isNotEmpty() }
        val sub = backend.store().subscriptions().single().toString()
        assertTrue(sub, sub.contains("fcm-token-1") && sub.contains("1001"))
    }

    @Test
    fun wrongPasswordShowsItsErrorOnceAndKeepsNoCredentials() {
        val login = openLogin()
        login.type("space.demo", "wrong")
        login.tap(R.id.btn_login)
        val wrong = app.getString(R.string.error_login_wrong_user_password)
        idleUntil(what = "the error dialog") { shownMessages() == listOf(wrong) }
        idleFor(6000) // past the update check's own timeout
        // The error is still the only message after that timeout, so no second dialog was added.
        assertEquals(listOf(wrong), shownMessages())
        assertFalse(login.isFinishing)
        // A failed login leaves SESSION_USER empty.
        assertEquals("", ManagerPreferencesSecure.getInstance(app).getString("SESSION_USER", ""))
    }

    @Test
    fun a15_knownUpdateBlocksLoginUntilTheUpdateIsCancelled() {
        // Play is not installed here, so its check fails and no update is known (see a03). An update
        // known from an earlier check blocks the login; cancelling the update flow (request 67) lets
        // the next tap ask Play again, which lets the login go on.
        CheckForAppUpdatesUseCase.updateChecked = true
        CheckForAppUpdatesUseCase.appUpdateAvailable = true
        val login = openLogin()
        login.type("space.demo", "Space123")
        login.tap(R.id.btn_login)
        idleFor(1000)
        // While the known update blocks the tap, no session reaches the backend.
        assertTrue(backend.store().sessions().isEmpty())
        shadowOf(login).callOnActivityResult(67, Activity.RESULT_CANCELED, null)
        login.tap(R.id.btn_login)
        nextStarted().opens(MainSpaceActivity::class.java)
    }

    @Test
    fun a16_askForPermissionsAtLoginAndAgainAfterARefusal() {
        // With fine location denied, opening the login requests permissions with request code 1.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val login = openLogin()
        assertEquals(1, shadowOf(login).lastRequestedPermission.requestCode)
        // With the rationale flag set, a denied result shows the permissions_necessary dialog, and
        // accepting it asks for fine location again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        login.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        val rationale = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.permissions_necessary), shadowOf(rationale).message.toString())
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(login).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun a23_brandedBackgroundFromTheCacheWhenOffline() {
        // A bitmap saved under this name is the cached background the login reads.
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "imagen_bg_space.jpg")
        Utils().saveBitmapToFile(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), file)
        // With no active network, the login must fall back to the cached file, so its background
        // becomes a BitmapDrawable.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val bg = openLogin().findViewById<ImageView>(R.id.fullscreen_content)
        assertTrue(bg.drawable is BitmapDrawable)
        // Under BRAND_TRAQUILO the background view is hidden.
        Utils.brand = Utils.BRAND_TRAQUILO
        assertEquals(View.GONE, openLogin().findViewById<View>(R.id.fullscreen_content).visibility)
    }
}
