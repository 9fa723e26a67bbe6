/*
 * Translates virtual key settings between the network model and its parcelable copy, and builds
 * the network model from the vehicle's VIRTUALKEY JSON text. The two converters mirror each other:
 * each copies the three top flags and rebuilds the security, automate and shared parts field by
 * field, so a round trip gives equal data classes. The JSON reader fills any missing key with
 * false or an empty string, and it turns a parse failure into default details instead of throwing.
 */
package com.co.melrevio.model.parcelable

import com.co.melrevio.model.retrofit.VirtualKeyAutomate
import com.co.melrevio.model.retrofit.VirtualKeyDetails
import com.co.melrevio.model.retrofit.VirtualKeySecurity
import com.co.melrevio.model.retrofit.VirtualKeyShared
import org.json.JSONException
import org.json.JSONObject

/**
 * The nested parts are rebuilt as new parcelable objects, so a field added to one of them must
 * also be added here and in the reverse converter below.
 */
fun VirtualKeyDetails.toVirtualKeyDetailsParcelable() = VirtualKeyDetailsParcelable(
    start,
    doors,
    trunk,
    VirtualKeySecurityParcelable(security.autoLockDoors, security.automaticIgnition),
    VirtualKeyAutomateParcelable(automate.lockUnlockDoorsRange, automate.motorOnOffRangeMeters),
    VirtualKeySharedParcelable(shared.user, shared.email, shared.dateInit, shared.dateEnd)
)

fun VirtualKeyDetailsParcelable.toVirtualKeyDetails() = VirtualKeyDetails(
    start,
    doors,
    trunk,
    VirtualKeySecurity(security.autoLockDoors, security.automaticIgnition),
    VirtualKeyAutomate(automate.lockUnlockDoorsRange, automate.motorOnOffRangeMeters),
    VirtualKeyShared(shared.user, shared.email, shared.dateInit, shared.dateEnd)
)

/**
 * Reads the VIRTUALKEY JSON of a vehicle, whose flags are the strings "true" or "false":
 * {"VIRTUALKEY":{"START":..,"DOORS":..,"TRUNK":..,"SECURITY":{"AUTO_LOCK_DOORS":..,
 * "AUTOMATIC_IGNITION":..},"AUTOMATE":{"LOCK_UNLOCK_DOORS_RANGE_METERS":..,
 * "MOTOR_ON_OFF_RANGE_METERS":..},"SHARED":{"USER":..,"EMAIL":..,"DATE_INIT":..,"DATE_END":..}}}.
 * A string that is not such a JSON, the empty string included, gives empty details.
 */
fun virtualKeyDetailsJsonStringToObject(detailsString: String): VirtualKeyDetails =
    try {
        // getJSONObject throws when VIRTUALKEY is absent, so valid JSON without that key also
        // lands in the catch and gives empty details.
        val key = JSONObject(detailsString).getJSONObject("VIRTUALKEY")
        // A missing section becomes an empty object, so its flags read false and its strings ""
        // while the other sections are still read.
        val security = key.optJSONObject("SECURITY") ?: JSONObject()
        val automate = key.optJSONObject("AUTOMATE") ?: JSONObject()
        val shared = key.optJSONObject("SHARED") ?: JSONObject()
        VirtualKeyDetails(
            start = key.optBoolean("START"),
            doors = key.optBoolean("DOORS"),
            trunk = key.optBoolean("TRUNK"),
            security = VirtualKeySecurity(
                autoLockDoors = security.optBoolean("AUTO_LOCK_DOORS"),
                automaticIgnition = security.optBoolean("AUTOMATIC_IGNITION")
            ),
            automate = VirtualKeyAutomate(
                lockUnlockDoorsRange = automate.optBoolean("LOCK_UNLOCK_DOORS_RANGE_METERS"),
                motorOnOffRangeMeters = automate.optBoolean("MOTOR_ON_OFF_RANGE_METERS")
            ),
            shared = VirtualKeyShared(
                user = shared.optString("USER"),
                email = shared.optString("EMAIL"),
                dateInit = shared.optString("DATE_INIT"),
                dateEnd = shared.optString("DATE_END")
            )
        )
    } catch (e: JSONException) {
        VirtualKeyDetails()
    }
