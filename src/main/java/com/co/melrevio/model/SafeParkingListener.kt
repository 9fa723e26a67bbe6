/*
 * Callback that gets one flag saying whether a safe parking request was correct.
 */
package com.co.melrevio.model

/**
 * Escucha la respuesta a una solicitud de parqueo seguro.
 */
interface SafeParkingListener {
    fun onSafeParkingResponse(correctRequest: Boolean)
}
