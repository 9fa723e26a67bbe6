/*
 * Holds one composable lambda, run inside a RowScope, that shows the close-session string resource
 * as text.
 */
package com.co.melrevio.view.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.co.melrevio.R

/**
 * As a top-level val, it is created once and the same lambda instance is shared by every caller.
 */
internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.close_session),
        modifier = Modifier.padding(horizontal = 16.dp),
    )
}
