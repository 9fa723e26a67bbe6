/*
 * Handles the update-check result for a password login: it logs the current state, stores the flag
 * in the login view model, and then either logs in or starts the update flow.
 */
package com.co.melrevio.view.activities

import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.CheckForAppUpdatesUseCase
import com.co.melrevio.viewModel.LoginViewModel

internal class UpdateCheckListener(
    private val activity: LoginActivity
) : Function2<Boolean, String, Unit> {
    override fun invoke(updateAvailable: Boolean, status: String) {
        Utils().printLog(
                activity.debugTag + ": updateAvailable = $updateAvailable" +
                        ", appUpdateAvailable = ${CheckForAppUpdatesUseCase.appUpdateAvailable}" +
                        ", dialogVisible = ${CheckForAppUpdatesUseCase.isFoundUpdateDialogShowing}" +
                        ", status = $status"
        )

        activity.loginViewModel.mIsAppUpdateAvailable.value = updateAvailable
        if (!updateAvailable) {
            Utils().printLog(activity.debugTag + ": update is not available, do login")
            // The mode is set before attemptLogin runs.
            activity.loginMode = LoginViewModel.LoginMode.PASS_USER_BUTTON
            activity.attemptLogin()
        } else {
            // When an update is found, the progress dialog is closed and no login is attempted.
            activity.progress.dismiss()
            activity.loginViewModel.checkAppUpdates(activity)
        }
    }
}
