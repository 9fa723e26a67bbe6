package com.co.melrevio.view.theme

import androidx.compose.ui.graphics.Color

/**
 * Azul de la marca: el mismo de los botones de confirmar, cerrar sesión y WhatsApp.
 */
val primaryBlue = Color(0xFF3174B5)
