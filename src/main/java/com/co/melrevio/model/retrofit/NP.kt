package com.co.melrevio.model.retrofit

/**
 * Next point of a travel and its ETA.
 */
data class NP(
    val ETA: String?,
    val N: String?
)
