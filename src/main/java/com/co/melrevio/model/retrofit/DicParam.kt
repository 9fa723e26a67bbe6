package com.co.melrevio.model.retrofit

/**
 * Key-value parameter of GetDataMobileConsole, e.g. ("AddFleetList", "DATA").
 */
data class DicParam(
    val key: String,
    val value: String
)
