package com.co.melrevio.model.entities

/**
 * Sensor de un vehículo y sus valores; cada valor de sl se muestra en su propia línea.
 */
data class DataSensor(
    val sensor: String,
    val sl: HashMap<String, String>
)
