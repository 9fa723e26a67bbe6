/*
 * Shows two security switches for virtual keys, automatic door locking and automatic turn-on, and
 * each can also be toggled by tapping its surrounding panel. onCreate configures the view model
 * with this activity and the result of a Bluetooth-permission check, checks both switches, then
 * wires listeners that only log the new switch state.
 */
package com.co.melrevio.view.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityVirtualkeySecurityOptionsBinding
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.VirtualKeySecurityOptionsViewModel

class VirtualKeySecurityOptionsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVirtualkeySecurityOptionsBinding
    private val debugTag = VirtualKeySecurityOptionsActivity::class.simpleName
    private val virtualKeySecurityOptionsViewModel: VirtualKeySecurityOptionsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVirtualkeySecurityOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The Bluetooth permission state is read once at creation and passed in together with this
        // activity.
        virtualKeySecurityOptionsViewModel.config(this, Utils().checkBluetoothPermissionsAny(this))

        // Both options start enabled
        binding.swAutoLockDoors.isChecked = true
        binding.swAutoTurnOn.isChecked = true

        setUIListeners()

        lifecycle.addObserver(ActivityObserver())
    }

    private fun setUIListeners() {
        // Back button or navigation from toolbar
        binding.backNavProfile.setOnClickListener {
            finish()
        }

        binding.panelAutoLockDoors.setOnClickListener {
            // performClick toggles the switch and fires its own listener, so a panel tap logs the
            // same way as a direct switch tap.
            binding.swAutoLockDoors.performClick()
        }
        binding.swAutoLockDoors.setOnClickListener {
            Utils().printLog("$debugTag: swAutoLockDoors: checked = ${binding.swAutoLockDoors.isChecked}")
        }

        binding.panelAutoOnOff.setOnClickListener {
            binding.swAutoTurnOn.performClick()
        }
        binding.swAutoTurnOn.setOnClickListener {
            Utils().printLog("$debugTag: swAutoTurnOn: checked = ${binding.swAutoTurnOn.isChecked}")
        }
    }

    override fun onResume() {
        super.onResume()
        // Records this activity in the app-wide holder each time it returns to the foreground.
        AppSpace.instanceApp.currentActivity = this
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
