package com.co.melrevio.view.components

/**
 * Foto del estado de desplazamiento de una lista, para comparar con distinctUntilChanged.
 */
data class ScrollCollector(
    val firstVisibleItemIndex: Int,
    val firstVisibleItemScrollOffset: Int,
    val isScrollInProgress: Boolean
)
