/*
 * Fleet of the device list carrying its vehicles as children; the converters map it to and from
 * its stored row.
 */
package com.co.melrevio.model.entities

import com.co.melrevio.model.roomdao.DataMobileDevice

/**
 * Flota de la lista de dispositivos con sus vehículos; vehCant es la cantidad de vehículos como
 * texto.
 */
class DataMobileFleet {
    var fleetId = ""
    var name = ""
    var vehCant = ""
    var children: ArrayList<DataMobileDevice> = ArrayList()
}
