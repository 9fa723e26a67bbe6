/*
 * Moves lock details between the entity, its parcelable form and the stored JSON string, carrying
 * the same three fields each way.
 */
package com.co.melrevio.model.parcelable

import com.co.melrevio.model.entities.JointTechDetails
import org.json.JSONException
import org.json.JSONObject

fun JointTechDetails.toJointTechDetailsParcelable() = JointTechDetailsParcelable(mac, name, password)

fun JointTechDetailsParcelable.toJointTechDetails() = JointTechDetails(mac, name, password)

/**
 * Reads {"JOINT_TECH_LOCK":{"MAC":..,"NAME":..,"PASSWORD":..}}. A string that is not such a JSON,
 * the empty string included, gives empty details.
 */
fun jointTechDetailsJsonStringToObject(detailsString: String): JointTechDetails =
    try {
        // getJSONObject throws JSONException when the outer key is missing or not an object, so
        // that case also ends in the empty fallback.
        val lock = JSONObject(detailsString).getJSONObject("JOINT_TECH_LOCK")
        // optString returns an empty string for a missing field, so an object with only MAC still
        // gives details, with an empty name and password.
        JointTechDetails(
            mac = lock.optString("MAC"),
            name = lock.optString("NAME"),
            password = lock.optString("PASSWORD")
        )
    } catch (e: JSONException) {
        JointTechDetails()
    }
