package com.co.melrevio.model.retrofit

/**
 * Body of TaskDynamicInfo: the vehicle whose camera channels are asked for.
 */
data class RequestTaskDynamicInfo(
    val mobileId: String
)
