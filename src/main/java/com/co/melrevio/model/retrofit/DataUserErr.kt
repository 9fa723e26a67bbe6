package com.co.melrevio.model.retrofit

/**
 * Code and description inside the getDataUser answer (DataUserExt.Err).
 */
data class DataUserErr(
    val code: Int,
    val desc: String
)
