/*
 * Opens the dashboard's mobile main view; replaceFilterPrefsFirst calls it after swapping
 * preferences.
 */
package com.co.melrevio.view.fragments

internal fun FragmentDashboard.startMobileMainViewOnMain() {
    startMobileFragmentMainView()
}
