package com.co.melrevio.model.entities

/**
 * Foto sugerida al técnico y el texto que la describe.
 */
data class TypeImagesTechnicianService(
    val type: TechTextSuggestedImageType,
    val text: String
)
