/*
 * Shows a map of one device's recorded locations above a horizontal strip of cards, with one card
 * per device. The map draws the selected device's points as markers joined by a polyline.
 * Centering a card looks that device up in the current value of the locations StateFlow. If an
 * entry exists, the camera animates to fit all its points. If not, a waiting flag is set, and a
 * LaunchedEffect collecting the same flow clears the flag on the next emission, loads the list for
 * the stored index and moves the camera. The card callback and the effect share four remembered
 * states: index, device, location list and waiting flag.
 */
package com.co.melrevio.view.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.co.melrevio.R
import com.co.melrevio.model.entities.DeviceLocation
import com.co.melrevio.model.entities.MapDevice
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.components.FlatAppBar
import com.co.melrevio.view.components.HorizontalScrollLocationCards
import com.co.melrevio.view.components.WhatsappButton
import com.co.melrevio.view.theme.TraquiloTheme
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Every index the cards report must be a valid position in devices, because devices[it] is read
 * directly. Locations are found by map-key equality on MapDevice.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceLocationsMapScreen(
    modifier: Modifier,
    initialSelectedDeviceIndex: Int,
    devices: List<MapDevice>,
    isWhatsAppAllowed: Boolean,
    locations: StateFlow<Map<MapDevice?, List<DeviceLocation>>>,
    onCenterItemChanged: (Int) -> Unit = {},
    onTopMenuClicked: () -> Unit = {},
    onBackClicked: () -> Unit = {},
    onWhatsappButtonClicked: () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // This value is read only once, by the rememberCameraPositionState initializer, so the map
    // opens at (0, 0) with zoom 15. Changing it later would not move the camera.
    val initialLocation = remember { mutableStateOf(LatLng(0.0, 0.0)) }
    // Holds the index of the card centered last, so the LaunchedEffect knows which device to load
    // once late data arrives.
    val selectedDeviceIndex = remember { mutableIntStateOf(initialSelectedDeviceIndex) }
    // This and currentDeviceLocations stay null until a card is first centered, and the map draws
    // nothing while either is null.
    val currentSelectedDevice = remember { mutableStateOf<MapDevice?>(null) }
    val currentDeviceLocations = remember { mutableStateOf<List<DeviceLocation>?>(null) }
    // Set to true only when the centered device had no entry in the flow yet.
    val waitingForLocations = remember { mutableStateOf(false) }
    val cameraPositionState: CameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(initialLocation.value, 15f)
    }

    // Runs on the main dispatcher because animate is a suspending call. It does nothing for a null
    // or empty list, since the bounds builder needs at least one point. For four points, the
    // bounds span their minimum and maximum latitude and longitude, and the camera fits that box
    // within the padding.
    val moveCameraToIncludeAllMarkers: () -> Unit = {
        coroutineScope.launch(Dispatchers.Main) {
            Utils().printLog("DeviceLocationsMapScreen: moveCameraToIncludeAll")
            currentDeviceLocations.value?.let {
                if (it.isNotEmpty()) {
                    val builder = LatLngBounds.Builder()
                    it.forEach { location ->
                        builder.include(location.latLng)
                    }
                    val bounds = builder.build()
                    // The padding is in screen pixels. It is larger when the WhatsApp button also
                    // overlays the map.
                    val padding = if (isWhatsAppAllowed) 200 else 150
                    val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
                    cameraPositionState.animate(
                        update = cameraUpdate,
                        durationMs = 1000
                    )
                }
            }
        }
    }

    Scaffold(
        topBar = {
            FlatAppBar(
                stringResource(R.string.last_five_travels),
                R.drawable.ic_back2,
                R.drawable.ic_menu,
                onLeftClicked = onBackClicked,
                onRightIconClicked = onTopMenuClicked,
            )
        },
    ) { paddingValues ->
        Column(
            modifier = modifier
                .padding(paddingValues)
                .background(color = Color.White)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.BottomEnd
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A 200 dp bottom content padding keeps the map's usable area above the card
                    // strip that overlays the bottom of the screen.
                    GoogleMap(
                        modifier = Modifier.fillMaxSize(),
                        cameraPositionState = cameraPositionState,
                        contentPadding = PaddingValues(
                            top = 8.dp,
                            bottom = 200.dp
                        ),
                        uiSettings = MapUiSettings(compassEnabled = true, zoomControlsEnabled = false),
                    ) {
                        if (currentSelectedDevice.value != null && currentDeviceLocations.value != null) {
                            currentDeviceLocations.value!!.forEachIndexed { index, location ->
                                val iconRes = when {
                                    index == 0 -> {
                                        // An iconID of 0 selects the car marker, and any other
                                        // value selects the dog marker.
                                        if (currentSelectedDevice.value!!.iconID == 0)
                                            R.drawable.ic_marker_car
                                        else
                                            R.drawable.ic_marker_dog
                                    }
                                    index == currentDeviceLocations.value!!.lastIndex -> {
                                        R.drawable.ic_current_loc_marker
                                    }
                                    else -> {
                                        R.drawable.ic_loc_marker
                                    }
                                }
                                // The drawable is loaded and turned into a bitmap for every marker
                                // on every recomposition of the map content.
                                val drawable = context.resources
                                    .getDrawable(iconRes, null)
                                val bitmap = drawable.toBitmap()

                                // Anchoring at bottom-centre puts the tip of the pin on the
                                // coordinate.
                                Marker(
                                    state = MarkerState(
                                        position = LatLng(location.latitude, location.longitude)
                                    ),
                                    anchor = Offset(x = 0.5f, y = 1f),
                                    icon = BitmapDescriptorFactory.fromBitmap(bitmap)
                                )
                            }
                            // Joins the points in list order, so the route follows the order in
                            // which the list stores locations.
                            Polyline(
                                points = currentDeviceLocations.value!!.map {
                                    it.latLng
                                },
                                color = MaterialTheme.colorScheme.primary,
                                width = 5f
                            )
                        }
                    }
                }
                // Stacks the optional WhatsApp button above the cards, both aligned to the end
                // edge.
                Column(horizontalAlignment = Alignment.End) {
                    if (isWhatsAppAllowed) {
                        WhatsappButton(
                            Modifier.padding(
                                horizontal = 8.dp
                            ),
                            onClick = onWhatsappButtonClicked
                        )
                    }
                    // Collecting here re-renders the cards on each emission. The map instead reads
                    // currentDeviceLocations, which changes only on card selection or in the
                    // waiting path below.
                    val deviceLocations by locations.collectAsState()
                    // The card callback stores the index and device, then takes that device's list
                    // from locations.value at this moment rather than from the collected state.
                    HorizontalScrollLocationCards(
                        initialSelectedDeviceIndex,
                        devices,
                        deviceLocations,
                        onCenterItemChanged = {
                            selectedDeviceIndex.intValue = it
                            val device = devices[it]
                            currentSelectedDevice.value = device
                            currentDeviceLocations.value =
                                locations.value[device]
                            if (currentDeviceLocations.value != null) {
                                // The data is already present, so the camera can fit the points
                                // right away.
                                moveCameraToIncludeAllMarkers()
                            } else {
                                // The data has not arrived, so the LaunchedEffect below finishes
                                // the update on the next emission.
                                waitingForLocations.value = true
                            }
                            onCenterItemChanged(it)
                        },
                        scrollFinished = {
                            moveCameraToIncludeAllMarkers()
                        }
                    ) { _, _ -> }
                }
            }
        }
    }
    // Keyed on the flow object, so the collection restarts only if a different flow is passed in.
    // A StateFlow delivers its current value on collect and afterwards only distinct new values.
    LaunchedEffect(locations) {
        locations.collect {
            // Emissions that arrive when no selection is waiting are ignored for the map.
            if (waitingForLocations.value) {
                waitingForLocations.value = false
                // Uses the stored index, not the card's callback value, so it reflects the last
                // centered card. If the new map still lacks that device, the list becomes null and
                // the flag stays cleared.
                currentSelectedDevice.value = devices[selectedDeviceIndex.intValue]
                currentDeviceLocations.value = it[currentSelectedDevice.value]
                moveCameraToIncludeAllMarkers()
            }
        }
    }
}

