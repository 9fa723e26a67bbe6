package com.co.melrevio.model.retrofit

/**
 * Body of the login (getTA): language, service, user, password and the app that asks.
 */
data class RequestLogin(
    val Lang: Int,
    val Service: String,
    val User: String,
    val Password: String,
    val Reference: String
)
