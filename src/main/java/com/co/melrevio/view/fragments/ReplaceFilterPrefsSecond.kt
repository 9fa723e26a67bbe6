/*
 * Does the same preference swap as the first variant, but finishes through
 * startMobileMainViewAgain on the main dispatcher.
 */
package com.co.melrevio.view.fragments

import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataFilterPref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.replaceFilterPrefsSecond(dashboard: FragmentDashboard, pref: DataFilterPref) {
    // The delete and insert each build their own AppSpace and run before the view is started.
    AppSpace(dashboard.requireContext()).dataFilterPrefDao().deleteAll()
    AppSpace(dashboard.requireContext()).dataFilterPrefDao().insertAll(pref)
    launch(Dispatchers.Main) {
        dashboard.startMobileMainViewAgain()
    }
}
