/*
 * Covers the account flows reached from the login screen: sign-in through a web page, scanning a
 * QR to open a document link, and the create-account form with its local checks and backend
 * answers. Most tests reach the form through openCreateAccount, which opens the login, taps
 * create_account and launches the captured intent. They then fill fields and read the shown info
 * dialog, the next started activity, or the registrations the backend store recorded.
 */
package com.co.melrevio.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.co.melrevio.R
import com.co.melrevio.testing.AppTest
import com.co.melrevio.view.activities.CreateAccountActivity
import com.co.melrevio.view.activities.LoginActivity
import com.co.melrevio.view.activities.SuccessCreationAccountActivity
import com.co.melrevio.view.activities.WebViewActivity
import com.co.melrevio.view.activities.WebViewLoginMicrosoftActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs A10–A14: Microsoft sign-in, the FUEC QR, and creating a Traquilo account, from the login screen. */
class AccountTest : AppTest() {

    /**
     * Compares class names, and a null component throws.
     */
    private fun Intent.opens(cls: Class<*>) = assertEquals(cls.name, component!!.className)

    private fun openCreateAccount(): CreateAccountActivity {
        val login = openLogin()
        login.findViewById<View>(R.id.create_account).performClick()
        return launch<CreateAccountActivity>(nextStarted()).get()
    }

    /**
     * Pairs are applied in order, so a later pair for the same id overwrites an earlier one; good
     * plus one extra pair changes just that field.
     */
    private fun CreateAccountActivity.fill(vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> findViewById<EditText>(id).setText(text) }

    /**
     * A form every rule accepts, as a12 shows; the refusal tests override single fields from it.
     */
    private val good = arrayOf(
        R.id.txt_name to "Laura", R.id.txtLastname to "Gómez", R.id.txtEmail to "laura@mail.example",
        R.id.txtPhone to "3001234567", R.id.txtImei to "356938035643807",
        R.id.txtPassword1 to "secreto1", R.id.txtPassword2 to "secreto1"
    )

    /** Lets looper time pass until an activity is started, however long the backend takes to answer. */
    private fun started(): Intent {
        // Unlike nextStarted, passUntil keeps letting time pass, so an activity started after a
        // slow backend answer is still caught. The lambda keeps the intent because reading
        // nextStartedActivity takes it off the queue.
        var intent: Intent? = null
        passUntil("an activity to start") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /**
     * Takes the last showing dialog that has an R.id.msg view and returns that message, or null
     * when no such dialog shows.
     */
    private fun infoDialogText(): String? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.msg) != null }
        ?.findViewById<TextView>(R.id.msg)?.text?.toString()

    @Test
    fun a10_signInWithMicrosoftOpensTheTenantPage() {
        openLogin().findViewById<View>(R.id.btn_microsoft).performClick()
        val page = launch<WebViewLoginMicrosoftActivity>(nextStarted()).get()
        val web = page.findViewById<WebView>(R.id.web_view)
        assertTrue(shadowOf(web).lastLoadedUrl.contains("login.microsoftonline.com/"))
        // onPageFinished is called by hand with a finished sign-in page, as a browser would; the
        // app answers with its success toast.
        shadowOf(web).webViewClient.onPageFinished(web, "https://idp.example/adfs/ADLanding.aspx")
        assertEquals("¡Inicio de sesión exitoso!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun a11_scanAFuecQrFromTheLogin() {
        val login = openLogin()
        login.findViewById<View>(R.id.scan_qr_btn).performClick()
        // The scan is started for a result, so its intent is read from
        // nextStartedActivityForResult and answered with receiveResult.
        val scan = shadowOf(login).nextStartedActivityForResult
        val url = "https://maps.vendor.example/fuec/123"
        shadowOf(login).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", url))
        val browser = nextStarted()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(url, browser.dataString)

        // A second scan returns a link the app does not take as a FUEC, so it shows
        // error_scan_fuec.
        login.findViewById<View>(R.id.scan_qr_btn).performClick()
        val other = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).receiveResult(other.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "https://other.example/x"))
        idleFor(100)
        assertEquals(app.getString(R.string.error_scan_fuec), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun a12_createAnAccount() {
        val form = openCreateAccount()
        form.fill(*good)
        form.findViewById<View>(R.id.btnCreateAccount).performClick()
        started().opens(SuccessCreationAccountActivity::class.java)
        // Exactly one registration must be stored, and its text must carry the e-mail and the
        // application/wt string.
        val reg = backend.store().registrations().single().toString()
        assertTrue(reg, reg.contains("laura@mail.example") && reg.contains("application/wt"))

        // The success screen is launched on its own, not from the captured intent, so only its
        // login button is checked.
        val success = launch<SuccessCreationAccountActivity>(Intent(app, SuccessCreationAccountActivity::class.java)).get()
        success.findViewById<View>(R.id.btn_login).performClick()
        nextStarted().opens(LoginActivity::class.java)
    }

    @Test
    fun a13_scanTheImeiQrIntoTheForm() {
        val form = openCreateAccount()
        form.findViewById<View>(R.id.btnQr).performClick()
        val scan = shadowOf(form).nextStartedActivityForResult
        // The scanned text is copied into the IMEI field unchanged and at once, with no idling.
        shadowOf(form).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "356938035643807"))
        assertEquals("356938035643807", form.findViewById<EditText>(R.id.txtImei).text.toString())
    }

    @Test
    fun a14_readThePrivacyPolicy() {
        openCreateAccount().findViewById<View>(R.id.txtPrivacy).performClick()
        val intent = nextStarted()
        intent.opens(WebViewActivity::class.java)
        val page = launch<WebViewActivity>(intent).get()
        // The loaded URL must be the app's own url_politic_data string resource.
        assertEquals(app.getString(R.string.url_politic_data), shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun accountFormRefusesWhatTheRulesOrTheServerRefuse() {
        val form = openCreateAccount()
        val create = form.findViewById<View>(R.id.btnCreateAccount)
        // With the form empty, every required field shows its error mark and the dialog reports
        // several fields.
        create.performClick() // empty form: every field
        assertEquals(app.getString(R.string.multi_field_error), infoDialogText())
        for (id in listOf(R.id.nameError, R.id.emailError, R.id.phoneError, R.id.imeiError, R.id.password1Error))
            assertEquals(View.VISIBLE, form.findViewById<View>(id).visibility)

        // A nine-digit phone fails the format rule, while the name error turns INVISIBLE because
        // that field is now valid.
        form.fill(*good, R.id.txtPhone to "300123456")
        create.performClick()
        assertEquals(app.getString(R.string.phone_format_error), infoDialogText())
        assertEquals(View.INVISIBLE, form.findViewById<View>(R.id.nameError).visibility)

        // A five-character password fails the length rule.
        form.fill(*good, R.id.txtPassword1 to "abc12", R.id.txtPassword2 to "abc12")
        create.performClick()
        assertEquals(app.getString(R.string.password_incorrect_length_error), infoDialogText())

        // This case and the next pass the local checks and are refused by the backend, so the test
        // idles until the answer arrives.
        form.fill(*good, R.id.txtImei to "000000000000000")
        create.performClick()
        idleUntil(what = "the IMEI answer") { infoDialogText() == app.getString(R.string.imei_not_found_error) }

        // space.demo's address already has an account, so the backend refuses it.
        form.fill(*good, R.id.txtEmail to "space.demo@mail.example")
        create.performClick()
        idleUntil(what = "the e-mail answer") { infoDialogText() == app.getString(R.string.email_already_exists_error) }
        // None of the refused attempts stored a registration.
        assertTrue(backend.store().registrations().isEmpty())
    }
}
