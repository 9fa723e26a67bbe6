package com.co.melrevio.view.fragments.editrack.travels

import com.co.melrevio.model.roomdao.TravelsInfo

/**
 * Clicks on a travel row of the travel lists (driver and admin/supervisor).
 */
interface ListenerTravels {
    //Click en el numero de puntos o en el detalle del viaje
    fun onItemClickNumPoints(item: TravelsInfo)
}
