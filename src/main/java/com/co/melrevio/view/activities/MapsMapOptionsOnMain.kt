/*
 * Keeps three map display options in step across the activity's flags, the stored preferences, the
 * GoogleMap and the option boxes. A toggle inverts a flag, saves it and applies it.
 * loadMapOptionsOnMain applies all three from flags already read and writes nothing. Each apply
 * step sets the map first and then restyles its box through one shared helper.
 */
package com.co.melrevio.view.activities

import android.widget.LinearLayout
import android.widget.TextView
import com.co.melrevio.R
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions

/*
 * Map options of MapsActivity (traffic, satellite, night). Each toggle flips the activity's flag,
 * stores it in its preference (reset at a new login) and applies it to the map and to its option
 * box. All of them touch GoogleMap and views, so they run on the main thread.
 */

/**
 * Dark style of the night map: dark land and roads, light labels, dark blue water.
 */
private const val NIGHT_MAP_STYLE = """[
  {"elementType": "geometry", "stylers": [{"color": "#242f3e"}]},
  {"elementType": "labels.text.stroke", "stylers": [{"color": "#242f3e"}]},
  {"elementType": "labels.text.fill", "stylers": [{"color": "#746855"}]},
  {"featureType": "road", "elementType": "geometry", "stylers": [{"color": "#38414e"}]},
  {"featureType": "road", "elementType": "labels.text.fill", "stylers": [{"color": "#9ca5b3"}]},
  {"featureType": "water", "elementType": "geometry", "stylers": [{"color": "#17263c"}]}
]"""

/**
 * The flag is flipped before saving, so the stored value and the map both get the new state; two
 * calls in a row restore the original state.
 */
fun toggleTrafficOnMain(activity: MapsActivity) {
    activity.isTraffic = !activity.isTraffic
    ManagerPreferences().putBoolean(activity, "TRAFFIC_ENABLE_PREF", activity.isTraffic)
    applyTraffic(activity)
}

fun toggleSatelliteOnMain(activity: MapsActivity) {
    activity.isSatelliteView = !activity.isSatelliteView
    ManagerPreferences().putBoolean(activity, "SATELLITE_ENABLE_PREF", activity.isSatelliteView)
    applySatellite(activity)
}

/**
 * Night mode is independent of the other two options, so all three can be on at once.
 */
fun toggleNightMapOnMain(activity: MapsActivity) {
    activity.isDark = !activity.isDark
    ManagerPreferences().putBoolean(activity, "NIGHT_ENABLE_PREF", activity.isDark)
    applyNightMap(activity)
}

/**
 * Applies the three options as loadMapOptionsPref read them from the preferences.
 */
fun loadMapOptionsOnMain(activity: MapsActivity) {
    // Logs the three flags before applying them, to trace what the preferences held.
    Utils().printLog("${activity.debugTag}: loadMapOptionsOnMain: traffic = ${activity.isTraffic}, satellite = ${activity.isSatelliteView}, night = ${activity.isDark}")
    applyTraffic(activity)
    applySatellite(activity)
    applyNightMap(activity)
}

/**
 * Reads only the flag, so it serves both a toggle and the initial load.
 */
private fun applyTraffic(activity: MapsActivity) {
    activity.mMap.isTrafficEnabled = activity.isTraffic
    showOptionState(activity, activity.trafficBox, activity.trafficLabel, activity.isTraffic)
}

private fun applySatellite(activity: MapsActivity) {
    // Hybrid keeps street names over the satellite images.
    activity.mMap.mapType = if (activity.isSatelliteView) GoogleMap.MAP_TYPE_HYBRID else GoogleMap.MAP_TYPE_NORMAL
    showOptionState(activity, activity.satelliteBox, activity.satelliteLabel, activity.isSatelliteView)
}

/**
 * Each call builds a new MapStyleOptions from the constant string; setMapStyle replaces any style
 * set before.
 */
private fun applyNightMap(activity: MapsActivity) {
    // A null style brings back the default day map.
    activity.mMap.setMapStyle(if (activity.isDark) MapStyleOptions(NIGHT_MAP_STYLE) else null)
    showOptionState(activity, activity.nightBox, activity.nightLabel, activity.isDark)
}

/**
 * Both branches set the background and the text colour together, so a box never shows one state's
 * frame with the other state's label.
 */
private fun showOptionState(activity: MapsActivity, box: LinearLayout, label: TextView, enabled: Boolean) {
    if (enabled) {
        box.background = activity.getDrawable(R.drawable.corner_radius_button_filter_selected)
        label.setTextColor(activity.getColor(R.color.selectedItem))
    } else {
        box.background = activity.getDrawable(R.drawable.corner_radius_button_filter_noselected)
        label.setTextColor(activity.getColor(R.color.unselectedItem))
    }
}
