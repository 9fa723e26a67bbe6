/*
 * Receives the result of the data-mobile-status request that FragmentDashboard starts and updates
 * that fragment. On success it fills the dashboard and stops the refresh spinner and progress
 * dialog. On error it picks a reaction by code: re-login, an offline notice, a session reset or a
 * plain log. Every path works through the fragment's binding, progress dialog and context.
 */
package com.co.melrevio.view.fragments

import android.widget.Toast
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataMobileStatus
import com.co.melrevio.repositories.DataMobileStatusRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.activities.MainSpaceActivity
import com.google.gson.Gson

class DashboardDataMobileStatusListener(
    private val fragment: FragmentDashboard
) : DataMobileStatusRepository.ListenerDataMobileStatus {
    override fun onResponseSuccessfulDataMobileStatus(response: ArrayList<DataMobileStatus>) {
        Utils().printLog("${fragment.debugTag}: onResponseSuccessfulDataMobileStatus: ${Gson().toJson(response)}")

        // Success is applied only while the app's current fragment is a FragmentDashboard.
        // Otherwise the response is dropped, and the spinner and dialog are left as they are.
        if ((fragment.contextApp.currentFragment is FragmentDashboard)) {
            fragment.updateDisplayDashboardInfo(response)

            fragment.binding.refreshLayoutDashboard.isRefreshing = false
            fragment.progress.dismiss()
        }
    }

    override fun onResponseErrorDataMobileStatus(error: Int, message: String) {
        Utils().printLog("${fragment.debugTag}: onResponseErrorDataMobileStatus: error = $error")
        // The refresh spinner stops for every error code, before the per-code branch runs.
        fragment.binding.refreshLayoutDashboard.isRefreshing = false

        when (error) {
            203 -> {
                // Here the progress dialog stays open while control passes to the fragment's
                // getLoginUpdate with argument 10.
                fragment.getLoginUpdate(10)
            }
            // No connectivity
            -103 -> {
                fragment.progress.dismiss()
                Utils().showCustomToast(R.string.error_login_no_internet, Toast.LENGTH_LONG)
                // Both counters show a dash, so no earlier numbers stay on screen after the failed
                // load.
                fragment.binding.txtNumDevices.text = "-"
                fragment.binding.txtNumFleet.text = "-"
            }
            201 -> {
                fragment.progress.dismiss()
                fragment.context?.run {
                    // Clears INIT_SESSION, finishes the current activity if it is a
                    // MainSpaceActivity, then opens the login screen. This runs only while the
                    // fragment still has a context.
                    ManagerPreferences().putBoolean(this, "INIT_SESSION", false).also {
                        (fragment.activity!!.applicationContext as AppSpace).currentActivity?.run {
                            if (this is MainSpaceActivity) {
                                this.finish()
                            }
                        }
                    }
                    fragment.startActivity(Utils().getLoginIntent(this))
                }
            }
            else -> {
                // Any other code only logs the message and closes the dialog, leaving the shown
                // values unchanged.
                Utils().printLog(message)
                fragment.progress.dismiss()
            }
        }
    }

}
