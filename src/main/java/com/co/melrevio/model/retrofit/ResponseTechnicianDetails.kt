package com.co.melrevio.model.retrofit

/**
 * Answer of GetTechnicianDetails.
 */
data class ResponseTechnicianDetails(
    val code: Int,
    val desc: String
)
