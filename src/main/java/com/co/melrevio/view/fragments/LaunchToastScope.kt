/*
 * Posts the no-internet login toast to the main dispatcher, so coroutines running off the main
 * thread can trigger it.
 */
package com.co.melrevio.view.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchNoInternetToast() {
    launch(Dispatchers.Main) {
        showLoginNoInternetToast()
    }
}
