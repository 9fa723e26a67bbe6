/*
 * Moves relay details between the entity, its parcelable form and the stored JSON string, carrying
 * the same three fields each way.
 */
package com.co.melrevio.model.parcelable

import com.co.melrevio.model.entities.ToppflyDetails
import org.json.JSONException
import org.json.JSONObject

fun ToppflyDetails.toToppflyDetailsParcelable() = ToppflyDetailsParcelable(mac, name, password)

fun ToppflyDetailsParcelable.toToppflyDetails() = ToppflyDetails(mac, name, password)

/**
 * Reads {"TOPPFLY":{"MAC":..,"NAME":..,"PASSWORD":..}}. A string that is not such a JSON, the
 * empty string included, gives empty details.
 */
fun toppflyDetailsJsonStringToObject(detailsString: String): ToppflyDetails =
    try {
        // getJSONObject throws JSONException when the outer key is missing or not an object, so
        // that case also ends in the empty fallback.
        val toppfly = JSONObject(detailsString).getJSONObject("TOPPFLY")
        // optString returns an empty string for a missing field, so a partial object still gives
        // details with the absent fields left empty.
        ToppflyDetails(
            mac = toppfly.optString("MAC"),
            name = toppfly.optString("NAME"),
            password = toppfly.optString("PASSWORD")
        )
    } catch (e: JSONException) {
        ToppflyDetails()
    }
