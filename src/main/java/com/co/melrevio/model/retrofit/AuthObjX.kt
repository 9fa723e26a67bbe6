package com.co.melrevio.model.retrofit

/**
 * Credentials sent inside every request body: the session token and its signature and expiry.
 */
data class AuthObjX(
    val expirationDate: String,
    val sign: String,
    val token: String
)
