/*
 * Launches a main-dispatcher coroutine in the receiver scope that runs the activity's UI listener
 * setup.
 */
package com.co.melrevio.view.activities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.launchSetUiListenersBlock(activity: MapsActivity) {
    this.launch(Dispatchers.Main) {
        activity.setUiListenersMainBlock()
    }
}
