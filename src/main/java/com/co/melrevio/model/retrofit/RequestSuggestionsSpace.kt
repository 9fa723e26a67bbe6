package com.co.melrevio.model.retrofit

/**
 * Body of SuggestionsSpace.
 */
data class RequestSuggestionsSpace(
    val authObj: AuthObjX
)
