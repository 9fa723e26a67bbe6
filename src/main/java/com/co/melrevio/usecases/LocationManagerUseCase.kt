/*
 * Reads whether location is turned on for the device and, when it is off, shows a dialog whose
 * positive button opens the system location settings. Both methods work only through the caller's
 * context and keep no state.
 */
package com.co.melrevio.usecases

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.core.location.LocationManagerCompat
import com.co.melrevio.R

/**
 * Location services of the device: whether they are on, and the dialog that sends the user to
 * turn them on.
 */
class LocationManagerUseCase {

    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // LocationManagerCompat gives the answer the same way on every API level, so callers need
        // no version checks.
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    /**
     * Explains that the location is off; the positive button opens the location settings.
     */
    fun showLocationDisabledDialog(context: Context) {
        // The dialog is shown with the given context, so that context must be able to host a
        // window, such as an activity.
        AlertDialog.Builder(context, R.style.AlertTheme)
            .setTitle(R.string.location_disabled_title)
            .setMessage(R.string.no_device_location_message)
            .setPositiveButton(R.string.location_go_to_settings) { _, _ ->
                context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
