/*
 * Callback for the end of a virtual key search, passing a result code and the list of Android scan
 * results found.
 */
package com.co.melrevio.framework.mkl

import android.bluetooth.le.ScanResult

/**
 * Respuesta de una búsqueda de la llave virtual: código y dispositivos encontrados.
 */
interface ScanResponseListener {
    fun scanResponse(response: Int, scanResultList: List<ScanResult>)
}
