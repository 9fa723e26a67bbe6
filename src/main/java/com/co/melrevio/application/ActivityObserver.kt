/*
 * Writes a log line on create, resume, pause and destroy, tagged with its own class name and the
 * owner's class name. On destroy it also clears AppSpace.currentActivity, but only when that field
 * still points at the owner being destroyed. This check keeps a newer activity that has already
 * stored itself there.
 */
package com.co.melrevio.application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.co.melrevio.tools.Utils

/**
 * Logs the lifecycle of the activity it is added to, and drops the application's reference to
 * that activity once it is destroyed.
 */
class ActivityObserver : DefaultLifecycleObserver {

    private val debugTag = ActivityObserver::class.simpleName

    override fun onCreate(owner: LifecycleOwner) {
        Utils().printLog("$debugTag: onCreate: ${owner::class.simpleName}")
    }

    override fun onResume(owner: LifecycleOwner) {
        Utils().printLog("$debugTag: onResume: ${owner::class.simpleName}")
    }

    override fun onPause(owner: LifecycleOwner) {
        Utils().printLog("$debugTag: onPause: ${owner::class.simpleName}")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Utils().printLog("$debugTag: onDestroy: ${owner::class.simpleName}")
        val app = AppSpace.instanceApp
        if (app.currentActivity === owner) {
            app.currentActivity = null
        }
    }
}
