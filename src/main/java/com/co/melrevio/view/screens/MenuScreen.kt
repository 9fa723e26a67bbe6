/*
 * Builds a Compose menu screen with a header showing a logo and user details, a list of option
 * rows and a logout button, all drawn from parameters and reporting actions through callbacks.
 * Three confirmation dialogs are declared ahead of the Scaffold, and each is driven by its own
 * remembered Boolean flag that a control on the screen sets to true. The caller's logout and
 * biometrics callbacks are passed only as the dialogs' confirm actions. The biometrics switch
 * shows the caller's value and never flips it locally, so the caller must update biometricsEnable
 * from those callbacks for the switch to move. RowButton draws every option row, both the plain
 * ones and the one with the switch.
 */
package com.co.melrevio.view.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.co.melrevio.R
import com.co.melrevio.view.components.FlatAppBar
import com.co.melrevio.view.components.dialogs.CustomAlertDialog
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.view.theme.devicesNameFont
import com.co.melrevio.view.theme.divisor
import com.co.melrevio.view.theme.generalFont
import com.co.melrevio.view.theme.logoutButtonContainer

/**
 * Holds no state of its own besides the three dialog flags: every shown value comes from
 * parameters, and every callback except onCloseClicked defaults to a no-op, so a caller can wire
 * only the actions it needs.
 */
