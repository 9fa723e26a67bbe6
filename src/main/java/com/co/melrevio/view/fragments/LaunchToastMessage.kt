/*
 * Shows the custom toast that reports a login attempt made without internet.
 */
package com.co.melrevio.view.fragments

import com.co.melrevio.R
import com.co.melrevio.tools.Utils

internal fun showLoginNoInternetToast() {
    Utils().showCustomToast(R.string.error_login_no_internet)
}
