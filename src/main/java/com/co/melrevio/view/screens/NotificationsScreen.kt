/*
 * Shows the notifications summary screen: an app bar whose left back icon calls the caller's
 * callback, over a body chosen from the observed list of user events. A null list shows a loading
 * spinner, an empty list shows a sad face and a message, and any other list shows one event row
 * per entry in a lazy list. Callers pass a Compose State, such as one from collectAsState on a
 * flow. The three previews feed it null, an empty list and three sample events, one per branch.
 */
package com.co.melrevio.view.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.co.melrevio.R
import com.co.melrevio.model.roomdao.EventsUser
import com.co.melrevio.view.components.EventDetails
import com.co.melrevio.view.components.FlatAppBar
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.view.theme.devicesBodyFont

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The body reads events on each recomposition, so a new value in the State redraws the screen with
 * no further call from the caller.
 */
@Composable
@Suppress("FunctionName")
fun NotificationsScreen(modifier: Modifier, events: State<List<EventsUser>?>,
                        onBackClicked: () -> Unit)
{
    // The content column is inset by the Scaffold's paddingValues so it starts below the top bar
    // instead of under it.
    Scaffold(topBar = {
        FlatAppBar(
            title = stringResource(R.string.notifications_summary),
            leftIconDrawableRes = R.drawable.ic_back2, onLeftClicked = onBackClicked)
    }) { paddingValues ->
        Column(modifier.padding(paddingValues).background(Color.White).fillMaxSize(),
               verticalArrangement = Arrangement.Top,
               horizontalAlignment = Alignment.CenterHorizontally) {
            // Copying the value into a local lets the null and isEmpty checks smart-cast it.
            // Reading it inside composition subscribes this scope to later changes.
            val list = events.value
            when {
                // Null means no data yet and gets the spinner, which is distinct from an empty
                // result.
                list == null -> Column(Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(Modifier.size(40.dp))
                }
                list.isEmpty() -> Column(Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    // One theme colour is shared by the face and the message so they match.
                    val color = MaterialTheme.colorScheme.devicesBodyFont
                    Text(":(", Modifier.padding(horizontal = 8.dp), color, fontSize = 80.sp,
                        lineHeight = 20.sp, fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center, maxLines = 1)
                    Text(stringResource(R.string.not_available_notifications),
                        Modifier.padding(horizontal = 12.dp).width(200.dp),
                        color, fontSize = 16.sp,
                        lineHeight = 20.sp, fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center)
                }
                else -> LazyColumn {
                    // Rows are keyed by event id, so ids must be unique within the list. A
                    // duplicate key makes LazyColumn throw. For example, ids 0, 1 and 2 in the
                    // third preview give three distinct keys.
                    items(events.value!!.size, key = { index -> events.value!![index].id }) { index ->
                        EventDetails(Modifier, events.value!![index])
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
@Suppress("FunctionName")
fun NotificationsScreen_Preview1()
{
    // The flow starts at null and never emits, so this preview stays on the spinner branch.
    val flow = MutableStateFlow<List<EventsUser>?>(null)
    TraquiloTheme {
        NotificationsScreen(modifier = Modifier, events = flow.collectAsState()) { }
     }
}

@Preview(showBackground = true)
@Composable
@Suppress("FunctionName")
fun NotificationsScreen_Preview2()
{
    // An empty list that is not null selects the no-notifications message branch.
    val flow = MutableStateFlow<List<EventsUser>>(emptyList())
    TraquiloTheme {
        NotificationsScreen(modifier = Modifier, events = flow.collectAsState()) { }
    }
}

@Preview(showBackground = true)
@Composable
@Suppress("FunctionName")
fun NotificationsScreen_Preview3()
{
    // Three events with ids 0, 1 and 2 reach the else branch and render three EventDetails rows.
    val flow = MutableStateFlow(listOf(
        EventsUser(0, 0, 0,
            "Sin conexión", 0, null,
            null, "Hace 15 segundos", null,
            0.0, 0.0, 0,
            null, 0, 0,
            null, null, null,
            null, "Carro Demo", false,
            null, null 
        ),
        EventsUser(1, 0, 0,
            "Batería baja de dispositivo", 0, null,
            null, "Hace 2 horas", null,
            0.0, 0.0, 0,
            null, 0, 0,
            null, null, null,
            null, "Camioneta Demo", false,
            null, null 
        ),
        EventsUser(2, 0, 0,
            "Dispositivo encendido", 0, null,
            null, "Hace 2 horas", null,
            0.0, 0.0, 0,
            null, 0, 0,
            null, null, null,
            null, "Pavarotti", false,
            null, null 
        )
    ))
    TraquiloTheme {
        NotificationsScreen(modifier = Modifier, events = flow.collectAsState()) { }
    }
}
