package com.co.melrevio.model.retrofit

/**
 * Body of getDataUser: the authentication of the session.
 */
data class AuthObj(
    val authObj: Authentication
)
