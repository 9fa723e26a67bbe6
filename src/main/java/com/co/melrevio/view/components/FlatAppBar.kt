/*
 * Draws a full-width top bar in the theme's topBarColor, with a bold white title between two
 * optional icon slots. Each slot shows a CircleIconButton when its drawable id is given and a 32dp
 * spacer otherwise. The title column takes whatever width is left between the two slots. The three
 * previews show a title-only bar, a bar with both icons, and that same bar with the title aligned
 * to the start.
 */
package com.co.melrevio.view.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.co.melrevio.R
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.view.theme.topBarColor

@Preview
@Composable
fun FlatAppBar_Preview1() {
    TraquiloTheme {
        FlatAppBar(title = "Lista")
    }
}

@Preview
@Composable
fun FlatAppBar_Preview2() {
    TraquiloTheme {
        FlatAppBar(
            title = "Lista",
            leftIconDrawableRes = R.drawable.ic_history_24,
            onLeftClicked = {},
            rightIconDrawableRes = R.drawable.ic_settings_24,
            onRightIconClicked = {})
    }
}

@Preview
@Composable
fun FlatAppBar_Preview3() {
    TraquiloTheme {
        FlatAppBar(
            title = "Lista",
            leftIconDrawableRes = R.drawable.ic_history_24,
            onLeftClicked = {},
            rightIconDrawableRes = R.drawable.ic_settings_24,
            onRightIconClicked = {},
            isTitleCentered = false
        )
    }
}

@Composable
fun FlatAppBar(
    title: String,
    @DrawableRes leftIconDrawableRes: Int? = null,
    @DrawableRes rightIconDrawableRes: Int? = null,
    leftIconSize: Dp = 16.dp,
    rightIconSize: Dp = 16.dp,
    onLeftClicked: () -> Unit = {},
    onRightIconClicked: () -> Unit = {},
    isTitleCentered: Boolean = true,
) {
    // Built once and reused so that both the Surface and the Row fill the width and paint the
    // top-bar color; each then adds its own height.
    val modifierSurface = Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.topBarColor)

    Surface(modifier = modifierSurface.height(54.dp)) {
        Row(
            modifier = modifierSurface
                .height(60.dp)
                .padding(horizontal = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null id means no button; the spacer still leaves a 32dp gap, so the title column
            // does not start at the padded edge.
            if (leftIconDrawableRes != null) {
                CircleIconButton(
                    iconRes = leftIconDrawableRes,
                    onClick = onLeftClicked,
                    imageSize = leftIconSize
                )
            } else {
                Spacer(modifier = Modifier.size(32.dp))
            }

            // weight(1f) gives the title all the width left after both side slots, so centering is
            // measured between them: with two spacers the title sits at the bar's middle, while
            // side slots of unequal width shift it off center.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = if (isTitleCentered) Alignment.CenterHorizontally
                else Alignment.Start
            ) {
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            // Mirrors the left slot, with its own click callback and icon size.
            if (rightIconDrawableRes != null) {
                CircleIconButton(
                    iconRes = rightIconDrawableRes,
                    onClick = onRightIconClicked,
                    imageSize = rightIconSize
                )
            } else {
                Spacer(modifier = Modifier.size(32.dp))
            }
        }
    }
}
