/*
 * Callback that receives each signal strength reading as a whole number of dBm.
 */
package com.co.melrevio.framework.mkl

/**
 * Intensidad de la señal (RSSI, en dBm) de la llave virtual conectada.
 */
interface RssiResponseListener {
    fun rssiResponse(rssi: Int)
}
