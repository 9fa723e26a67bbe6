/*
 * Shows a guest form for a vehicle's virtual key, in either an edit or an add layout chosen from
 * the launching intent's extras. onCreate inflates the view binding and gives the date-hour view
 * model a one-day default range. It then fills the plate, title and cancel button from the intent,
 * and also the guest's username and email when editing. The save button's enabled state follows
 * the view model's range check, and onResume records this activity as the app's current one.
 */
package com.co.melrevio.view.activities

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityVirtualkeyEditGuestBinding
import com.co.melrevio.model.entities.VirtualKeyUser
import com.co.melrevio.model.parcelable.VirtualKeyUserParcelable
import com.co.melrevio.model.parcelable.toVirtualKey
import com.co.melrevio.viewModel.StartEndDateHourViewModel

class VirtualKeyEditGuestActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVirtualkeyEditGuestBinding
    private val debugTag = VirtualKeyEditGuestActivity::class.simpleName ?: ""
    private val startEndDateHourViewModel: StartEndDateHourViewModel by viewModels()
    /**
     * Stays "UNKNOWN" only when the intent has no extras at all; with extras but no plate key it
     * becomes an empty string.
     */
    private var plate = "UNKNOWN"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVirtualkeyEditGuestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model is configured and given its one-day default before the range observer
        // below is attached.
        startEndDateHourViewModel.config()
        startEndDateHourViewModel.setDefaultDateTime(StartEndDateHourViewModel.DefaultTimeMode.ONE_DAY)

        //Get intent data if exists
        intent.extras?.let { bundle ->
            plate = bundle.getString("VEHICLE_PLATE") ?: ""
            binding.txtPlate.text = plate
            // A missing mode extra falls back to the edit layout; any value other than the two
            // handled strings leaves the title and cancel button as the layout defines them.
            val activityMode = bundle.getString("VIRTUALKEY_GUEST_ACTIVITY_MODE") ?: "EDIT_MODE"
            when (activityMode) {
                "EDIT_MODE" -> {
                    // If the parcelable extra is absent, a placeholder user with empty username
                    // and email is used, so both inputs get empty text.
                    val virtualKeyUser: VirtualKeyUser =
                        intent.getParcelableExtra<VirtualKeyUserParcelable>("VIRTUALKEY_GUEST_STRING")?.toVirtualKey()
                            ?: VirtualKeyUser(
                                id = "UNKNOWN",
                                idUser = "",
                                username = "",
                                email = ""
                            )

                    binding.btnCancel.visibility = View.GONE
                    binding.txtActivityTitle.text = getString(R.string.title_edit_guest)
                    binding.inputUsername.setText(virtualKeyUser.username)
                    binding.inputEmail.setText(virtualKeyUser.email)
                }
                "ADD_MODE" -> {
                    binding.btnCancel.visibility = View.VISIBLE
                    binding.txtActivityTitle.text = getString(R.string.title_add_guest)
                }
                else -> {}
            }
        }

        setUIListeners()

        // Save can be pressed only while the view model reports a valid start-end range; each
        // newly observed value re-evaluates it.
        startEndDateHourViewModel.mIsCorrectRange.observe(this) {
            binding.btnSave.isEnabled = it
        }

        lifecycle.addObserver(ActivityObserver())
    }

    private fun setUIListeners() {
        // Back button or navigation from toolbar
        binding.backNav.setOnClickListener {
            finish()
        }
        // Activity buttons
        binding.btnSave.setOnClickListener { }
        binding.btnCancel.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        AppSpace.instanceApp.currentActivity = this
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
