/*
 * Sends a data-mobile-status request, signed with the first stored auth token, through the
 * dashboard view model. Results come back to DashboardDataMobileStatusListener.
 */
package com.co.melrevio.view.fragments

import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.RequestDataMobileStatus
import com.co.melrevio.model.roomdao.TokenAuthentication

suspend fun FragmentDashboard.requestDashboardDataMobileStatus() {
    // Throws unless auth is non-empty and its first element is a TokenAuthentication.
    val dataMobileStatusRequest = RequestDataMobileStatus(
        AuthObjX(
            expirationDate = (auth[0] as TokenAuthentication).expirationDate,
            sign = (auth[0] as TokenAuthentication).sign,
            token = (auth[0] as TokenAuthentication).token
        )
    )

    dashboardViewModel.getDataMobileStatus(dataMobileStatusRequest, DashboardDataMobileStatusListener(this))
}
