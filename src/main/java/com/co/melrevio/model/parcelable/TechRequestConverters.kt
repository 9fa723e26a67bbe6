/*
 * Copies a tech request field by field, in the same order, between the stored entity and its
 * parcelable form.
 */
package com.co.melrevio.model.parcelable

import com.co.melrevio.model.roomdao.TechRequest

fun TechRequest.toTechRequestParcelable() = TechRequestParcelable(id, service, mda, imei, status, plate)

fun TechRequestParcelable.toTechRequest() = TechRequest(id, service, mda, imei, status, plate)
