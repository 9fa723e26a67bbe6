/*
 * Holds vehicle counts per speed range for the chart, plus flags for whether loading finished or
 * failed.
 */
package com.co.melrevio.model.entities

/**
 * Cantidad de vehículos en cada rango de velocidad del gráfico; -1 mientras el rango no ha
 * respondido.
 */
class DataChartValues {
    var green = -1
    var yellow = -1
    var red = -1
    var complete = false
    var failed = false
}
