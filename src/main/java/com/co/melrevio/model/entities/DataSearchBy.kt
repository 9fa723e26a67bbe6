/*
 * Two flags that tell which search mode is chosen; both start false.
 */
package com.co.melrevio.model.entities

/**
 * Búsqueda por vehículo o por flota.
 */
class DataSearchBy {
    var byVehicle = false
    var byFleet = false
}
