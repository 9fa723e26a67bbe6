/*
 * Draws a rounded, elevated card that works as a button, showing the label "Consultas..." and a
 * WhatsApp icon in white. The card uses the theme's whatsapp container color and a 2 dp
 * whatsapp-border outline. The Card's own onClick makes its whole surface tappable and forwards
 * taps to the caller's handler. Inside, two equal-weight spacers at the ends of a Row share any
 * leftover width evenly, which centers the label and icon within the card.
 */
package com.co.melrevio.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.view.theme.whatsappBorder
import com.co.melrevio.view.theme.whatsappContainer

@Composable
fun WhatsappButton(modifier: Modifier, onClick: () -> Unit) {
    // These values are rebuilt on each recomposition. The colors are read from the current
    // MaterialTheme color scheme, so they follow whichever TraquiloTheme wraps the button.
    val cardShape = RoundedCornerShape(16.dp)
    val defaultElevation = 4.dp
    val defaultElevationCard = CardDefaults.cardElevation(
        defaultElevation = defaultElevation
    )
    val defaultColors = CardDefaults.cardColors(
        containerColor = MaterialTheme.colorScheme.whatsappContainer
    )
    val defaultBorder = BorderStroke(2.dp, MaterialTheme.colorScheme.whatsappBorder)

    Card(
        onClick = onClick,
        modifier = modifier,
        shape = cardShape,
        elevation = defaultElevationCard,
        colors = defaultColors,
        border = defaultBorder,
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = (1.25 * 4).dp, vertical = 2.dp)
        ) {
            Row {
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = "Consultas...",
                    modifier = Modifier,
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                    softWrap = true,
                    maxLines = 1
                )
                // This Spacer has no size of its own, so its width comes only from the padding: 8
                // dp on each side gives a 16 dp gap between label and icon.
                Spacer(modifier = Modifier.padding(horizontal = 8.dp, vertical = 1.dp))
                // The offset moves the drawn icon 2.5 dp down without changing the 24 dp slot the
                // Row reserves for it.
                Icon(
                    modifier = Modifier
                        .size(24.dp)
                        .offset(y = (2.5).dp),
                    painter = iconWhatsapp(),
                    contentDescription = "",
                    tint = Color.White
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun WhatsappButton_Preview() {
    // Renders the button inside the app theme with a plain Modifier and a click handler that does
    // nothing.
    TraquiloTheme {
        WhatsappButton(modifier = Modifier, onClick = {})
    }
}
