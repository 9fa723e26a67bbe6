/*
 * Draws a round icon button: a circle-clipped Box holds a Canvas that paints a filled disc and a
 * thin ring and takes the clicks, with a centred, tinted Icon drawn on top. All three colours come
 * from the theme's top-bar button colour extensions.
 */
package com.co.melrevio.view.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.view.theme.topBarButtonBorder
import com.co.melrevio.view.theme.topBarButtonContainer
import com.co.melrevio.view.theme.topBarButtonContent

/**
 * Any modifier passed in replaces the default 32.dp size, so it needs its own size; imageSize sets
 * only the icon, not the circle.
 */
@Composable
fun CircleIconButton(
    modifier: Modifier = Modifier.size(32.dp),
    iconRes: Int,
    onClick: () -> Unit,
    imageSize: Dp = 16.dp
) {
    Box(
        modifier = modifier
            .clip(CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Colours are read here during composition because the Canvas draw lambda is not a
        // composable scope.
        val topBarButtonContainer = MaterialTheme.colorScheme.topBarButtonContainer
        val topBarButtonBorder = MaterialTheme.colorScheme.topBarButtonBorder

        Canvas(
            modifier = Modifier
                .clickable(onClick = onClick)
                .matchParentSize()
        ) {
            // Sizes scale with the box: at 32.dp the radius is 16.dp and the stroke about 1.07.dp,
            // so the ring is centred at about 15.47.dp.
            val radius = size.minDimension / 2f
            val stroke = radius / 15

            drawCircle(
                color = topBarButtonContainer,
                radius = radius
            )

            // Border drawn inside the filled circle so the stroke is not clipped
            drawCircle(
                color = topBarButtonBorder,
                radius = radius - stroke / 2,
                style = Stroke(width = stroke)
            )
        }
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(imageSize),
            tint = MaterialTheme.colorScheme.topBarButtonContent
        )
    }
}


/**
 * Shows the default-sized button with the back icon in light and dark themes.
 */
@Composable
@PreviewLightDark()
fun CircleIconButton_Preview1() {
    TraquiloTheme {
        CircleIconButton(
            iconRes = com.co.melrevio.R.drawable.ic_back,
            onClick = {}
        )
    }
}
