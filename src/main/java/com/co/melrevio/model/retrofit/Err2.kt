package com.co.melrevio.model.retrofit

/**
 * Code and description inside the getDataUser answer (DataUserExt.Err).
 */
data class Err2(
    val code: Int,
    val desc: String
)
