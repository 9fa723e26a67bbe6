/*
 * Shows a 300 dp dialog card with rounded top corners, a shadow, a themed border, a white
 * background and a colored strip under the caller's content. Whether it is visible depends on a
 * shared MutableState<Boolean>. The dialog is composed only while that flag is true. A back press
 * or outside tap, when allowed, sets the flag to false and then calls onDismiss. The preview owns
 * the flag, starts with it true, and has a button behind the dialog that sets it back to true.
 */
package com.co.melrevio.view.components.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.view.theme.devicesCardBorder

@Composable
fun CustomDialog(
    showDialog: MutableState<Boolean>,
    onDismiss: () -> Unit,
    bottomLineColor: Color = Color.Red,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    content: @Composable () -> Unit
) {
    // Reading the flag here makes this composable recompose when it changes, so setting it to
    // false removes the Dialog.
    if (showDialog.value) {
        Dialog(
            onDismissRequest = {
                showDialog.value = false
                onDismiss()
            },
            properties = DialogProperties(
                dismissOnBackPress = dismissOnBackPress,
                dismissOnClickOutside = dismissOnClickOutside,
                usePlatformDefaultWidth = false
            )
        ) {
            // Only the top corners are rounded, so the bottom stays square and the colored strip
            // runs straight from edge to edge.
            val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            // Modifier order matters here: the shadow comes before clip so it is not cut away, and
            // clip comes before background so the white fill and the children follow the rounded
            // shape.
            Box(
                modifier = Modifier
                    .shadow(elevation = 8.dp, shape = shape)
                    .width(300.dp)
                    .clip(shape)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.devicesCardBorder,
                        shape = shape
                    )
                    .background(Color.White),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.width(300.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Caller content goes first, and the stripe column comes after it, so the
                    // stripe always sits below whatever content is passed in.
                    content()
                    //Colored line at the bottom
                    Column(
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // fillMaxWidth takes the 300 dp maximum from the outer column, so the
                        // stripe is 300 × 4 dp.
                        Spacer(
                            Modifier
                                .background(bottomLineColor)
                                .fillMaxWidth()
                                .height(4.dp)
                        )
                    }
                }
            }
        }
    }
}

@Composable
@Preview
fun CustomDialog_Preview() {
    // Starting at true means the dialog is already open when the preview is rendered.
    val showDialog = remember { mutableStateOf(true) }
    TraquiloTheme {
        if (showDialog.value) {
            // bottomLineColor is left at its default red, which matches the warning icon's tint.
            CustomDialog(showDialog = showDialog, onDismiss = { showDialog.value = false }) {
                //Text and icon
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .height(100.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    androidx.compose.material3.Icon(
                        Icons.Default.Warning,
                        contentDescription = "Warning Icon",
                        tint = Color.Red,
                        modifier = Modifier
                            .size(48.dp)
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(
                        text = "Esto es un dialogo de ejemplo. \nPara mostrar agregar un boolean y asignarlo a visible",
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }

        // The Dialog opens in its own window, so it stays above this full-size column even though
        // the column is composed after it.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // After a dismissal, this button sets the shared flag to true again, which reopens the
            // dialog.
            Button(
                onClick = { showDialog.value = true }
            ) {
                Text(text = "Show Dialog")
            }
        }
    }
}
