/*
 * Opens the login screen from the application context. NEW_TASK lets a non-activity context start
 * it, and CLEAR_TASK with it removes every activity already in the task.
 */
package com.co.melrevio.usecases.login

import android.app.Application
import android.content.Intent
import com.co.melrevio.tools.Utils

/**
 * The saved session is closed and its data deleted: the login screen opens in a new task, as in
 * closeSessionWithoutQuestions.
 */
internal fun onUserDataCleared(application: Application, loginUseCase: LoginUseCase) {
    Utils().printLog("LoginUseCase: onUserDataCleared: userTokenError = ${loginUseCase.userTokenError}")
    val intent = Utils().getLoginIntent(application)
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK
    application.startActivity(intent)
}