/**
 * Builds three devices with four locations each and opens the screen at index 1 with the WhatsApp
 * button shown.
 */
@Composable
@Preview(locale = "es")
fun MapDeviceLocationsScreen_Preview() {
    val devices: MutableList<MapDevice> = mutableListOf()
    for (i in 0..2) {
        devices.add(
            MapDevice(
                0,
                "",
                "Lucia Camioneta",
                "Avenida Suba Cll 127",
                "",
                "Hace 15 segundos",
                0,
                0.0,
                0.0
            )
        )
    }
    val locations: MutableMap<MapDevice?, List<DeviceLocation>> = mutableMapOf()
    devices.forEach { device ->
        val deviceLocations = mutableListOf<DeviceLocation>()
        // Each step adds 0.01 degrees to both coordinates, so i = 3 gives latitude 3.9322 and
        // longitude -76.2725, producing a diagonal track.
        for (i in 0..3) {
            deviceLocations.add(
                DeviceLocation(
                    index = i,
                    location = "Fake Street #123",
                    date = "01-01-1970",
                    latitude = 3.9022 + (i * 0.01),
                    longitude = -76.3025 + (i * 0.01)
                )
            )
        }
        locations[device] = deviceLocations
    }
    // A MutableStateFlow holding the finished map is passed as the read-only StateFlow the screen
    // expects, so the preview never emits a second value.
    val locationsFlow = MutableStateFlow(locations)
    TraquiloTheme {
        DeviceLocationsMapScreen(
            modifier = Modifier,
            initialSelectedDeviceIndex = 1,
            isWhatsAppAllowed = true,
            devices = devices,
            locations = locationsFlow,
            onTopMenuClicked = {},
            onWhatsappButtonClicked = {}
        )
    }
}
