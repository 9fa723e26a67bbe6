package com.co.melrevio.view.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.co.melrevio.R

/**
 * WhatsApp icon of the contact button.
 */
@Composable
fun iconWhatsapp(): Painter = painterResource(id = R.drawable.ic_whatsapp)
