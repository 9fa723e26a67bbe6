/*
 * Binds two switches to the virtual-key view model. Taps forward the new state to the view model,
 * and its one-shot events set the checked state back. A text view mirrors the signal-strength
 * string the view model publishes. config starts the exchange before the listeners and observers
 * are attached.
 */
package com.co.melrevio.view.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.VirtualKeyAutomateOptionsViewModel
import com.co.melrevio.viewModel.VirtualKeyAutomateOptionsViewModel.VirtualKeyAutomateOptionsNavigation

/**
 * Proximity options of the virtual key: lock and unlock the doors, and start and stop the engine,
 * when the phone comes near or goes away. The switches show what the key reports.
 */
class VirtualKeyAutomateOptionsActivity : AppCompatActivity() {

    private val debugTag = VirtualKeyAutomateOptionsActivity::class.simpleName
    private val virtualKeyAutomateOptionsViewModel: VirtualKeyAutomateOptionsViewModel by viewModels()

    private lateinit var swProximityLockUnlock: SwitchCompat
    private lateinit var swProximityStartStop: SwitchCompat
    private lateinit var txtRssi: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_virtualkey_automate_options)

        swProximityLockUnlock = findViewById(R.id.swProximityLockUnlock)
        swProximityStartStop = findViewById(R.id.swProximityStartStop)
        txtRssi = findViewById(R.id.txtAutomateRssi)

        // Asks the key for its state; the switches follow its answers.
        virtualKeyAutomateOptionsViewModel.config()

        // Attached after config; the answers arrive through LiveData, which still hands its latest
        // value to observers attached later.
        setUIListeners()
        setLiveDataHandlers()

        lifecycle.addObserver(ActivityObserver())
    }

    private fun setUIListeners() {
        findViewById<ImageView>(R.id.backNavAutomate).setOnClickListener {
            finish()
        }

        // The whole row forwards to the switch, so a tap anywhere on it toggles the switch and
        // runs the switch's own listener.
        findViewById<LinearLayout>(R.id.panelProximityLockUnlock).setOnClickListener {
            swProximityLockUnlock.performClick()
        }
        // isChecked already holds the new state when the click listener runs.
        swProximityLockUnlock.setOnClickListener {
            Utils().printLog("$debugTag: swProximityLockUnlock: checked = ${swProximityLockUnlock.isChecked}")
            virtualKeyAutomateOptionsViewModel.setAutomaticLockAndUnlockOnProximity(swProximityLockUnlock.isChecked)
        }

        findViewById<LinearLayout>(R.id.panelProximityStartStop).setOnClickListener {
            swProximityStartStop.performClick()
        }
        swProximityStartStop.setOnClickListener {
            Utils().printLog("$debugTag: swProximityStartStop: checked = ${swProximityStartStop.isChecked}")
            // Unlike lock and unlock, the checked state is not passed here; the view model decides
            // the new start-stop state itself.
            virtualKeyAutomateOptionsViewModel.setAutomaticStartStopByProximity()
        }
    }

    private fun setLiveDataHandlers() {
        // A null content is ignored. Only the four state events move the switches, and setting
        // isChecked does not call the click listeners, so no request is sent back.
        virtualKeyAutomateOptionsViewModel.events.observe(this) { event ->
            when (event.getContentIfNotHandled()) {
                VirtualKeyAutomateOptionsNavigation.SetUIForProximityLockUnlockEnable -> swProximityLockUnlock.isChecked = true
                VirtualKeyAutomateOptionsNavigation.SetUIForProximityLockUnlockDisable -> swProximityLockUnlock.isChecked = false
                VirtualKeyAutomateOptionsNavigation.SetUIForProximityStartStopEnable -> swProximityStartStop.isChecked = true
                VirtualKeyAutomateOptionsNavigation.SetUIForProximityStartStopDisable -> swProximityStartStop.isChecked = false
                null -> {}
            }
        }

        // The strength arrives as ready text and is shown unchanged.
        virtualKeyAutomateOptionsViewModel.deviceRSSI.observe(this) {
            txtRssi.text = it
        }
    }

    override fun onResume() {
        super.onResume()
        // Records this screen as the app's current activity on each resume.
        AppSpace.instanceApp.currentActivity = this
    }

    /**
     * The action-bar up arrow behaves like the back button, and the event is reported as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
