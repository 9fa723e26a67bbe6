package com.co.melrevio.view.theme

import androidx.compose.ui.graphics.Color

/**
 * Brand blue, the same as the confirm, logout and WhatsApp buttons.
 */
val primaryBlue = Color(0xFF3174B5)
