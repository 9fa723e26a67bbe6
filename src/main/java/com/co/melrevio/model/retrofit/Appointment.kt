package com.co.melrevio.model.retrofit

/**
 * Load and unload appointments of a travel; either may be missing.
 */
data class Appointment(
    val Load: AppointmentDetail?,
    val UnLoading: AppointmentDetail?
)

/**
 * One appointment: the fields are stored as they come in TravelsAppointments.
 */
data class AppointmentDetail(
    val DK: String?,
    val D: String?,
    val C: String?,
    val S: Int?,
    val P: String?
)
