package com.co.melrevio.tools

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import com.co.melrevio.services.InternetCheckService
import com.co.melrevio.services.PendingServiceNew

object ServiceUtils {

    /**
     * True while a service of the given class runs in this app.
     */
    @Suppress("DEPRECATION")
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return false
        // For the caller's own services getRunningServices still answers on current releases.
        return activityManager.getRunningServices(Int.MAX_VALUE).any {
            it.service.className == serviceClass.name
        }
    }

    /**
     * Stops the connectivity watcher and the pending-data sender.
     */
    fun stopServices(context: Context) {
        context.stopService(Intent(context, InternetCheckService::class.java))
        context.stopService(Intent(context, PendingServiceNew::class.java))
        Utils().printLog("ServiceUtils.kt->stopServices()->Servicios detenidos")
    }
}
