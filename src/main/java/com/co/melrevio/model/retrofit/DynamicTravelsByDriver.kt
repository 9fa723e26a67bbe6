/*
 * Holds one travel record as an immutable value, combining text and numeric fields with nested
 * objects; the generated equals and hashCode compare every field.
 */
package com.co.melrevio.model.retrofit

/**
 * Points is the only field typed non-nullable, so callers can read it without a null check but
 * must check every other field.
 */
data class DynamicTravelsByDriver (
     val Code: String?,
     val Origin: String?,
     val Destiny: String?,
     val ETA: String?,
     val Status: String?,
     val Fuel: String?,
     val EDS: String?,
     val DIni: String?,
     val DEnd: String?,
     val ItineraryID: Int?,
     val JOWID:Int?,
     val Points: List<Points>,
     val Drivers:List<Driver>?,
     val  Route: String?,
     val NP: NP?,
     val  Trailer: Trailer?,
     val Mobile:Mobile?,
     val  StatusID: Int?,
     val  OperationStatus:String?,
     val  OperationStatusID:Int?,
     val  TypeDestination:Int?,
     val  Product:String?,
     val Appointments: Appointment?
)
