package com.co.melrevio.model.retrofit

/**
 * Body of SubscribeUserDevice and UnSubscribeUserDevice: the user and the push token of the
 * phone.
 */
data class SubscribeDevice(
    val userID: Int,
    val tokenPush: String,
    val userType: Int
)
