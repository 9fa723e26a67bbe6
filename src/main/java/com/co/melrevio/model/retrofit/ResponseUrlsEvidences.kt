package com.co.melrevio.model.retrofit

/**
 * Answer of GetURLsEvidences; dynamicJson is null when the event has no evidences.
 */
data class ResponseUrlsEvidences(
    val code: Int,
    val desc: String,
    val dynamicJson: DynamicUrlsEvidences?
)

/**
 * The evidences of the event, under URL.
 */
data class DynamicUrlsEvidences(
    val URL: UrlsEvidences?
)

/**
 * URLs of the videos and of the images of the event.
 */
data class UrlsEvidences(
    val videos: List<String>?,
    val images: List<String>?
)
