/*
 * Robolectric UI tests of the profile screen. Every test reaches the screen through openProfile:
 * it logs in as a space user, opens home, clicks the settings icon and launches the activity that
 * click started. Switch tests click a control and then read the stored boolean through
 * ManagerPreferences to check what was persisted. idleFor gives queued work time to run before
 * each check. The last test drives WebViewActivity directly with URL extras to see which addresses
 * it loads.
 */
package com.co.melrevio.profile

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.co.melrevio.R
import com.co.melrevio.testing.AppTest
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.activities.MainSpaceActivity
import com.co.melrevio.view.activities.ProfileActivity
import com.co.melrevio.view.activities.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.hardware.biometrics.BiometricManager as FrameworkBiometricManager

class ProfileTest : AppTest() {

    /** Space user: home → settings icon → profile, with the user read. */
    private fun openProfile(): ProfileActivity {
        // launch(...).get() returns the running activity built from the login intent.
        val home = launch<MainSpaceActivity>(loginAs("space.demo", "Space123")).get()
        // The settings icon may not exist right after launch, so the test idles until it is
        // inflated before clicking it.
        idleUntil(what = "settings icon") { home.findViewById<View>(R.id.img_settings) != null }
        home.findViewById<View>(R.id.img_settings).performClick()
        // Robolectric only records the activity a click starts. nextStarted returns that intent,
        // and launch turns it into a real ProfileActivity.
        val profile = launch<ProfileActivity>(nextStarted()).get()
        // Waiting for the display name means the user's data has reached the screen before any
        // test reads it.
        idleUntil(what = "user shown") { profile.text(R.id.textNameUser) == "Demo Space" }
        return profile
    }

    private fun ProfileActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun ProfileActivity.switch(id: Int) = findViewById<SwitchCompat>(id)

    /**
     * The default is false, so a key that was never written reads the same as one switched off.
     */
    private fun pref(key: String) = ManagerPreferences().getBoolean(app, key, false)

    @Test
    fun m01_profileShowsTheUser() {
        val profile = openProfile()
        assertEquals("Usuario: space.demo", profile.text(R.id.textNingName))
        assertEquals("Tipo de usuario: Administrador", profile.text(R.id.textTypeUser))
        assertEquals("Versión 3.1.1.8", profile.text(R.id.textVersion))
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.layoutServerAlerts).visibility)
    }

    @Test
    fun m02_biometricLoginSwitch() {
        // The shadow BiometricManager must report that it can authenticate before the screen
        // opens, because the biometrics row's visibility is checked right after openProfile.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(FrameworkBiometricManager::class.java)).setCanAuthenticate(true)
        val profile = openProfile()
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.layoutBiometrics).visibility)
        val switch = profile.switch(R.id.switch_biometrics)
        switch.performClick()
        // The first click does not turn the switch on. It opens an explanatory dialog instead.
        assertFalse(switch.isChecked)
        // Only the dialog's btnUnderstood button turns the switch on and stores
        // LOGIN_USING_BIOMETRICS.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnUnderstood).performClick()
        idleFor(100)
        assertTrue(switch.isChecked && pref("LOGIN_USING_BIOMETRICS"))
        assertEquals("Acceso con biometría activado", ShadowToast.getTextOfLatestToast())

        // Switching off asks for confirmation. The negative button keeps both the switch and the
        // preference on.
        switch.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(switch.isChecked && pref("LOGIN_USING_BIOMETRICS"))
        // The positive button of the same confirmation turns the switch off and clears the
        // preference.
        switch.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(100)
        assertFalse(switch.isChecked || pref("LOGIN_USING_BIOMETRICS"))
    }

    @Test
    fun m03_startInMapMode() {
        val profile = openProfile()
        // Each click flips START_MAP_MODE: the first stores true, the second stores false.
        profile.switch(R.id.switch_mode_map).performClick()
        idleFor(100)
        assertTrue(pref("START_MAP_MODE"))
        profile.switch(R.id.switch_mode_map).performClick()
        idleFor(100)
        assertFalse(pref("START_MAP_MODE"))
    }

    @Test
    fun m04_showMyLocationButton() {
        val profile = openProfile()
        profile.switch(R.id.switchMyLocation).performClick()
        idleFor(100)
        assertTrue(pref("START_MY_LOCATION"))
        // A fresh ProfileActivity started with a plain intent shows the switch on, so the switch
        // state is restored from the stored preference.
        assertTrue(launch<ProfileActivity>(Intent(app, ProfileActivity::class.java)).get().switch(R.id.switchMyLocation).isChecked)
    }

    @Test
    fun m05_termsAndPolicyInTheWebView() {
        val profile = openProfile()
        profile.findViewById<View>(R.id.layout_terms).performClick()
        // The terms row starts WebViewActivity. Its recorded intent is launched to check the title
        // and the loaded URL.
        val web = launch<WebViewActivity>(nextStarted()).get()
        assertEquals("Términos y condiciones", web.findViewById<TextView>(R.id.tittleWebView).text.toString())
        assertEquals("https://melrevio.example/terminos-y-condiciones", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        profile.findViewById<View>(R.id.layout_data_treatment).performClick()
        // The data-policy link is checked only on the started intent's URL_NOTIFICATION extra,
        // without launching the web view.
        assertEquals("https://melrevio.example/politica-de-tratamiento-de-datos", nextStarted().getStringExtra("URL_NOTIFICATION"))
    }

    /** The web view loads http(s) only; a PDF goes through the viewer. */
    @Test
    fun webViewLoadsOnlyWebPagesAndPdfThroughTheViewer() {
        // Builds WebViewActivity with a URL and a title, runs it through setup, and returns the
        // web view's last loaded URL, or null if nothing was loaded.
        fun loaded(url: String): String? {
            val intent = Intent(app, WebViewActivity::class.java).putExtra("URL_NOTIFICATION", url).putExtra("TITTLE_NOTIFICATION", "t")
            return shadowOf(Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
                .findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        }
        // A .pdf address is not loaded directly. It is appended, unencoded, to the viewer URL with
        // embedded=true.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=https://melrevio.example/t.pdf",
            loaded("https://melrevio.example/t.pdf"))
        // Non-http schemes such as file and javascript load nothing, so lastLoadedUrl stays null.
        assertNull(loaded("file:///sdcard/terms.html"))
        assertNull(loaded("javascript:alert(1)"))
    }
}
