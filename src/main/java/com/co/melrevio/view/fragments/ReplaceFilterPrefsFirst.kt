/*
 * Swaps the saved filter preferences for the given one, then opens the mobile main view on the
 * main thread through startMobileMainViewOnMain.
 */
package com.co.melrevio.view.fragments

import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataFilterPref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.replaceFilterPrefsFirst(dashboard: FragmentDashboard, pref: DataFilterPref) {
    // Clearing first means the table holds only what insertAll adds next.
    AppSpace(dashboard.requireContext()).dataFilterPrefDao().deleteAll()
    AppSpace(dashboard.requireContext()).dataFilterPrefDao().insertAll(pref)
    launch(Dispatchers.Main) {
        dashboard.startMobileMainViewOnMain()
    }
}
