package com.co.melrevio.model.retrofit

/**
 * Body of the unit references query of the technician service.
 */
data class RequestGetUnitReferences(
    val authObj: AuthObjX
)
