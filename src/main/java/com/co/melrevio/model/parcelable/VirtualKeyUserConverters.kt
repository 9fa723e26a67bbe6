/*
 * Maps a virtual key user to its parcelable form and back, copying username, email and both dates
 * unchanged.
 */
package com.co.melrevio.model.parcelable

import com.co.melrevio.model.entities.VirtualKeyUser

fun VirtualKeyUser.toVirtualKeyParcelable() = VirtualKeyUserParcelable(username, email, startDate, endDate)

fun VirtualKeyUserParcelable.toVirtualKey() = VirtualKeyUser(username, email, startDate, endDate)
