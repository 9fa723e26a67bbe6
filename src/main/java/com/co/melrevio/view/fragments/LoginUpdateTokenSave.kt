/*
 * Reloads the stored authentication tokens into the dashboard and logs the first token. It then
 * runs the update-request check on the main thread.
 */
package com.co.melrevio.view.fragments

import com.co.melrevio.application.AppSpace
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.loginUpdateTokenSave(dashboard: FragmentDashboard, updateRequest: Int) {
    dashboard.auth = ArrayList()
    dashboard.auth =
        AppSpace(dashboard.contextApp).tokenAuthenticationDao().getAll()
    // This needs at least one stored token: with an empty table, [0] throws
    // IndexOutOfBoundsException and the refresh is never launched.
    Utils().printLog("Nuevo Token actualizado en DB " + dashboard.auth[0].token)

    launch(Dispatchers.Main) {
        loginUpdateRequestRefresh(dashboard = dashboard, updateRequest = updateRequest)
    }
}
