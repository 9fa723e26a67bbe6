package com.co.melrevio.model.retrofit

/**
 * Route answered in the err of GetLocationByMobileList (header AddLine): the distance travelled and
 * the line through the last positions.
 */
data class LineDynamicJson(
    val distance: Double,
    val geometry: LineGeometry
)

/**
 * Points of the route, each one [longitude, latitude].
 */
data class LineGeometry(
    val coordinates: List<List<Double>>
)
