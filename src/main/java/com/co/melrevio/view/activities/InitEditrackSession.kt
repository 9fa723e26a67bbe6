/*
 * Decides the first screen after the splash for an Editrack session. It reads the stored user off
 * the main thread, picks the next intent from the user's role, starts it and finishes the splash.
 * It suspends only for the database read and then resumes on the caller's dispatcher to start the
 * next screen.
 */
package com.co.melrevio.view.activities

import android.content.Intent
import com.co.melrevio.application.AppSpace
import com.co.melrevio.repositories.AppConfigRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.activities.editrack.adminsup.MainNavigationAdminSupervisorActivity
import com.co.melrevio.view.activities.editrack.driver.MainNavigationDriverActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Editrack start with a saved session: the stored user opens its home as at login (driver first,
 * then supervisor 290 or admin 289). Without a stored user or with another role the login screen
 * opens. The splash screen is finished in every case.
 */
suspend fun initEditrackSession(activity: SplashActivity) {
    val dataUser = withContext(Dispatchers.IO) {
        AppConfigRepository(activity, AppSpace(activity)).getUserData()
    }
    // Gives a non-null string for the permission checks; when there is no user, the first branch
    // wins before this value is read.
    val accessControl = dataUser?.AccessControl ?: ""
    val nextActivity = when {
        dataUser == null -> Utils().getLoginIntent(activity)
        dataUser.isDriver -> Intent(activity, MainNavigationDriverActivity::class.java)
        // The driver check comes first, so a driver who holds either permission still goes to the
        // driver home.
        Utils().userHasPermission(accessControl, "290") || Utils().userHasPermission(accessControl, "289") ->
            Intent(activity, MainNavigationAdminSupervisorActivity::class.java)
        else -> Utils().getLoginIntent(activity)
    }
    Utils().printLog("SplashActivity: initEditrackSession: user found = ${dataUser != null}, next = ${nextActivity.component?.shortClassName}")
    activity.startActivity(nextActivity)
    activity.finish()
}
