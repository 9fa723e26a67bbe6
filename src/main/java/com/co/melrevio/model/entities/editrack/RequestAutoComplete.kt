package com.co.melrevio.model.entities.editrack

import com.co.melrevio.model.retrofit.AuthObjX

/**
 * Body of GetFormGenericAutoComplete: the text typed and the control's process function.
 */
data class RequestAutoComplete(
    val authObj: AuthObjX,
    val strKey: String,
    val strProcessFunction: String
)
