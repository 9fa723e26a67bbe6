package com.co.melrevio.model.retrofit

/**
 * Answer of Roadspeed: the speed limit of the road.
 */
data class RoadSpeedResponse(
    val limit: Float
)
