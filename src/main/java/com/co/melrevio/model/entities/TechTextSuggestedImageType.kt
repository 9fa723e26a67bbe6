/*
 * Kinds of suggested photo, each paired with a text by TypeImagesTechnicianService.
 */
package com.co.melrevio.model.entities

/**
 * Fotos sugeridas al técnico en un servicio.
 */
enum class TechTextSuggestedImageType {
    FRONT_PLATE,
    INSTRUMENT_PANEL,
    SURFACE_CONDITION,
    VEHICLE_NEW
}
