/*
 * Opens the dashboard's mobile main view; replaceFilterPrefsSecond calls it after swapping
 * preferences.
 */
package com.co.melrevio.view.fragments

internal fun FragmentDashboard.startMobileMainViewAgain() {
    startMobileFragmentMainView()
}
