package com.co.melrevio.model.retrofit

/**
 * Answer of GetMotives.
 */
data class ResponseGetMotives(
    val code: Int,
    val desc: String
)
