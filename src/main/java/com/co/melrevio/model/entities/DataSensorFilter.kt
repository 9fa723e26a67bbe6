package com.co.melrevio.model.entities

/**
 * Sensor que se puede elegir como filtro de la lista de dispositivos; name es el texto que se
 * muestra.
 */
class DataSensorFilter(
    val name: String,
    var isSelected: Boolean = false
)
