/*
 * Renders one device location as a tappable block: the location text and its date on single lines,
 * then a thin divider in the card-border color. The caller supplies the outer modifier and the
 * click handler. Because clickable is applied to the whole Column, a tap anywhere in the block
 * fires onClicked, including on the top spacing and the divider.
 */
package com.co.melrevio.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.co.melrevio.model.entities.DeviceLocation
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.view.theme.devicesBodyFont
import com.co.melrevio.view.theme.devicesCardBorder

@Composable
fun LocationDetails(modifier: Modifier, location: DeviceLocation, onClicked: () -> Unit) {

    Column(
        modifier = modifier
            .clickable(onClick = onClicked)
    ) {
        Spacer(modifier = Modifier.height(4.dp))

        // The list fixes the order: location first, then date. Both strings get identical styling,
        // and maxLines = 1 cuts longer values to a single line rather than wrapping them.
        listOf(location.location, location.date).forEach { data ->
            Text(
                text = data,
                modifier = Modifier.padding(horizontal = 8.dp),
                color = MaterialTheme.colorScheme.devicesBodyFont,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
                maxLines = 1
            )
        }

        // The Box padding insets the divider 6 dp from each side and leaves 4 dp above it, with
        // nothing below, so the rule is the bottom edge of the block.
        Box(
            modifier = Modifier.padding(start = 6.dp, top = 4.dp, end = 6.dp, bottom = 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A background-filled Spacer serves as the divider. fillMaxWidth stretches it across
            // the Box's width inside that padding, at 0.5 dp tall.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(MaterialTheme.colorScheme.devicesCardBorder)
            )
        }
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun LocationDetails_Preview() {
    TraquiloTheme {
    }
}
