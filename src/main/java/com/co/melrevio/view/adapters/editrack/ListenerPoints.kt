package com.co.melrevio.view.adapters.editrack

import com.co.melrevio.model.retrofit.Points

/**
 * Clicks on a point row of AdapterListPoints.
 */
interface ListenerPoints {
    //Click en el punto
    fun onItemClickPointSelect(item: Points)

    //Abrir el punto en GOOGLE MAPS
    fun onItemClickGoogleMap(item: Points)

    //Abrir el punto en WAZE
    fun onItemClickWaze(item: Points)
}
