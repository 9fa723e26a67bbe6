package com.co.melrevio.model.retrofit

/**
 * Answer of GetInfoCamera; dynamicJson is null when the vehicle has no camera.
 */
data class ResponseInfoCamera(
    val dynamicJson: InfoCamera?
)
