package com.co.melrevio.model.retrofit

/**
 * Body of GetAllFormsByPerson.
 */
data class RequestAllFormsByPerson(
    val authObj: AuthObjX,
    val bolIsEdelivery: Boolean
)
