/*
 * Helpers on AppTest for opening one vehicle's MapsActivity and waiting until its title shows, and
 * for adding e-mail addresses one at a time in the e-mails fragment.
 */
package com.co.melrevio.testing

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.co.melrevio.R
import com.co.melrevio.view.activities.MapsActivity
import org.robolectric.android.controller.ActivityController

/** The map of one vehicle (type 3), as the devices list and pushes open it, once the vehicle is shown. */
fun AppTest.openVehicleMap(vehId: String): ActivityController<MapsActivity> {
    val intent = Intent(app, MapsActivity::class.java).putExtra("TYPE_MAP_DEVICE", 3).putExtra("VEHICLE_ID_SELECT", vehId)
    // The method waits for the vehicle before returning, so callers always receive a screen whose
    // vehicle has loaded.
    return launch<MapsActivity>(intent).also { waitForVehicle(it.get()) }
}

/**
 * A non-empty title shows that the vehicle's data has reached the screen.
 */
fun AppTest.waitForVehicle(maps: MapsActivity) =
    idleUntil(what = "the vehicle on its map") { maps.findViewById<TextView>(R.id.mapsActivityTitle).text.isNotEmpty() }

/** Types each e-mail in the e-mails fragment (FragmentUserEmails) of [screen] and taps its add button. */
fun AppTest.addEmails(screen: Activity, vararg emails: String) {
    for (e in emails) {
        screen.findViewById<EditText>(R.id.emailText).setText(e)
        screen.findViewById<View>(R.id.addEmail).performClick()
        // The 50 ms of looper time lets each address settle before the next one is typed.
        idleFor(50)
    }
}
