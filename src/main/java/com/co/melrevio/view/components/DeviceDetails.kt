/*
 * Draws one device as a tappable list row: a device icon on the left, then its name, location text
 * and last-update text stacked in a column, and a right arrow at the end. The caller supplies two
 * callbacks, one for a tap on the icon and one for a tap on the rest of the row, and the icon is
 * picked from the device's iconID. A sample device rendered inside the app theme shows the row
 * with fixed text.
 */
package com.co.melrevio.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.co.melrevio.R
import com.co.melrevio.model.entities.MapDevice
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.view.theme.arrowIcon
import com.co.melrevio.view.theme.devicesBodyFont
import com.co.melrevio.view.theme.devicesNameFont

/**
 * Reads only the given device's fields and holds no state of its own, so what it shows changes
 * only when the caller passes a new MapDevice.
 */
@Composable
fun DeviceDetails(
    modifier: Modifier,
    device: MapDevice,
    onIconDeviceClicked: () -> Unit,
    onClicked: () -> Unit,
) {
    // iconID 0 picks the car drawable; every other value, for example 1 or 7, falls through to the
    // dog drawable.
    val icon =
        when (device.iconID) {
            0 -> R.drawable.ic_car
            else -> R.drawable.ic_dog
        }
    Row(
        modifier.clickable(onClick = onClicked),
        Arrangement.Start,
        Alignment.CenterVertically,
    ) {
        // The image has its own clickable nested inside the row's, so a tap on the icon area calls
        // onIconDeviceClicked instead of onClicked. Its content description is null, so screen
        // readers get no label for it.
        Image(
            painter = painterResource(icon),
            null,
            Modifier
                .clickable(onClick = onIconDeviceClicked)
                .padding(8.dp)
                .size(48.dp),
        )
        Row(
            modifier.clickable(onClick = onClicked),
            Arrangement.Start,
            Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the width left after the icon and arrow, which
            // pushes the arrow to the row's end.
            Column(
                Modifier
                    .weight(1f)
                    .padding(8.dp),
                Arrangement.Top,
                Alignment.Start,
            ) {
                // maxLines = 1 here and on the next two texts keeps each to a single line, so a
                // long name or address is cut rather than making the row taller.
                Text(
                    device.name,
                    color = MaterialTheme.colorScheme.devicesNameFont,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp,
                    maxLines = 1,
                )
                Text(
                    device.locName,
                    color = MaterialTheme.colorScheme.devicesBodyFont,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp,
                    maxLines = 1,
                )
                Text(
                    device.lastUpdate,
                    color = MaterialTheme.colorScheme.devicesBodyFont,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp,
                    maxLines = 1,
                )
            }
            // The arrow has no click handler of its own, so taps on it reach the enclosing row's
            // onClicked.
            Icon(
                painter = painterResource(R.drawable.ic_right_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(8.dp)
                    .size(16.dp),
                tint = MaterialTheme.colorScheme.arrowIcon
            )
        }
    }
}

@Composable
fun DeviceDetail_Preview() {
    val device =
        MapDevice(
            0,
            "",
            "Camioneta Demo",
            "Avenida Suba Cll 127",
            "",
            "Hace 15 segundos",
            0,
            0.0,
            0.0,
        )
    val modifier = Modifier.fillMaxWidth()
    // TraquiloTheme supplies the MaterialTheme colorScheme whose devicesNameFont, devicesBodyFont
    // and arrowIcon colors the row reads; the empty lambdas make both taps do nothing.
    TraquiloTheme {
        DeviceDetails(
            modifier,
            device,
            {},
            {},
        )
    }
}
