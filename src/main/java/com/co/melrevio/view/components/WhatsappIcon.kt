package com.co.melrevio.view.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.co.melrevio.R

/**
 * Icono de WhatsApp del botón de contacto.
 */
@Composable
fun iconWhatsapp(): Painter = painterResource(id = R.drawable.ic_whatsapp)
