/*
 * Holds one driver entry; every field is nullable and may be absent.
 */
package com.co.melrevio.model.retrofit

data class Driver (
    val ID: Int?,
    val Name: String?,
    val Point: String?,
    val PointID: String?,
    val Sequence: Int?,
    val Identification: String?
)
