/*
 * Builds the profile screen: it shows the user's details, toggles for biometrics, map mode and
 * location, and links to the policy pages, the terms and the server alerts. UI events go to
 * ProfileViewModel, and LiveData observers bring back the results that open dialogs or end the
 * session. Closing a session moves through view-model flags: the button asks for the confirm
 * dialog, confirming checks the virtual key devices, that check may raise a warning dialog, and
 * mCloseSession finally calls closeSession. The biometrics switch is only committed after a dialog
 * is confirmed.
 */
package com.co.melrevio.view.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.viewModels
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityProfileBinding
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.viewModel.ProfileViewModel

class ProfileActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate before setContentView; reading it any earlier throws because the
     * property is lateinit.
     */
    private lateinit var binding: ActivityProfileBinding
    private val debugTag = ProfileActivity::class.simpleName ?: ""

    /**
     * The view model is scoped to this activity by the viewModels delegate, so it survives
     * configuration changes and its LiveData flags can outlive one instance of the screen.
     */
    private val profileViewModel: ProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Runs before the extras check and before the observers are attached, so the view model is
        // configured before any session or device call below.
        profileViewModel.config()

        intent.extras?.let {
            // The session teardown calls run only when the CLOSE_SESSION extra is 7; getInt
            // returns 0 for a missing key, so a plain launch skips them.
            if (it.getInt("CLOSE_SESSION") == 7) {
                Utils().printLog("AAAAAAAA ProfileActivity - onCreate")
                profileViewModel.unSubscribeUserNotification()
                profileViewModel.checkConnectionWithVirtualKeyDevices()
            }
        }

        if (Utils().isSpace()) {
            binding.companyNameProfile.visibility = View.VISIBLE
        } else {
            binding.companyNameProfile.visibility = View.VISIBLE
        }

        val utils = Utils()
        // The biometrics row is shown only when checkBiometrics passes; otherwise it keeps the
        // visibility set in the layout.
        if (utils.checkBiometrics(this)) {
            binding.layoutBiometrics.visibility = View.VISIBLE
        }

        binding.apply {
            layoutMyDates.visibility = View.GONE
            layoutChangePass.visibility = View.GONE
            layoutModeMap.visibility = View.VISIBLE
            textVersion.text = "${getString(R.string.app_version_label)} 3.1.1.8"
            // Each switch starts from its stored preference and falls back to false when the key
            // was never written. This happens before setUIListeners, so no listener runs for these
            // assignments.
            switchBiometrics.isChecked =
                ManagerPreferences().getBoolean(this@ProfileActivity, "LOGIN_USING_BIOMETRICS", false)

            switchModeMap.isChecked =
                ManagerPreferences().getBoolean(this@ProfileActivity, "START_MAP_MODE", false)

            switchMyLocation.isChecked =
                ManagerPreferences().getBoolean(this@ProfileActivity, "START_MY_LOCATION", false)
        }

        setUIListeners()
        setLiveDataHandlers()

        // Attaches ActivityObserver to this activity's lifecycle so it gets its lifecycle
        // callbacks.
        lifecycle.addObserver(ActivityObserver())

        Utils().printLog("$debugTag: show close session dialog = " + profileViewModel.mShowCloseSessionWarning.value +
                ", show virtual key warning = " + profileViewModel.mShowVirtualKeyCloseSessionWarning.value)
    }

    private fun setUIListeners() {
        binding.apply {
            backNavProfile.setOnClickListener { finish() }

            btnCloseSession.setOnClickListener {
                // The dialog is not built here; it appears when the mShowCloseSessionWarning
                // observer sees true.
                profileViewModel.showCloseSessionDialog()
            }

            layoutDataTreatment.setOnClickListener {
                // WebViewActivity receives the page title and URL under these exact keys, spelling
                // included.
                startActivity(Intent(this@ProfileActivity, WebViewActivity::class.java).apply {
                    putExtra("TITTLE_NOTIFICATION", getString(R.string.dataTreatmentPolitics))
                    putExtra("URL_NOTIFICATION", resources.getString(R.string.url_politic_data))
                })
            }

            layoutTerms.setOnClickListener {
                startActivity(Intent(this@ProfileActivity, WebViewActivity::class.java).apply {
                    putExtra("TITTLE_NOTIFICATION", getString(R.string.termAndConditions))
                    putExtra("URL_NOTIFICATION", resources.getString(R.string.url_terms_and_conditions))
                })
            }
            // The toggle is reverted until the user confirms the change in a dialog
            switchBiometrics.setOnClickListener {
                val isChecked = switchBiometrics.isChecked

                // By the time the click listener runs, the switch has already flipped, so
                // isChecked holds the state the user asked for. Example: off→on gives isChecked =
                // true, the switch goes back to off and the warning dialog opens; only its button
                // turns the switch on.
                switchBiometrics.isChecked = !isChecked

                if (!isChecked) {
                    showDisableBiometricsDialog()
                } else {
                    showBiometricsWarning()
                }
            }

            switchModeMap.setOnClickListener {
                val isChecked = switchModeMap.isChecked

                switchModeMap.isChecked = isChecked

                if (!isChecked) {
                    // Map mode is turned on or off through the view model as soon as the switch is
                    // clicked, with no confirmation step.
                    profileViewModel.disableModeMap(this@ProfileActivity)
                } else {
                    profileViewModel.enableModeMap(this@ProfileActivity)
                }
            }

            switchMyLocation.setOnClickListener {
                val isChecked = switchMyLocation.isChecked

                switchMyLocation.isChecked = isChecked

                if (!isChecked) {
                    profileViewModel.disableMyLocation(this@ProfileActivity)
                } else {
                    profileViewModel.enableMyLocation(this@ProfileActivity)
                }
            }

            layoutServerAlerts.setOnClickListener {
                startActivity(Intent(this@ProfileActivity, WSAlertsActivity::class.java))
            }
        }
    }

    private fun setLiveDataHandlers() {
        // Only a true value refreshes the texts; false leaves what is already shown.
        profileViewModel.mReadUserValues.observe(this, {
            if (it) {
                binding.textNameUser.text = profileViewModel.getUserName()
                binding.textNingName.text = "${getString(R.string.user)}: ${profileViewModel.getPlatformUser()}"
                binding.textTypeUser.text = "${getString(R.string.user_type)}: ${getString(profileViewModel.getUserTypeStringId())}"
                // The server alerts entry is hidden unless the view model allows it, even though
                // its click listener is always attached.
                binding.layoutServerAlerts.visibility = if (profileViewModel.isSeeServerAlertsAllowed())
                    View.VISIBLE
                else
                    View.GONE
            }
        })

        // LiveData sends its latest value to a new observer, so a flag that is still true after
        // the activity is recreated shows its dialog again.
        profileViewModel.mShowCloseSessionWarning.observe(this, {
            if (it) {
                showCloseSessionDialog()
            }
        })

        profileViewModel.mShowVirtualKeyCloseSessionWarning.observe(this, {
            if (it) {
                showVirtualKeyWarningDialog()
            }
        })

        profileViewModel.mCloseSession.observe(this, {
            if (it) {
                // Here this is the activity, which closeSession receives as its argument.
                profileViewModel.closeSession(this)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        val space = AppSpace.instanceApp
        // Runs on every resume, not only on creation, so AppSpace points at this screen again
        // after the user comes back from a WebView or the alerts screen.
        space.currentActivity = this
    }

    private fun showCloseSessionDialog() {
        val dialogBuilder = AlertDialog.Builder(this, R.style.AlertTheme)
        val alertTittle = getString(R.string.title_sure_command)
        val alertDescription = getString(R.string.msg_sure_close_session)
        val alertPositiveButton = getString(R.string.text_yes_cmd)
        val alertNegativeButton = getString(R.string.text_no_cmd)

        // The dialog cannot be cancelled, so the user has to press a button, and both buttons
        // report the close through closeSessionDialogClossed.
        dialogBuilder
                .setMessage(alertDescription)
                .setCancelable(false)
                .setTitle(alertTittle)
                .setPositiveButton(alertPositiveButton) { dialog, id ->
                    profileViewModel.closeSessionDialogClossed()
                    // Confirming does not end the session here; the device check decides whether
                    // the virtual key warning comes next.
                    profileViewModel.checkConnectionWithVirtualKeyDevices()
                }.setNegativeButton(alertNegativeButton) { dialog, id ->
                    profileViewModel.closeSessionDialogClossed()
                    dialog.dismiss()
                }
        (dialogBuilder.create()).show()
    }

    private fun showVirtualKeyWarningDialog() {
        val dialogBuilder = AlertDialog.Builder(this, R.style.AlertTheme)
        val alertTittle = getString(R.string.important)
        val alertDescription = getString(R.string.virtualkey_close_session_warning)
        val alertPositiveButton = getString(R.string.close_session)
        val alertNegativeButton = getString(R.string.dont_close)

        // This is the final confirmation; its positive button closes the session directly instead
        // of going through mCloseSession.
        dialogBuilder
                .setMessage(alertDescription)
                .setCancelable(false)
                .setTitle(alertTittle)
                .setPositiveButton(alertPositiveButton) { _, _ ->
                    profileViewModel.virtualKeyWarningDialogClossed()
                    // Inside this SAM lambda, this still means the enclosing activity, not the
                    // dialog.
                    profileViewModel.closeSession(this)
                }
                .setNegativeButton(alertNegativeButton) { dialog, _ ->
                    profileViewModel.virtualKeyWarningDialogClossed()
                    dialog.dismiss()
                }
        (dialogBuilder.create()).show()
    }

    private fun showBiometricsWarning() {
        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
        val view = View.inflate(this, R.layout.dialog_biometrics_warning, null)
        val message = view.findViewById<TextView>(R.id.message)
        val btnUnderstood = view.findViewById<Button>(R.id.btnUnderstood)

        message.text = getString(R.string.biometrics_warning_msg, getString(R.string.app_name))

        builder.setView(view)
        val dialog = builder.create()
        dialog.show()

        // The window size is set after show(), so the full-width, wrap-height layout is applied to
        // the window that is now created.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        // The dialog has no cancel button, but an AlertDialog can be cancelled by default.
        // Dismissing it with back or an outside tap therefore leaves the switch off and biometrics
        // unchanged.
        btnUnderstood.setOnClickListener {
            // The switch is set in code here, which does not fire its click listener, so the
            // revert step does not run again.
            binding.switchBiometrics.isChecked = true
            dialog.dismiss()
            profileViewModel.enableBiometrics(this)
        }
    }

    private fun showDisableBiometricsDialog() {
        val dialogBuilder = AlertDialog.Builder(this, R.style.AlertTheme)
        val alertTittle = getString(R.string.important)
        val alertDescription = getString(R.string.biometrics_disable_dialog_msg)
        val alertPositiveButton = getString(R.string.biometrics_disable_accept)
        val alertNegativeButton = getString(R.string.biometrics_disable_cancel)

        dialogBuilder
                .setMessage(alertDescription)
                .setCancelable(false)
                .setTitle(alertTittle)
                .setPositiveButton(alertPositiveButton) { dialog, _ ->
                    binding.switchBiometrics.isChecked = false
                    dialog.dismiss()
                    profileViewModel.disableBiometrics(this)
                }.setNegativeButton(alertNegativeButton) { dialog, _ ->
                    dialog.dismiss()
                }
        (dialogBuilder.create()).show()
    }

    /**
     * The toolbar's up arrow follows the same path as the back button, and returning true marks
     * the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
