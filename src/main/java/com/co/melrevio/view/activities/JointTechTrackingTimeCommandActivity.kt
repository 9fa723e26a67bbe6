/*
 * Shows the tracking-time command screen for one device, using the plate, device id and device
 * name passed by the command list screen. The setup follows the same order as that screen: config,
 * extras, the progress dialog, and then the listeners and the progress observer, which needs the
 * dialog to exist. The back arrow finishes the activity directly, while Cancel and up navigation
 * go through back handling.
 */
package com.co.melrevio.view.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityJointTechTrackingTimeCommandBinding
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.JointTechTrackingTimeCommandViewModel

class JointTechTrackingTimeCommandActivity : AppCompatActivity() {
    private lateinit var binding: ActivityJointTechTrackingTimeCommandBinding
    private val debugTag = JointTechTrackingTimeCommandActivity::class.simpleName
    private val viewModel by viewModels<JointTechTrackingTimeCommandViewModel>()
    private lateinit var progress: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJointTechTrackingTimeCommandBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.config()

        val bundle = intent.extras
        bundle?.let {
            viewModel.vehPlate = bundle.getString("VEHICLE_PLATE") ?: "UNKNOWN"
            viewModel.deviceId = bundle.getString("VEHICLE_ID_SELECT") ?: ""
            // Unlike the list screen, a missing device name becomes "UNKNOWN" rather than empty,
            // so the label below shows "UNKNOWN" in that case.
            viewModel.jointTechDeviceName = bundle.getString("JOINT_TECH_DEVICE_NAME") ?: "UNKNOWN"
        }

        progress = MessageFactory().setProgressDialogNoText(this)

        // Read only after the extras are copied; with no extras, this shows whatever value the
        // view model already held.
        binding.deviceName.text = viewModel.jointTechDeviceName

        setUIListeners()
        setLiveDataHandlers()

        lifecycle.addObserver(ActivityObserver())
    }

    private fun setUIListeners() {
        binding.backNav.setOnClickListener {
            finish()
        }

        binding.btnSendCommand.setOnClickListener {
            Utils().printLog("$debugTag: btnSendCommand: setOnClickListener")
        }

        binding.btnCancel.setOnClickListener {
            // Goes through the back handling instead of calling finish() directly as the back
            // arrow does.
            onBackPressed()
        }
    }

    private fun setLiveDataHandlers() {
        viewModel.mShowProgress.observe(this) { showProgress ->
            if (showProgress) {
                progress.show()
            } else {
                progress.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Updated on every resume, so this screen is the current activity while it is in the
        // foreground.
        AppSpace.instanceApp.currentActivity = this
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
