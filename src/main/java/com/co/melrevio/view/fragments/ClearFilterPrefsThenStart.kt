/*
 * Clears every saved filter preference, then restarts the mobile startup screen on the main
 * thread.
 */
package com.co.melrevio.view.fragments

import android.app.Activity
import com.co.melrevio.application.AppSpace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.clearFilterPrefsThenStart(dashboard: FragmentDashboard, activity: Activity) {
    AppSpace(dashboard.requireContext()).dataFilterPrefDao().deleteAll()
    // deleteAll is called before launch, so the restart is queued only after the delete returns.
    launch(Dispatchers.Main) {
        launchMobileStartup(activity = activity)
    }
}
