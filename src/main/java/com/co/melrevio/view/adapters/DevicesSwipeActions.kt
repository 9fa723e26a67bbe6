/*
 * Top-level helpers run by the swipe buttons of a vehicle row in AdapterExpandableListDevices.
 * Each one looks up the vehicle in the adapter's groupDevices by group and child position, puts
 * its id and plate into an Intent for the target screen, and starts it through startSwipeActivity.
 * Positions are not checked, so they must point to an existing vehicle when the button fires.
 */
package com.co.melrevio.view.adapters

import android.app.Activity
import android.content.Intent
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.activities.CommandsActivity
import com.co.melrevio.view.activities.HistoricalActivity
import com.co.melrevio.view.activities.ShareLocationActivity

/**
 * Actions of the swipe buttons of a vehicle row in AdapterExpandableListDevices; each opens its
 * screen for the vehicle at (groupPosition, childPosition).
 */
internal fun openHistorical(adapter: AdapterExpandableListDevices, groupPosition: Int, childPosition: Int) {
    val device = swipedDevice(adapter, groupPosition, childPosition)
    val intent = Intent(adapter.context, HistoricalActivity::class.java)
    intent.putExtra("VEHICLE_ID_HST_SELECT", device.vehId)
    intent.putExtra("VEHICLE_PLATE_HST_SELECT", device.vehPlate)
    intent.putExtra("VEHICLE_NAME_HST_SELECT", device.vehId)
    startSwipeActivity(adapter, intent)
}

/**
 * The location of the vehicle is shared in the name of the given user.
 */
internal fun shareLocationForUser(adapter: AdapterExpandableListDevices, groupPosition: Int, childPosition: Int, user: DataUser) {
    val device = swipedDevice(adapter, groupPosition, childPosition)
    // Logs the user's User field and the vehicle id under the adapter's debugTag.
    Utils().printLog("${adapter.debugTag}: shareLocationForUser: user = ${user.User}, vehId = ${device.vehId}")
    val intent = Intent(adapter.context, ShareLocationActivity::class.java)
    intent.putExtra("VEHICLE_ID_HST_SELECT", device.vehId)
    intent.putExtra("VEHICLE_PLATE_HST_SELECT", device.vehPlate)
    intent.putExtra("VEHICLE_NAME_HST_SELECT", device.vehId)
    startSwipeActivity(adapter, intent)
}

/**
 * Opens CommandsActivity with start type 0 and the vehicle's plate and id.
 */
internal fun openCommands(adapter: AdapterExpandableListDevices, groupPosition: Int, childPosition: Int) {
    val device = swipedDevice(adapter, groupPosition, childPosition)
    val intent = Intent(adapter.context, CommandsActivity::class.java)
    intent.putExtra("TYPE_START_COMMAND_ACTIVITY", 0)
    intent.putExtra("VEHICLE_PLATE_COMMANDS_ACTIVITY", device.vehPlate)
    intent.putExtra("VEHICLE_ID_COMMANDS_ACTIVITY", device.vehId)
    startSwipeActivity(adapter, intent)
}

/**
 * Throws IndexOutOfBoundsException if either position falls outside groupDevices or that group's
 * children.
 */
private fun swipedDevice(adapter: AdapterExpandableListDevices, groupPosition: Int, childPosition: Int): DataMobileDevice =
    adapter.groupDevices[groupPosition].children[childPosition]

/**
 * A context that is not an activity needs a new task to start one.
 */
private fun startSwipeActivity(adapter: AdapterExpandableListDevices, intent: Intent) {
    if (adapter.context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // With an Activity context, the new screen opens in the current task.
    adapter.context.startActivity(intent)
}
