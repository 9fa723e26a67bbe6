/*
 * Shows one location card per device in a horizontal row that snaps to cards, each card about 90%
 * of the screen width with side padding so it can sit centred. On first composition the row
 * scrolls to the selected device. After that, a flow of scroll state reports the card nearest the
 * viewport centre whenever scrolling stops, then calls scrollFinished. Taps on a device or a
 * location are passed up with the device's position in devices.
 */
package com.co.melrevio.view.components

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.co.melrevio.model.entities.DeviceLocation
import com.co.melrevio.model.entities.MapDevice
import com.co.melrevio.view.theme.TraquiloTheme
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.math.abs

/**
 * Componente que muestra cards de información que se pueden recorrer horizontalmente.
 */
@Composable
fun HorizontalScrollLocationCards(
    selected: Int,
    devices: List<MapDevice>,
    locations: Map<out MapDevice?, List<DeviceLocation>>,
    modifier: Modifier = Modifier,
    onCenterItemChanged: (Int) -> Unit = {},
    scrollFinished: () -> Unit = {},
    onDeviceClicked: (Int) -> Unit = {},
    onLocationClicked: (Int, Int) -> Unit = { _, _ -> }
) {

    val lazyListState = rememberLazyListState()
    val width = LocalConfiguration.current.screenWidthDp.dp
    // For a 400 dp screen, itemWidth is 360 dp and horizontalPadding is 20 dp per side, so the
    // first and last cards can also be centred.
    val itemWidth = (LocalConfiguration.current.screenWidthDp * 0.9).dp
    val horizontalPadding = (width - itemWidth) / 2

    // Keyed on Unit, so this runs only once and later changes to selected do not scroll the row.
    // Index 0 is skipped because the row already starts there, and out-of-range values are
    // ignored.
    LaunchedEffect(Unit) {
        if (selected > 0 && selected < devices.size)
            lazyListState.scrollToItem(selected)
    }

    // The first snapshot has no scroll in progress, so the centre callback and scrollFinished also
    // fire once when collection starts. Consecutive equal snapshots are dropped.
    LaunchedEffect(lazyListState) {
        snapshotFlow {
            with(lazyListState) {
                ScrollCollector(
                    firstVisibleItemIndex = firstVisibleItemIndex,
                    firstVisibleItemScrollOffset = firstVisibleItemScrollOffset,
                    isScrollInProgress = isScrollInProgress
                )
            }
        }
            .distinctUntilChanged()
            .collect { scroll ->
                // Al terminar el desplazamiento se notifica el elemento más cercano al centro
                if (!scroll.isScrollInProgress) {
                    val layoutInfo = lazyListState.layoutInfo
                    // Distances are in pixels. With a viewport from 0 to 1000 the centre is 500,
                    // and a card at offset 40 with size 920 has its centre at 500, so it wins with
                    // distance 0.
                    val viewportCenter = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2
                    layoutInfo.visibleItemsInfo
                        .minByOrNull { abs(it.offset + it.size / 2 - viewportCenter) }
                        ?.let { onCenterItemChanged(it.index) }
                    // Called even when no item is visible and onCenterItemChanged was skipped.
                    scrollFinished()
                }
            }
    }

    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = horizontalPadding),
        flingBehavior = rememberSnapFlingBehavior(
            lazyListState = lazyListState
        )
    ) {
        // Keys are positions, not devices, so a reordered list reuses slots by index.
        items(
            count = devices.size,
            key = { it }
        ) { item ->
            Box(modifier = Modifier.width(itemWidth), contentAlignment = Alignment.TopStart) {
                val device = devices[item]
                // The map lookup relies on MapDevice equality and yields null for a device with no
                // entry. Both callbacks receive item, the position in devices.
                LocationsCardList(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 8.dp)
                        .height(200.dp),
                    device = device,
                    list = locations[device],
                    onDeviceClicked = { onDeviceClicked(item) },
                    onLocationClicked = { location -> onLocationClicked(item, location) }
                )
            }
        }
    }
}

@Preview
@Composable
fun HorizontalScrollLocationCards_Preview() {

    // Three sample devices, each mapped below to four locations whose coordinates step by 0.01.
    val source = mutableListOf<MapDevice>()
    repeat(3) {
        source += MapDevice(
            id = it,
            vehID = "",
            name = "Lucho Camioneta $it",
            locName = "Avenida Suba Cll 127",
            date = "",
            lastUpdate = "Hace 15 segundos",
            iconID = 0,
            latitude = 0.0,
            longitude = 0.0
        )
    }

    val locationMap = mutableMapOf<MapDevice, List<DeviceLocation>>()
    for (device in source) {
        val temp = mutableListOf<DeviceLocation>()
        repeat(4) {
            temp += DeviceLocation(
                index = it,
                location = "Fake Street #123",
                date = "01-01-1970",
                latitude = 3.9022 + (0.01 * it),
                longitude = -76.3025 + (0.01 * it)
            )
        }
        locationMap[device] = temp
    }

    TraquiloTheme {
        // selected = 1 makes the start-up effect scroll to the second card.
        HorizontalScrollLocationCards(
            selected = 1,
            devices = source,
            locations = locationMap
        )
    }
}
