package com.co.melrevio.model.retrofit

/**
 * Body of GetServiceByUser of the technician service.
 */
data class RequestGetServiceByUserTechnician(
    val authObj: AuthObjX
)
