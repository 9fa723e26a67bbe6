/*
 * Asks the dashboard for mobile status only when updateRequest equals 10; any other value does
 * nothing.
 */
package com.co.melrevio.view.fragments

internal fun loginUpdateRequestRefresh(dashboard: FragmentDashboard, updateRequest: Int) {
    if (updateRequest == 10) {
        dashboard.requestDataMobileStatus()
    }
}
