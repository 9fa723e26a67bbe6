package com.co.melrevio.model.retrofit

/**
 * Answer of SaveSafeParking and SendSharePosition.
 */
data class ResponseCodeDesc(
    val codeField: Int,
    val descField: String
)
