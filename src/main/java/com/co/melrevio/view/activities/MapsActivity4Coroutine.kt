/*
 * Launches launchSetUiListenersBlock in the activity's lifecycle scope, so the work is cancelled
 * when the activity is destroyed.
 */
package com.co.melrevio.view.activities

import androidx.lifecycle.lifecycleScope

/**
 * btnMenu work started from a background coroutine: the map options are opened or closed on the
 * main thread, in the activity's lifecycle scope.
 */
class MapsActivity4Coroutine {
    fun start(activity: MapsActivity) {
        activity.lifecycleScope.launchSetUiListenersBlock(activity)
    }
}
