/*
 * Shows a full-screen map with one marker per device, under a top app bar, with an optional
 * WhatsApp button and a 200 dp device card list overlaid at the bottom. The same device list
 * drives both the markers and the cards. Tapping a card's icon passes the card's index back to
 * moveCameraToVehicle, which animates the shared camera state to that device. A LaunchedEffect
 * keyed on the list fits the camera to every device once, the first time the list is non-empty.
 * The firstCameraMotion flag stops later list updates from fitting the camera again.
 */
package com.co.melrevio.view.screens

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.co.melrevio.model.entities.MapDevice
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.components.DevicesCardList
import com.co.melrevio.view.components.FlatAppBar
import com.co.melrevio.view.components.WhatsappButton
import com.co.melrevio.view.theme.TraquiloTheme
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun TraquiloMapScreen(
    modifier: Modifier,
    showLoadingProgress: Boolean,
    devices: List<MapDevice>,
    isWhatsAppAllowed: Boolean,
    onProfileClicked: () -> Unit,
    onWhatsappButtonClicked: () -> Unit,
    onDeviceClicked: (Int) -> Unit,
)
{

    // The context is used only to load the marker drawables inside the map content.
    val self = LocalContext.current

    // Camera animations are suspend calls, so both camera lambdas launch them in this scope, which
    // lives as long as the composable.
    val coroutineScope = rememberCoroutineScope()

    // Starts at (0, 0). It seeds the initial camera position and later holds the last device the
    // camera was sent to.
    val locationState = remember { mutableStateOf(LatLng(0.0, 0.0) ) }
    // Becomes true once the camera has been fitted to all devices, so the automatic fit in the
    // LaunchedEffect below happens only once while this state is remembered.
    val firstCameraMotion = remember { mutableStateOf(false ) }

    // Estado de la posición de la cámara del mapa.
    val cameraPositionState = rememberCameraPositionState {
        // Runs only when the camera state is first created, so later writes to locationState do
        // not move the camera by themselves; moveCameraToVehicle animates it explicitly.
        position = CameraPosition.fromLatLngZoom(locationState.value, 10f)
    }

    // Constantes
    val TAG: String = "TraquiloMapScreen"

    // Zooms to 15, closer than the initial zoom of 10, over 1000 ms.
    val moveCameraToVehicle: (device: MapDevice) -> Unit = { device ->
        coroutineScope.launch(Dispatchers.Main) {
            Utils().printLog(TAG + ": moveCameraToVehicle: device = $device")

            locationState.value = device.getLatLng()

            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(locationState.value, 15f)
            cameraPositionState.animate(cameraUpdate, 1000)
        }
    }

    // Precondition: devices must be non-empty, because building bounds with no included point
    // throws. The only caller below checks this first.
    val moveCameraToIncludeAll: () -> Unit = {
        coroutineScope.launch(Dispatchers.Main) {
            Utils().printLog(TAG + ": moveCameraToIncludeAll")

            val builder = LatLngBounds.builder()
            devices.forEach {
                builder.include(it.getLatLng())
            }

            val bounds = builder.build()
            // Padding is in pixels. It is 200 when the WhatsApp button is shown and 150 otherwise,
            // so the bounds get a wider margin when the overlay is taller.
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, if (isWhatsAppAllowed) 200 else 150)
            cameraPositionState.animate(cameraUpdate, 1000)
        }
    }


    /****    Componente Lambda (Anidado)   ****/

    val mapView: @Composable () -> Unit = {
        GoogleMap(
            modifier = Modifier.fillMaxSize(),

            cameraPositionState = cameraPositionState,
            uiSettings = MapUiSettings(
                // --- Properties ---
                compassEnabled = true,
                zoomControlsEnabled = false
            ),
            contentPadding = PaddingValues(
                start = 0.dp,
                top = 8.dp,
                end = 0.dp,
                bottom = 200.dp
            )

        ) { // Content

            // An iconID of 0 selects the car marker, and any other value selects the dog marker.
            devices.forEach { device ->

                val iconResource = if (device.iconID == 0) R.drawable.ic_marker_car else R.drawable.ic_marker_dog

                // The drawable is converted to a bitmap again for each device every time the map
                // content recomposes.
                val bitmap: Bitmap = self.resources.getDrawable(iconResource, null).toBitmap()



                // The anchor (0.5, 0.5) centers the icon on the coordinate instead of placing its
                // bottom edge there. The position comes from the latitude and longitude fields,
                // not from getLatLng.
                Marker(
                    state = MarkerState(position = LatLng(device.latitude, device.longitude)),
                    anchor = Offset(0.5f, 0.5f),
                    icon = BitmapDescriptorFactory.fromBitmap(bitmap)
                )
            }
        }
    }


    // UI Layout
    Scaffold(
        topBar = {
            FlatAppBar(
                title = stringResource(id = R.string.title_devices),
                rightIconDrawableRes = R.drawable.ic_menu,
                onRightIconClicked = onProfileClicked
            )
        }
    ) {


        Column(
            modifier = modifier
                .padding(it)
                .background(Color.White)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {


            // BottomEnd alignment makes the button and card column float over the lower right of
            // the map. The map is drawn first, so it sits underneath.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.BottomEnd // Aquí, todo el contenido dentro de este composable se alineará al final (abajo) a la derecha.
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The map's bottom content padding of 200 dp equals the card list height, so
                    // camera targets and bounds fitting use the area above the cards.
                    mapView()
                }


                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {

                    // When the button is hidden, the card list sits directly at the bottom and
                    // moveCameraToIncludeAll uses the smaller 150-pixel padding.
                    if (isWhatsAppAllowed) {
                        WhatsappButton(
                            modifier = Modifier.padding(horizontal = 8.dp),
                            onClick = onWhatsappButtonClicked)
                    }

                    // onIconDeviceClicked gets a position that is used as an index into devices,
                    // so it must be within the list's range. onDeviceClicked is passed through
                    // unchanged.
                    DevicesCardList(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 8.dp,
                                top = 8.dp,
                                end = 8.dp,
                                bottom = 0.dp)
                            .height(200.dp),

                        showLoadingProgress = showLoadingProgress,

                         devices = devices,

                        onIconDeviceClicked = { position ->
                            moveCameraToVehicle(devices[position])
                        },

                        onDeviceClicked = onDeviceClicked

                    )
                }


            }
        }
    }


    // PARA OBSERVAR CAMBIOS
    LaunchedEffect(key1 = devices) {
        Utils().printLog(TAG +": devices")
        // The effect restarts whenever a new devices value arrives, but the fit runs only for the
        // first non-empty list. An empty list leaves the camera at (0, 0) with zoom 10.
        if (!firstCameraMotion.value && devices.isNotEmpty()) {
            moveCameraToIncludeAll()
            // Set right after the launch, not after the animation ends, because
            // moveCameraToIncludeAll returns as soon as its coroutine starts.
            firstCameraMotion.value = true
        }
    }

}


