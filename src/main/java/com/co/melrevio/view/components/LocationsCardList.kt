/*
 * Draws one device's card: a clickable header row with the device icon and name, and below it the
 * device's locations in one of three states. A null list shows a spinner, an empty list shows a
 * message, and any other list shows a scrolling list of LocationDetails rows. Header taps call
 * onDeviceClicked, and location taps call onLocationClicked with the row's position in the list.
 * The preview at the end draws all three states one under another.
 */
package com.co.melrevio.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.co.melrevio.R
import com.co.melrevio.model.entities.DeviceLocation
import com.co.melrevio.model.entities.MapDevice
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.view.theme.devicesCardContainer
import com.co.melrevio.view.theme.devicesNameFont
import com.co.melrevio.view.theme.whatsappBorder

/**
 * The caller's modifier sets the card's size; the body fills that size and the location list takes
 * whatever height the header leaves.
 */
@Composable
fun LocationsCardList(
    modifier: Modifier,
    device: MapDevice,
    list: List<DeviceLocation>?,
    onDeviceClicked: () -> Unit,
    onLocationClicked: (Int) -> Unit
) {
    // The shape, elevation, colors and border are built once per composition and passed to the
    // Card; the colors come from theme extension properties on the color scheme.
    val cardShape = RoundedCornerShape(16.dp)
    val cardElevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    val cardColors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.devicesCardContainer)
    val cardBorder = BorderStroke(1.dp, MaterialTheme.colorScheme.whatsappBorder)

    // Defines the card for the device.
    Card(
        modifier = modifier,
        shape = cardShape,
        colors = cardColors,
        elevation = cardElevation,
        border = cardBorder
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The whole row, not just the icon or the text, is clickable, so a tap anywhere in the
            // header calls onDeviceClicked.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onDeviceClicked() },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only iconID 0 selects the car drawable; any other value, for example 3, selects
                // the dog drawable.
                Image(
                    painter = painterResource(id = if (device.iconID == 0) R.drawable.ic_car else R.drawable.ic_dog),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(8.dp)
                        .size(48.dp)
                )
                // The name is limited to one line, so a long name cannot push the location list
                // down.
                Text(
                    text = device.name,
                    color = MaterialTheme.colorScheme.devicesNameFont,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp,
                    maxLines = 1
                )
            }

            // A null list means the locations are still loading.
            if (list == null) {
                // The spinner is centered in the space below the header.
                Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp))
                }
            } else if (list.isNotEmpty()) {
                // weight(1f) gives the list only the height left after the header inside the
                // card's Column. The list therefore scrolls within a fixed-height card instead of
                // growing past it.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .background(Color.White)
                    ,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Keys come from each DeviceLocation's own index field, so they must be unique
                    // within the list, because LazyColumn rejects duplicate keys. The click
                    // callback passes the list position instead. For example, if the entries have
                    // index values 10 and 11, tapping the second row passes 1.
                    items(
                        count = list.size,
                        key = { index -> list[index].index }
                    ) { index ->
                        val location = list[index]
                        LocationDetails(
                            modifier = Modifier.fillMaxWidth(),
                            location = location,
                            onClicked = { onLocationClicked(index) }
                        )
                    }
                }
            } else {
                // An empty but non-null list means loading has finished with no locations, so a
                // centered text replaces the list.
                Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = stringResource(R.string.not_available_locations))
                }
            }
        }
    }
}

/**
 * The preview builds one demo device and reuses it for the populated, empty and loading cards.
 */
@Preview
@Composable
fun LocationsCardList_Preview() {
    val mapDevice = MapDevice(
        id = 0,
        vehID = "",
        name = "Vehiculo Demo",
        locName = "Calle Falsa 123",
        date = "",
        lastUpdate = "Hace 15 segundos",
        iconID = 0,
        latitude = 0.0,
        longitude = 0.0
    )

    val mapDeviceLocationList = ArrayList<DeviceLocation>()

    // This builds five locations with index 0 to 4, which gives unique keys. Both coordinates step
    // by 0.01 per entry, so i = 2 gives latitude 3.9222 and longitude -76.2825.
    for (i in 0 until 5) {
        mapDeviceLocationList.add(
            DeviceLocation(
                index = i,
                location = "Fake Street #123",
                date = "01-01-1970",
                latitude = 3.9022 + (0.01 * i),
                longitude = -76.3025 + (0.01 * i)
            )
        )
    }

    // Each card gets a fixed height of 200.dp, so the weighted list has a bounded height to scroll
    // within.
    TraquiloTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This card shows the populated state with five rows.
            LocationsCardList(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .height(200.dp),
                device = mapDevice,
                list = mapDeviceLocationList,
                onDeviceClicked = { },
                onLocationClicked = { }
            )

            // This card shows the empty-list message.
            LocationsCardList(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .height(200.dp),
                device = mapDevice,
                list = emptyList(),
                onDeviceClicked = { },
                onLocationClicked = { }
            )

            // This card shows the loading spinner.
            LocationsCardList(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .height(200.dp),
                device = mapDevice,
                list = null,
                onDeviceClicked = { },
                onLocationClicked = { }
            )
        }

    }
}
