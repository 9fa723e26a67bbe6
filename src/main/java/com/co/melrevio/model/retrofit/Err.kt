package com.co.melrevio.model.retrofit

/**
 * Code and description the services answer with; code 0 means success.
 */
data class Err(
    val codeField: Int,
    val descField: String,
    // Route of GetLocationByMobileList when asked with AddLine; absent elsewhere.
    val dynamicJson: LineDynamicJson? = null
)
