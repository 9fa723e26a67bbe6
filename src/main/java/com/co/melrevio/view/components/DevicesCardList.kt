/*
 * Renders a card with rounded top corners that shows one of three contents: a small spinner while
 * loading, a scrollable list of device rows, or a message saying no devices are available. The
 * caller owns all the state. The card only reads the loading flag and the device list, and it
 * reports taps back as list positions through two callbacks. The three previews draw each state at
 * a fixed height of 200dp.
 */
package com.co.melrevio.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.co.melrevio.R
import com.co.melrevio.model.entities.MapDevice
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.view.theme.devicesCardContainer
import com.co.melrevio.view.theme.whatsappBorder

/**
 * The loading flag wins over the list, so the spinner shows even when devices is not empty. Both
 * callbacks get the row's position in devices, not the device id, so the caller must look it up in
 * the same list it passed in.
 */
@Composable
fun  DevicesCardList(
    modifier:Modifier,
    showLoadingProgress:Boolean,
    devices:List<MapDevice>,
    onIconDeviceClicked: (index:Int) -> Unit,
    onDeviceClicked: (index:Int) -> Unit,
){
    // Only the top corners are rounded (16dp, 16dp, 0dp, 0dp), so the bottom corners stay square.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp,16.dp,0.dp,0.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.devicesCardContainer
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        border = BorderStroke(1.dp,MaterialTheme.colorScheme.whatsappBorder)
    ){

        // Exactly one branch renders. Once this first test fails, the later checks of
        // !showLoadingProgress are always true, so only the emptiness of devices picks between the
        // list and the message.
        if(showLoadingProgress){
            Column (
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                CircularProgressIndicator(modifier = Modifier.size(20.dp))
            }
        } else if (devices.isNotEmpty() && !showLoadingProgress) {

                // The list fills the card and paints itself white, so the rows sit on white
                // instead of the card's container color. The container color and border show only
                // in the other two states.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    horizontalAlignment = Alignment.CenterHorizontally,

                    ){
                    // Rows are keyed by device id, so Compose keeps each row's state with its
                    // device when the list changes order. Ids must be unique, because LazyColumn
                    // rejects duplicate keys. Both the icon lambda and the trailing lambda forward
                    // the row index, so tapping the third row calls onDeviceClicked(2).
                    items(
                        count = devices.size,
                        key = {
                            devices[it].id
                        }
                    ) { index: Int ->
                            DeviceDetails(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(68.dp),
                                device = devices[index],
                                onIconDeviceClicked = {

                                    onIconDeviceClicked(index)


                                }) { onDeviceClicked(index) }
                    }


                }
        } else if (devices.isEmpty() && !showLoadingProgress) {
                Column (
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ){
                    // This shows only when loading is off and the list is empty.
                    Text(text = stringResource(R.string.not_available_devices))
                }
        }
    }


}

@Preview(
    showBackground = true,
    device = Devices.PIXEL_4
)
@Composable
fun DevicesCard_Preview(){

    // The three sample devices have ids 0, 1 and 2, which keeps the list keys distinct. This
    // preview draws the list state.
    val list = listOf(MapDevice(0,"","Camioneta Demo","Avenida Suba Cll 127","","Hace 15 segundos",0,0.0,0.0), MapDevice(1,"","Moto Demo","Avenida Suba Cll 119","","Hace 2 minutos",1,0.0,0.0), MapDevice(2,"","Carro Demo","Carrera 49 Cll 121","","Ahora",0,0.0,0.0))
    TraquiloTheme(
        content = { DevicesCardList(modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .height(200.dp), showLoadingProgress = false, devices =list , onIconDeviceClicked = {}, onDeviceClicked = {})},
    )

}

@Preview(
    showBackground = true,
    device = Devices.PIXEL_4
)
@Composable
fun DevicesCard_Preview2(){
    // Loading is on and the list is empty, so this preview draws the spinner.
    TraquiloTheme(
        content =  {DevicesCardList(modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .height(200.dp), showLoadingProgress = true, devices = listOf(), onIconDeviceClicked = {}, onDeviceClicked = {})}
    )
}


@Preview(
    showBackground = true,
    device = Devices.PIXEL_4
)
@Composable
fun DevicesCard_Preview3(){
    // Loading is off and the list is empty, so this preview draws the no-devices message.
    TraquiloTheme(
        content = {DevicesCardList(modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .height(200.dp), showLoadingProgress = false, devices = listOf(), onIconDeviceClicked = {}, onDeviceClicked = {})}
    )
}
