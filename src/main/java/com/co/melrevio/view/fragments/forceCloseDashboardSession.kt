/*
 * Closes the dashboard's progress dialog first, then ends the session through Utils.
 */
package com.co.melrevio.view.fragments

import com.co.melrevio.tools.Utils

suspend fun FragmentDashboard.forceCloseDashboardSession() {
    this.progress.dismiss()
    Utils().forceToCloseSession(requireContext(), debugTag)
}
