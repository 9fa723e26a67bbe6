/*
 * Two suspending extensions of DeviceLocationsMapActivity. Each one fetches the activity's
 * DeviceLocationsMapViewModel and collects one of its flows, only to log every emitted value.
 */
package com.co.melrevio.view.activities

import androidx.lifecycle.ViewModelProvider
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.DeviceLocationsMapViewModel

/**
 * Sigue las ubicaciones cargadas de cada vehículo mientras la actividad está visible.
 */
suspend fun DeviceLocationsMapActivity.observeDeviceLocations() {
    // ViewModelProvider on the activity returns the instance the activity itself uses, so both
    // observers read one shared state.
    val vm = ViewModelProvider(this)[DeviceLocationsMapViewModel::class.java]
    // The count is of map entries whose value is non-null, out of all entries.
    vm.mLocations.collect { locations ->
        Utils().printLog("DeviceLocationsMapActivity: locations collect: ${locations.count { it.value != null }} of ${locations.size} devices loaded")
    }
}

/**
 * Sigue si el botón de WhatsApp está permitido mientras la actividad está visible.
 */
suspend fun DeviceLocationsMapActivity.observeWhatsAppState() {
    val vm = ViewModelProvider(this)[DeviceLocationsMapViewModel::class.java]
    vm.mWhatsAppAllowed.collect { whatsAppAllowed ->
        Utils().printLog("DeviceLocationsMapActivity: whatsapp button status collect $whatsAppAllowed")
    }
}
