/*
 * Extension on the caller's scope. The Room read below blocks that coroutine's thread, so it must
 * not run on the main thread, and the same scope is then handed on to the request.
 */
package com.co.melrevio.view.activities

import com.co.melrevio.application.AppSpace
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.CoroutineScope

/**
 * Runs on the caller's background coroutine: reloads the stored tokens the caller cleared, then
 * asks for the cached location of the vehicle on the main dispatcher.
 */
fun CoroutineScope.loadMobileLocationCache(vehId: String, activity: MapsActivity, displayType: Int) {
    activity.auth = AppSpace(activity.applicationContext).tokenAuthenticationDao().getAll()
    Utils().printLog("${activity.debugTag}: loadMobileLocationCache: vehId = $vehId, tokens = ${activity.auth.size}")
    requestDataMobileLocationCache(this, vehId, activity, displayType)
}
