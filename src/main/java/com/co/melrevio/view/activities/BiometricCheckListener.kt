/*
 * Handles the result of an update check before a biometric login: the flag is stored in the login
 * view model, a found update hands control to checkAppUpdates, and otherwise the biometric prompt
 * is started.
 */
package com.co.melrevio.view.activities

import com.co.melrevio.viewModel.LoginViewModel

internal class BiometricCheckListener(
    private val activity: LoginActivity
) : Function2<Boolean, String, Unit> {
    override fun invoke(updateAvailable: Boolean, status: String) {
        activity.loginViewModel.mIsAppUpdateAvailable.value = updateAvailable

        if (updateAvailable) {
            activity.loginViewModel.checkAppUpdates(activity)
        } else {
            with(activity) {
                // A mode already set to BIOMETRICS_AUTO is kept, and any other mode becomes
                // BIOMETRICS_FULL before the prompt opens.
                loginMode = if (activity.loginViewModel.loginMode
                                    == LoginViewModel.LoginMode.BIOMETRICS_AUTO
                ) {
                    LoginViewModel.LoginMode.BIOMETRICS_AUTO
                } else {
                    LoginViewModel.LoginMode.BIOMETRICS_FULL
                }

                biometricPrompt.authenticate(promptInfo)
            }
        }
    }
}
