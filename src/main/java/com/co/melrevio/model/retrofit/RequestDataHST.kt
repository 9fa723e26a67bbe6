package com.co.melrevio.model.retrofit

/**
 * Body of GetDataHSTText: history of a vehicle between two dates ("/Date(millis)/" or date text)
 * for one period option.
 */
data class RequestDataHST(
    val authObj: AuthObjX,
    val endDate: String,
    val startDate: String,
    val vehId: String,
    val historyOption: Int,
    val filter: String
)
