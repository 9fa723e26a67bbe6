/*
 * Plain holder for one map point; every column, coordinates and radius included, is a string that
 * starts empty.
 */
package com.co.melrevio.model.entities

/**
 * Punto de interés del mapa, con sus columnas tal como llegan del servicio.
 */
class DataPoints {
    var cpID = ""
    var cpName = ""
    var cpLat = ""
    var cpLng = ""
    var cpType = ""
    var cpRadio = ""
    var cpPolygonWtk = ""
    var cpCustomCode = ""
    var cpAddress = ""
    var cpParent = ""
}
