package com.co.melrevio.model.retrofit

/**
 * Answer of GetMotives: with code 0, the review motives.
 */
data class ResponseGetMotives(
    val code: Int,
    val desc: String,
    val motives: List<String>? = null
)
