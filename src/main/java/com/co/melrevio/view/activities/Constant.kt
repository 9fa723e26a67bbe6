/*
 * Holds compile-time constants shared by the map screen's marker drawing and its token-retry path.
 */
package com.co.melrevio.view.activities

/**
 * Constants of the map screen.
 */
object Constant {
    /**
     * Size in px of the event marker drawn from the event's colour; the bus icon it falls back to
     * is 64 px as well.
     */
    const val CURRENT_MARKER_WIDTH = 64f
    /**
     * The height matches the width, so the marker is square.
     */
    const val CURRENT_MARKER_HEIGHT = 64f

    /**
     * Display type of a detail request repeated after a token refresh: the selected-vehicle
     * display (3 in displayCurrentMobileMap).
     */
    const val REVERSE_DISPLAY_JSON = 3
}
