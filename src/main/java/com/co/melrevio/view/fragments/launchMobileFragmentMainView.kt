/*
 * Suspending wrapper that only calls the dashboard's startMobileFragmentMainView.
 */
package com.co.melrevio.view.fragments

suspend fun FragmentDashboard.launchMobileFragmentMainView() {
    this.startMobileFragmentMainView()
}
