package com.co.melrevio.model.retrofit

/**
 * Answer of RegisterUser; code 0 means the account was created.
 */
data class ResponseRegisterUser(
    val code: Int,
    val desc: String
)
