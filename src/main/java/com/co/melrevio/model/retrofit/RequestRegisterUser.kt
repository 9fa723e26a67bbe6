package com.co.melrevio.model.retrofit

/**
 * Body of RegisterUser: the new account and the seller, person and vehicle of its IMEI.
 */
data class RequestRegisterUser(
    val sellerID: Int,
    val mobileId: Int,
    val personId: Int,
    val name: String,
    val lastname: String,
    val email: String,
    val phoneNumber: String,
    val password: String
)