@Composable
@Preview(showSystemUi = true)
fun MapScreen_Preview()
{
    // All six samples share the coordinate (0, 0) and iconID 0, so their car markers overlap at
    // one point.
    val devices = ArrayList<MapDevice>()
    repeat(6) {
        devices.add(
            MapDevice(
                id = it,
                vehID = "",
                name = "Camioneta Demo",
                locName = "Avenida Ejemplo Cll 10",
                date = "",
                lastUpdate = "Hace 15 segundos",
                iconID = 0,
                latitude = 0.0,
                longitude = 0.0)
        )
    }

    val showLoadingProgress = remember {
        mutableStateOf(false)
    }

    TraquiloTheme {

        // Lambdas
        val onWhatsappButtonClicked: () -> Unit = remember(key1 = showLoadingProgress) {
            {
                // Luego de un retraso, ocultar el CircularProgressIndicator
                val handler = Handler(Looper.getMainLooper())
                // Posts to the main looper, so the state write runs on the UI thread 2000 ms after
                // the tap. The remember key is the remembered state object itself, so the lambda
                // is kept across recompositions.
                handler.postDelayed({
                    showLoadingProgress.value = false
                }, 2000) // 2000 milisegundos = 2 segundos
            }
        }

        TraquiloMapScreen(
            modifier = Modifier,
            showLoadingProgress = showLoadingProgress.value,
            devices = devices,
            isWhatsAppAllowed = true,
            onProfileClicked = { },
            onWhatsappButtonClicked = onWhatsappButtonClicked,
            onDeviceClicked = { })
    }
}
