/*
 * Finishes the activity in front after the session data is cleared, logging its class name. With
 * no current activity, or with the login screen in front, nothing is finished, so the login screen
 * stays.
 */
package com.co.melrevio.usecases.login

import com.co.melrevio.application.AppSpace
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.activities.LoginActivity

/**
 * Runs on the main thread once the session tables are empty: the screen still in front is
 * finished, unless it is already the login screen.
 */
internal fun clearUserDataFinishTask() {
    val activity = AppSpace.instanceApp.currentActivity
    Utils().printLog("CloseSessionUseCase: clearUserDataFinishTask: currentActivity = ${activity?.let { it::class.simpleName }}")
    if (activity != null && activity !is LoginActivity) {
        activity.finish()
    }
}
