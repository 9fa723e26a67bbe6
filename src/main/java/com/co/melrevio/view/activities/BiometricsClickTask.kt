/*
 * A TimerTask that, when the timer fires, clicks the login screen's biometrics button on the UI
 * thread, unless the activity is already finishing.
 */
package com.co.melrevio.view.activities

import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope

/**
 * Clicks the biometrics button of the login screen, which opens the biometric prompt. The timer
 * runs it on its own thread, so the click is posted to the main thread. The scope that scheduled
 * it has already ended by then and is not used.
 */
internal class BiometricsClickTask(
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    private val activity: LoginActivity
) : TimerTask() {
    override fun run() {
        // A finishing activity is skipped, so no prompt opens over a screen that is closing.
        if (!activity.isFinishing) {
            activity.runOnUiThread {
                activity.btnBiometrics.performClick()
            }
        }
    }
}