@Composable
fun MenuScreen(
    modifier: Modifier,
    userName: String,
    userType: String,
    appVersion: String,
    biometricsAvailable: Boolean,
    biometricsEnable: Boolean,
    onCloseClicked: () -> Unit,
    onNotificationsClicked: () -> Unit = { },
    onTermsClicked: () -> Unit = { },
    onDataTreatmentPoliticsClicked: () -> Unit = { },
    onBiometricsEnableClicked: () -> Unit = { },
    onBiometricsDisableClicked: () -> Unit = { },
    onLogoutClicked: () -> Unit = { },
){
    // Set only by the logout button; onLogoutClicked is wired to onConfirm, so pressing the button
    // alone opens this dialog and never calls onLogoutClicked directly.
    val showDialog = remember { mutableStateOf(false) }
    CustomAlertDialog(
        showDialog = showDialog,
        title = stringResource(R.string.title_sure_command),
        msg = stringResource(R.string.msg_sure_close_session),
        bottomLineColor = Color.Red,
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        showConfirmButton = true,
        onConfirm = onLogoutClicked,
    )

    // Raised when the switch is turned on; this call passes neither dismissOnClickOutside nor
    // showDismissButton, so both take CustomAlertDialog's defaults, and the app name string is
    // inserted into the warning message as a format argument.
    val showEnableBiometricsDialog = remember { mutableStateOf(false) }
    CustomAlertDialog(
        showDialog = showEnableBiometricsDialog,
        title = stringResource(R.string.title_sure_command),
        msg = stringResource(R.string.biometrics_warning_msg, stringResource(R.string.app_name)),
        bottomLineColor = Color.Red,
        dismissOnBackPress = true,
        showConfirmButton = true,
        confirmButtonText = stringResource(R.string.biometrics_warning_understood),
        onConfirm = onBiometricsEnableClicked,
    )

    // Raised when the switch is turned off; it shows both accept and cancel buttons, and only the
    // accept path reaches onBiometricsDisableClicked.
    val showDisableBiometricsDialog = remember { mutableStateOf(false) }
    CustomAlertDialog(
        showDialog = showDisableBiometricsDialog,
        title = stringResource(R.string.important),
        msg = stringResource(R.string.biometrics_disable_dialog_msg),
        bottomLineColor = Color.Red,
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        showConfirmButton = true,
        showDismissButton = true,
        confirmButtonText = stringResource(R.string.biometrics_disable_accept),
        dismissButtonText = stringResource(R.string.biometrics_disable_cancel),
        onConfirm = onBiometricsDisableClicked,
    )
    // The close icon in the top bar calls onCloseClicked directly, with no confirmation dialog.
    Scaffold(
        topBar = {
            FlatAppBar(title = stringResource(R.string.menu),
                rightIconDrawableRes = R.drawable.ic_close3,
                rightIconSize = 12.dp,
                onRightIconClicked = onCloseClicked)
        })
    { padding ->
        Column(
            modifier = modifier.padding(padding).background(Color.White).fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The whole menu lives in one item, so it scrolls as a single block and no row is
            // composed or recycled on its own.
            LazyColumn {
                item {
                    Row(Modifier.fillMaxWidth().padding(24.dp), verticalAlignment = Alignment.CenterVertically) {
                        Image(painter = painterResource(id = R.drawable.logo),
                            contentDescription = null,
                            modifier = Modifier.size(70.dp),)

                        Spacer(Modifier.width(16.dp))

                        // Name, user type and version are stacked in that order, stepping down
                        // from 16 to 14 to 12 sp.
                        Column(modifier =  Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start) {
                            Text(text = userName,
                                color = MaterialTheme.colorScheme.generalFont,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold)
                            Text(text = userType,
                                color = MaterialTheme.colorScheme.generalFont,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal)
                            Text(text = appVersion,
                                color = MaterialTheme.colorScheme.generalFont,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Light)

                        }
                    }


                    RowButton(
                        text = stringResource(R.string.notifications_summary),
                        onClick = onNotificationsClicked
                    )
                    RowButton(
                        text = stringResource(R.string.termAndConditions),
                        onClick = onTermsClicked
                    )
                    RowButton(
                        text = stringResource(R.string.dataTreatmentPolitics),
                        onClick = onDataTreatmentPoliticsClicked
                    )
                    // The switch's checked state comes from biometricsEnable, and its change
                    // handler only opens a dialog: turning it on passes true and raises the enable
                    // dialog, turning it off raises the disable dialog. The switch therefore stays
                    // where it was until the caller changes biometricsEnable. With
                    // biometricsAvailable false the switch is shown disabled. onClick is empty
                    // because RowButton ignores row clicks whenever the switch is visible.
                    RowButton(
                        text = stringResource(R.string.biometrics_use_option),
                        switchVisible = true,
                        switchEnable = biometricsAvailable,
                        switchChecked = biometricsEnable,
                        onSwitchCheckedChange = {
                            if (it) {
                                showEnableBiometricsDialog.value = true
                            } else {
                                showDisableBiometricsDialog.value = true
                            }
                        },
                        onClick = { },
                    )

                    Row(modifier = Modifier.padding(32.dp).fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center ,
                        verticalAlignment = Alignment.Top) {
                        // This button only sets the flag that opens the logout confirmation
                        // dialog.
                        Button(onClick = { showDialog.value = true },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.logoutButtonContainer,
                            ),
                            content = {
                                Text(text = stringResource(R.string.log_out),
                                    color = MaterialTheme.colorScheme.generalFont,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one menu option: a fixed icon, a label, an optional switch and a thin divider under the
 * row.
 */
@Composable
fun RowButton(
    text: String,
    switchVisible: Boolean = false,
    switchEnable: Boolean = false,
    switchChecked: Boolean = false,
    onSwitchCheckedChange: (Boolean) -> Unit = {},
    onClick: () -> Unit,
) {
    // When a switch is shown the row gets no click handler, so taps on the label do nothing and
    // the Switch is the only control. Otherwise the whole row calls onClick.
    val columnClickable =
        if (switchVisible) {
            Modifier
        } else {
            Modifier.clickable(onClick = onClick)
        }
    // The click modifier is chained after the horizontal padding, so the clickable area and its
    // ripple cover the padded content and not the 16 dp margins.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
        .then(columnClickable),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.height(50.dp),
            verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(id = R.drawable.ic_mark),
                contentDescription = null,
                modifier = Modifier.size(28.dp),)

            Spacer(Modifier.width(8.dp))

            // Weight 1 gives the label all width left after the icon and spacer, which pushes the
            // switch to the end edge and makes a long label shrink instead of crowding the switch
            // out.
            Text(text = text,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.devicesNameFont,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal)

            // switchEnable, switchChecked and onSwitchCheckedChange are read only inside this
            // branch and have no effect when switchVisible is false.
            if (switchVisible) {
                Switch(
                    checked = switchChecked,
                    enabled = switchEnable,
                    onCheckedChange = onSwitchCheckedChange,
                    colors = SwitchDefaults.colors(
                        uncheckedTrackColor = Color(0xFFDDDDDD),
                        uncheckedBorderColor = Color(0xFFDDDDDD),
                    ),
                )
            }
        }

        // A 0.5 dp spacer filled with the divisor color acts as the divider under each row, inset
        // by the Column's horizontal padding.
        Spacer(modifier = Modifier.background(MaterialTheme.colorScheme.divisor)
            .fillMaxWidth().height(0.5.dp),)
    }
}

@Composable
@Preview
fun MenuScreen_Preview() {
    // Keeps the biometrics flag in local state and flips it from the confirm callbacks, acting as
    // the caller, so toggling the switch and confirming in the preview moves it.
    val biometricsEnableState = remember { mutableStateOf(false) }
    TraquiloTheme {
        MenuScreen(
            modifier = Modifier,
            userName = "Mariana",
            userType = "Tipo usuario: Admin",
            appVersion = "3.0.14",
            biometricsAvailable = true,
            biometricsEnable = biometricsEnableState.value,
            onCloseClicked = { },
            onBiometricsEnableClicked = { biometricsEnableState.value = true },
            onBiometricsDisableClicked = { biometricsEnableState.value = false },
        )
    }
}
