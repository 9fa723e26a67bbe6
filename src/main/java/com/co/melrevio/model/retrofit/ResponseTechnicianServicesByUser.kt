package com.co.melrevio.model.retrofit

import com.co.melrevio.model.roomdao.TechnicianServices

/**
 * Answer of GetServiceByUser: with code 0, the services of the technician.
 */
data class ResponseTechnicianServicesByUser(
    val code: Int,
    val desc: String,
    val services: List<TechnicianServices>? = null
)
