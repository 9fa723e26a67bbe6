/*
 * Callback for the outcome of a virtual key connection attempt: a result code and a device address
 * that may be null.
 */
package com.co.melrevio.framework.mkl

/**
 * Respuesta de conexión con la llave virtual: código y dirección del dispositivo, si la hay.
 */
interface ConnectionResponseListener {
    fun connectionResponse(responseCode: Int, withdDevice: String?)
}
