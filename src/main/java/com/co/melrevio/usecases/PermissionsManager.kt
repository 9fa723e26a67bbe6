/*
 * Checks runtime permissions and asks only for those still missing. The request codes let the
 * activity tell location answers from Bluetooth answers in its result callback.
 */
package com.co.melrevio.usecases

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permissions: each request gives true when the permissions are already granted;
 * otherwise it asks for them and gives false, and the answer reaches the activity's
 * onRequestPermissionsResult.
 */
object PermissionsManager {

    // Same code MapsActivity.onRequestPermissionsResult checks for location.
    private const val REQUEST_CODE_LOCATION = 1
    /**
     * Must differ from REQUEST_CODE_LOCATION so the result callback can tell the two requests
     * apart.
     */
    private const val REQUEST_CODE_BLUETOOTH = 2

    fun requestLocationPermissions(activity: Activity): Boolean =
        request(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            REQUEST_CODE_LOCATION
        )

    /**
     * Scan and connect from Android 12, the classic Bluetooth pair before.
     */
    fun requestBluetoothPermissions(activity: Activity): Boolean {
        // From Android 12 (VERSION_CODES.S), Bluetooth scan and connect are runtime permissions;
        // before that, BLUETOOTH and BLUETOOTH_ADMIN are granted at install, so the check normally
        // finds them granted and returns true.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        }
        return request(activity, permissions, REQUEST_CODE_BLUETOOTH)
    }

    private fun request(activity: Activity, permissions: Array<String>, requestCode: Int): Boolean {
        // Only permissions not yet granted are kept. For example, with coarse location already
        // granted, missing holds only fine location.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return true
        // The request is asynchronous: the system dialog appears later, so false means "asked",
        // not "denied".
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        return false
    }
}
