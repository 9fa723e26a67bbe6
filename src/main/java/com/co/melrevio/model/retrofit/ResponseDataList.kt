package com.co.melrevio.model.retrofit

/**
 * Generic answer of the table services: the code and the tables.
 */
data class ResponseDataList(
    val err: Err,
    val dataList: List<Data>
)
