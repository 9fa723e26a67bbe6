/*
 * Callback that receives one integer code for each answer to a virtual key operation.
 */
package com.co.melrevio.framework.mkl

/**
 * Respuesta de la llave virtual a una operación (estado de la llave, puertas, motor, proximidad).
 */
interface OperationsResponseListener {
    fun operationsResponse(response: Int)
}
