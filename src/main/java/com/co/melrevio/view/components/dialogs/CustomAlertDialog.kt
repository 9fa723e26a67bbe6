/*
 * Shows a titled alert with a message, a close icon and up to two optional buttons, all placed
 * inside CustomDialog, which gets the visibility state, the dismiss callback and the dismissal
 * flags. Every close path in this layout sets the shared showDialog state to false before it runs
 * its callback. The preview function drives three instances from their own remembered states and
 * gives each one a button that opens it.
 */
package com.co.melrevio.view.components.dialogs

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.view.theme.confirmDialogButtonColors
import com.co.melrevio.view.theme.dismissDialogButtonColors

/**
 * The defaults show neither button, so this layout closes only through the close icon. The
 * back-press and outside-click flags go to CustomDialog unchanged. The default button labels come
 * from stringResource, which works here because the function is composable.
 */
@Composable
fun CustomAlertDialog(
    showDialog: MutableState<Boolean>,
    title: String,
    msg: String,
    bottomLineColor: Color = Color.Red,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    showConfirmButton: Boolean = false,
    showDismissButton: Boolean = false,
    confirmButtonText: String = stringResource(id = R.string.text_yes_cmd),
    dismissButtonText: String = stringResource(id = R.string.text_no_cmd),
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {

    // The same onDismiss is given to CustomDialog and is also called by this layout's close icon
    // and dismiss button.
    CustomDialog(showDialog = showDialog, onDismiss = onDismiss, bottomLineColor = bottomLineColor,
        dismissOnBackPress = dismissOnBackPress, dismissOnClickOutside = dismissOnClickOutside) {

        Row(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the title all the width left in the row, which keeps the 16dp close
            // icon at the end however long the title is.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
            Image(
                painter = painterResource(id = R.drawable.ic_close2),
                contentDescription = null,
                modifier = Modifier
                    .clickable {
                        // The state is set to false before onDismiss runs, so the callback already
                        // sees the dialog marked as closed.
                        showDialog.value = false
                        onDismiss()
                    }
                    .size(16.dp)
            )
        }

        // The 12dp side padding differs from the header's 16dp, so the message starts slightly
        // left of the title.
        Text(
            text = msg,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start
        )

        // Centered arrangement keeps the buttons in the middle whether zero, one or two are shown.
        // With neither, the row still adds 24dp of vertical padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            if (showConfirmButton) {

                // The state is cleared before onConfirm runs, matching the close icon's order.
                Button(
                    onClick = {
                        showDialog.value = false
                        onConfirm()
                    },
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .height(30.dp),
                    shape = RoundedCornerShape(20) ,
                    colors = confirmDialogButtonColors,
                    contentPadding = PaddingValues(0.dp)
                ) {

                    Text(
                        text = confirmButtonText,
                        modifier = Modifier.padding(horizontal = 8.dp),
                        fontSize = 12.sp,
                    )

                }
            }

            if (showDismissButton) {
                // Padding on an empty Spacer gives it 16dp of width (8dp each side). Together with
                // each button's 4dp side padding, the gap between the two buttons is 24dp. The
                // spacer is added only with the dismiss button, so a dismiss button shown alone
                // sits off center.
                Spacer(modifier = Modifier.padding(8.dp))
                Button(
                    onClick = {
                        showDialog.value = false
                        onDismiss()
                    },
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .height(30.dp),
                    shape = RoundedCornerShape(20) ,
                    colors = dismissDialogButtonColors,
                    contentPadding = PaddingValues(0.dp)
                ) {

                    Text(
                        text = dismissButtonText,
                        modifier = Modifier.padding(horizontal = 8.dp),
                        fontSize = 12.sp
                    )

                }
            }
        }

        // 4dp padding on every side gives 8dp of space below the buttons.
        Spacer(modifier = Modifier.padding(4.dp))
    }
}

/**
 * The two annotations render the same preview in light and in night UI mode.
 */
@Preview(name = "LIGHT MODE", showBackground = true, showSystemUi = true)
@Preview(
    name = "DARK MODE",
    showBackground = true,
    showSystemUi = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun TravelScreen_Preview() {

    val showDialog1 = remember { mutableStateOf(false) }
    val showDialog2 = remember { mutableStateOf(false) }
    // Only the third state starts true, so the static preview shows the dialog with both buttons
    // open.
    val showDialog3 = remember { mutableStateOf(true) }

    TraquiloTheme {

        CustomAlertDialog(
            showDialog = showDialog1,
            title = "Title",
            msg = "This is a long long long long long long long long long long long long long long long long long long long long long long long long long long long long long long long long message of the dialog",
        )

        // Shows the confirm button alone with a green bottom line, so tapping confirm runs the
        // default empty onConfirm.
        CustomAlertDialog(
            showDialog = showDialog2,
            title = "Title",
            msg = "This is a long long long long long long long long long long long long long long long long long long long long long long long long long long long long long long long long message of the dialog",
            bottomLineColor = Color.Green,
            showConfirmButton = true
        )

        CustomAlertDialog(
            showDialog = showDialog3,
            title = "Title",
            msg = "This is a long long long long long long long long long long long long long long long long long long long long long long long long long long long long long long long long message of the dialog",
            bottomLineColor = Color.Blue,
            showConfirmButton = true,
            showDismissButton = true
        )

        // The buttons in this column set their dialog's state to true, which reopens it in
        // interactive preview after it has been closed.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Button(onClick = { showDialog1.value = true }) {
                Text(text = "SHOW DIALOG 1")
            }

            Button(onClick = { showDialog2.value = true }) {
                Text(text = "SHOW DIALOG 2")
            }

            Button(onClick = { showDialog3.value = true }) {
                Text(text = "SHOW DIALOG 3")
            }

        }

    }

}
