package com.co.melrevio.model.retrofit

/**
 * Body of GetLocationByMobileList: the vehicles whose last location is wanted.
 */
data class RequestDataMobileLocationCache(
    val idsList: ArrayList<Int>
)
