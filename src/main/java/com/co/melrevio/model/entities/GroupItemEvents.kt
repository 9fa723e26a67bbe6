package com.co.melrevio.model.entities

import com.co.melrevio.model.roomdao.EventsUser

/**
 * Eventos de un mismo día, bajo su fecha como encabezado.
 */
data class GroupItemEvents(
    val date: String,
    val childList: ArrayList<EventsUser>
)
