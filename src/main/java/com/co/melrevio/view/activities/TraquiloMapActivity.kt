/*
 * Shows the devices map screen: onCreate configures the view model, draws TraquiloMapScreen from
 * its state flows and sends click callbacks back to it. Coroutines that restart each time the
 * activity reaches STARTED start the devices socket service, restart it once if the device list
 * comes back empty, and turn navigation flags into activity launches. The mIsServiceStarted flag
 * is shared between the starting coroutine and the devices collector.
 */
package com.co.melrevio.view.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.co.melrevio.model.entities.MapDevicesList
import com.co.melrevio.view.screens.TraquiloMapScreen
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.viewModel.TraquiloMapViewModel
import kotlinx.coroutines.launch

class TraquiloMapActivity : ComponentActivity() {
    val vm: TraquiloMapViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vm.config()

        setContent {
            TraquiloTheme {
                // Each collectAsState recomposes the screen when its flow emits, and the callbacks
                // are method references, so the screen only reaches the view model through them.
                TraquiloMapScreen(
                    modifier = Modifier,
                    showLoadingProgress = vm.mShowLoadingProgress.collectAsState().value,
                    devices = vm.mDevices.collectAsState().value,
                    isWhatsAppAllowed = vm.mWhatsAppAllowed.collectAsState().value,
                    onProfileClicked = vm::goToProfile,
                    onWhatsappButtonClicked = vm::goToWhatsApp,
                    onDeviceClicked = vm::goToDeviceLocationsMap
                )
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.mDevices.collect { devices ->
                    println("Lista de devices collect $devices")

                    // Restart the devices service once if the list comes back empty
                    if(devices.isEmpty() && vm.mIsServiceStarted) {
                        // The flag is cleared before the restart, so another empty list in the
                        // same STARTED period does not restart the service again; only the
                        // starting coroutine sets it back to true.
                        vm.mIsServiceStarted = false

                        vm.startGetDevicesSocketService(this@TraquiloMapActivity)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The flag is set before the service starts so that the devices collector can do
                // its one restart; the two coroutines run side by side.
                vm.mIsServiceStarted = true
                vm.startGetDevicesSocketService(this@TraquiloMapActivity)
            }
        }

        // Profile and device clicks: the menu, or the last locations of the devices from the tapped one
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A false emission is ignored, so only true opens the menu.
                vm.mGoToProfile.collect { if (it) startActivity(Intent(this@TraquiloMapActivity, MenuActivity::class.java)) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.mGoToDeviceLocationsMap.collect {
                    // The extras hold the device list and selected device as they are when the
                    // flag emits true.
                    if (it) startActivity(Intent(this@TraquiloMapActivity, DeviceLocationsMapActivity::class.java)
                        .putExtra("devices", MapDevicesList(vm.mDevices.value))
                        .putExtra("selected", vm.selectedDevice))
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // This only logs; the screen already reads this flow through collectAsState.
                vm.mWhatsAppAllowed.collect { whatsAppAllowed ->
                    println("Whatsapp button status collect $whatsAppAllowed")
                }
            }
        }
    }
}
