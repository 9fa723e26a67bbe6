/*
 * Sets up the app's light Material 3 theme and a set of extra named colors. TraquiloTheme wraps
 * content in MaterialTheme with a light scheme whose primary and secondary both come from
 * primaryBlue. The ColorScheme extension properties never read their receiver, so each returns the
 * same fixed color whatever scheme is active. Their getters and the button-color getters are
 * @Composable, so they can only be read inside composition.
 */
package com.co.melrevio.view.theme

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Every role other than primary and secondary keeps lightColorScheme's defaults, and no dark
 * scheme is defined.
 */
private val LightColorScheme = lightColorScheme(
    primary = primaryBlue,
    secondary = primaryBlue
)

/**
 * Color(Long) takes ARGB, so the leading FF makes each of these colors fully opaque.
 */
val ColorScheme.generalFont: Color
    @Composable get() = Color(0xFF1A1A1A)

/**
 * This always matches the scheme's primary, because both read primaryBlue.
 */
val ColorScheme.topBarColor: Color
    @Composable get() = primaryBlue

val ColorScheme.topBarButtonContainer: Color
    @Composable get() = Color(0xFFFFFFFF)

val ColorScheme.topBarButtonContent: Color
    @Composable get() = Color(0xFF1A1A1A)

val ColorScheme.topBarButtonBorder: Color
    @Composable get() = Color(0xFF898989)

val ColorScheme.whatsappBorder: Color
    @Composable get() = Color(0xFFB9B9B9)

val ColorScheme.whatsappIcon: Color
    @Composable get() = Color(0xFFFFFFFF)

val ColorScheme.whatsappContainer: Color
    @Composable get() = Color(0xFF3174B5)

val ColorScheme.devicesCardBorder: Color
    @Composable get() = Color(0xFFB9B9B9)

val ColorScheme.devicesCardContainer: Color
    @Composable get() = Color(0xFFFFFFFF)

val ColorScheme.devicesNameFont: Color
    @Composable get() = Color(0xFF1D4C7C)

val ColorScheme.devicesBodyFont: Color
    @Composable get() = Color(0xFF1A1A1A)

val ColorScheme.arrowIcon: Color
    @Composable get() = Color(0xFF1A1A1A)

val ColorScheme.divisor: Color
    @Composable get() = Color(0xFF898989)

val ColorScheme.logoutButtonContainer: Color
    @Composable get() = Color(0xFF3174B5)

@Composable
fun TraquiloTheme(
    content: @Composable () -> Unit
) {
    // Only colorScheme is passed, so typography and shapes stay at MaterialTheme's defaults.
    MaterialTheme(
        colorScheme = LightColorScheme,
        content = content
    )
}

val dismissDialogButtonColors: ButtonColors
    @Composable get() = ButtonDefaults.buttonColors(
        containerColor = Color(0xFFC3C7CA),
        contentColor = Color(0xFFFFFFFF),
        disabledContainerColor = Color(0xFFDDE1E4),
        disabledContentColor = Color(0xFF313131)
    )

val confirmDialogButtonColors: ButtonColors
    @Composable get() = ButtonDefaults.buttonColors(
        containerColor = Color(0xFF3174B5),
        contentColor = Color(0xFFFFFFFF),
        disabledContainerColor = Color(0xFF7794AF),
        disabledContentColor = Color(0xFF888888)
    )
