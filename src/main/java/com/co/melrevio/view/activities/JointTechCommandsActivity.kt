/*
 * Lists a single command entry for the vehicle whose plate, device id and device name arrive as
 * intent extras, and passes those same three values on to the tracking-time command screen when
 * the entry is tapped. In onCreate, viewModel.config() runs first, then the extras are copied into
 * the view model and the progress dialog is built. Only after that are the listeners and the
 * LiveData observer attached, because the observer shows or dismisses that dialog and it is a
 * lateinit field. On each resume the activity records itself as the app's current activity.
 */
package com.co.melrevio.view.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityJointTechCommandsBinding
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.JointTechCommandsViewModel

class JointTechCommandsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityJointTechCommandsBinding
    private val debugTag = JointTechCommandsActivity::class.simpleName
    private val viewModel by viewModels<JointTechCommandsViewModel>()
    private lateinit var progress: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJointTechCommandsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.config()

        val bundle = intent.extras
        bundle?.let {
            // When extras exist but a key is missing, the plate falls back to "UNKNOWN" and the id
            // and device name to an empty string; with no extras at all, the view model keeps its
            // own values.
            viewModel.vehPlate = bundle.getString("VEHICLE_PLATE") ?: "UNKNOWN"
            viewModel.deviceId = bundle.getString("VEHICLE_ID_SELECT") ?: ""
            viewModel.jointTechDeviceName = bundle.getString("JOINT_TECH_DEVICE_NAME") ?: ""
        }

        progress = MessageFactory().setProgressDialogNoText(this)

        binding.commandItem.txtCommand.text = getString(R.string.title_tracking_time)

        setUIListeners()
        setLiveDataHandlers()

        lifecycle.addObserver(ActivityObserver())
    }

    private fun setUIListeners() {
        binding.backNav.setOnClickListener {
            finish()
        }

        // Forwards the three values under the same keys this screen reads, so the next screen gets
        // them unchanged.
        binding.commandItem.container.setOnClickListener {
            val intent = Intent(this, JointTechTrackingTimeCommandActivity::class.java)
            intent.putExtra("VEHICLE_PLATE", viewModel.vehPlate)
            intent.putExtra("VEHICLE_ID_SELECT", viewModel.deviceId)
            intent.putExtra("JOINT_TECH_DEVICE_NAME", viewModel.jointTechDeviceName)

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    private fun setLiveDataHandlers() {
        // The observer is bound to this activity's lifecycle, so the dialog is only toggled while
        // the screen is active: true shows it and false dismisses it.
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

        // Set again on every resume, so coming back from the command screen makes this activity
        // current once more.
        AppSpace.instanceApp.currentActivity = this
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
