/*
 * Plain holder for one map zone; every column, coordinates included, is a string that starts
 * empty.
 */
package com.co.melrevio.model.entities

/**
 * Zona del mapa, con sus columnas tal como llegan del servicio; cpPolygonWtk es su contorno.
 */
class DataZones {
    var cpID = ""
    var cpName = ""
    var cpLat = ""
    var cpLng = ""
    var cpType = ""
    var cpMapID = ""
    var cpPolygonWtk = ""
}
