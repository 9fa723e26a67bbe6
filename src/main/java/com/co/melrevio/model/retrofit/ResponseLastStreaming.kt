package com.co.melrevio.model.retrofit

/**
 * Answer of GetLastStreaming; dynamicJson is null when there is no streaming.
 */
data class ResponseLastStreaming(
    val dynamicJson: LastStreaming?
)
