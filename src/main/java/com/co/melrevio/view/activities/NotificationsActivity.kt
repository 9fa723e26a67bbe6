/*
 * Shows the user's notification events in a Compose screen themed with TraquiloTheme. After
 * vm.config(), the screen collects the view model's mUserEvents as state, so it recomposes
 * whenever that stream emits, and the back action finishes the activity.
 */
package com.co.melrevio.view.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.co.melrevio.view.screens.NotificationsScreen
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.viewModel.NotificationsViewModel
import kotlinx.coroutines.launch

class NotificationsActivity : ComponentActivity() {
    private val vm: NotificationsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Configures the view model before setContent first reads mUserEvents.
        vm.config()

        setContent {
            TraquiloTheme {
                NotificationsScreen(
                    modifier = Modifier,
                    events = vm.mUserEvents.collectAsState(),
                    onBackClicked = {
                        finish()
                    }
                )
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }
    }

}
