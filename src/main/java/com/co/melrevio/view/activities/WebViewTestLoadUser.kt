/*
 * Sets the activity's base64 field from the user's toString text, then calls loadWebView, so the
 * field is updated before the load starts.
 */
package com.co.melrevio.view.activities

import com.co.melrevio.model.roomdao.DataUser

/**
 * Pasa el usuario a la app web de técnicos: su texto en Base64 va en el parámetro "s", como en
 * DashboardWebMyAppActivity.
 */
fun loadUser(activity: WebViewTestActivity, user: DataUser) {
    activity.base64 = activity.convertToBase64(user.toString())
    activity.loadWebView()
}
