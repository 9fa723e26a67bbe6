/*
 * Opens the mobile startup fragment. The activity must be a MainSpaceActivity, or the cast throws
 * ClassCastException.
 */
package com.co.melrevio.view.fragments

import android.app.Activity
import com.co.melrevio.view.activities.MainSpaceActivity

internal fun launchMobileStartup(activity: Activity) {
    (activity as MainSpaceActivity).startFragmentMobile()
}
