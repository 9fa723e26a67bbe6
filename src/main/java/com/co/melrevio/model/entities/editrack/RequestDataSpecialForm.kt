package com.co.melrevio.model.entities.editrack

import com.co.melrevio.model.retrofit.AuthObjX

/**
 * Body of SendDataFormAsync: the filled special form and the files sent with it.
 */
data class RequestDataSpecialForm(
    val authObj: AuthObjX,
    val intMobileID: Int,
    val dtArriveDate: String,
    val sFileName: String,
    val sJSON: String,
    val dtSendDate: String,
    val iForm: Int,
    val sGenericName: String,
    val iTripID: Int,
    val genericFileList: ArrayList<GenericFile>
)
