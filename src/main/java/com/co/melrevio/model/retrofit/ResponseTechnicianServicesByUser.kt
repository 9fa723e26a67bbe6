package com.co.melrevio.model.retrofit

/**
 * Answer of GetServiceByUser.
 */
data class ResponseTechnicianServicesByUser(
    val code: Int,
    val desc: String
)
