package com.co.melrevio.model.retrofit

/**
 * Seller, person and vehicle the checked IMEI belongs to.
 */
data class ResponseDynamicJson(
    val sellerID: Int,
    val personID: Int,
    val mobileID: Int
)
