/*
 * Renders one EventsUser event as a clickable list row. A notification icon sits on the left, and
 * a column beside it shows the trimmed event name, the vehicle name and the date-time, closed by a
 * thin divider line. The preview function shows a sample event inside the app theme.
 */
package com.co.melrevio.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.co.melrevio.R
import com.co.melrevio.model.roomdao.EventsUser
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.view.theme.devicesCardBorder
import com.co.melrevio.view.theme.devicesNameFont
import com.co.melrevio.view.theme.generalFont

@Composable
fun EventDetails(modifier: Modifier, event: EventsUser, onClicked: () -> Unit = {}) {
    // The clickable modifier sits on the whole Row, so a tap on the icon, the text or the divider
    // calls onClicked.
    Row(
        modifier = modifier.clickable(onClick = onClicked),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, with no content description. Its 16dp padding on each side
        // around the 32dp image makes it take 64dp of the row's width.
        Image(
            painterResource(id = R.drawable.ic_notification_blue), null,
            modifier = Modifier
                .padding(16.dp)
                .size(32.dp)
        )
        // weight(1f) gives the text column all the row width left after the icon.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // Only the event name is trimmed; the other fields are shown exactly as stored.
            event.emuEventName.trim().also {
                Text(
                    text = "$it", modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.devicesNameFont, fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            }
            // The vehicle name and the date-time share one smaller, lighter style, and maxLines =
            // 1 clips each to a single line.
            listOf(
                event.VEH_NAM,
                event.emuDateTime,
            ).forEach {
                Text(
                    text = it, modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.generalFont, fontSize = 14.sp,
                    fontWeight = FontWeight.Normal, textAlign = TextAlign.Center,
                    lineHeight = 20.sp, maxLines = 1
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The Box's 6dp start and end padding insets the divider, so the 0.5dp line spans the
            // column width minus 12dp.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.padding(start = 6.dp, top = 4.dp, end = 6.dp, bottom = 0.dp)
            ) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(MaterialTheme.colorScheme.devicesCardBorder)
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun EventDetails_Preview() {
    // This sample's date-time keeps its surrounding spaces on screen, because only the name is
    // trimmed.
    val user = EventsUser().apply {
        emuEventID = 0
        emuDateTime = "    Sin conexión     "
        emuTimeUTC = "01-01-1970"
        emuEventName = "Ana Ejemplo"
    }
    // The theme supplies the colorScheme colors that EventDetails reads. onClicked keeps its empty
    // default here.
    TraquiloTheme {
        EventDetails(
            Modifier,
            user
        )
    }
}
