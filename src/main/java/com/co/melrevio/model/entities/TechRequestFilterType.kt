/*
 * Two list filters; reordering the entries changes the status value that CLOSED stands for.
 */
package com.co.melrevio.model.entities

/**
 * Filtros de la lista de solicitudes técnicas. El ordinal de CLOSED es también el estado de una
 * solicitud cerrada.
 */
enum class TechRequestFilterType {
    ALL,
    CLOSED
}
