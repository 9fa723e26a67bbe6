/*
 * Shows the menu screen and routes its actions. onCreate calls the view model's config(), then
 * draws MenuScreen from five view model state flows, passing callbacks that either call the view
 * model or open pages from this activity. Two coroutines collect the goTo and mToast flows while
 * the activity is at least started. Each value is acted on, then a reset call goes back to the
 * view model. Terms and data policy links open WebViewActivity with a title and a URL as extras.
 */
package com.co.melrevio.view.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.co.melrevio.R
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.screens.MenuScreen
import com.co.melrevio.view.theme.TraquiloTheme
import com.co.melrevio.viewModel.MenuViewModel
import kotlinx.coroutines.launch

class MenuActivity : ComponentActivity(){
    private val vm:MenuViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model outlives configuration changes, so on rotation config() runs again on the
        // same instance.
        vm.config()

        setContent {
            TraquiloTheme {
                // Each collectAsState makes the block below recompose when its flow emits, so
                // MenuScreen always gets the latest values.
                val userName = vm.mUserName.collectAsState()
                val userType = vm.mUserType.collectAsState()
                val appVersion = vm.mAppVersion.collectAsState()
                val isShowBiometrics = vm.mBiometricsAvailable.collectAsState()
                val biometricsChecked = vm.mBiometricsChecked.collectAsState()

                MenuScreen(
                    modifier = Modifier,
                    userName = userName.value,
                    userType = userType.value,
                    appVersion = appVersion.value,
                    biometricsAvailable = isShowBiometrics.value,
                    biometricsEnable = biometricsChecked.value,
                    onCloseClicked = ::finish,
                    onNotificationsClicked = vm::goToNotifications,
                    onTermsClicked = ::goToTermsAndConditions,
                    onDataTreatmentPoliticsClicked = ::goToDataTreatmentPolitics,
                    onBiometricsEnableClicked = {
                        vm.setLoginWithBiometrics(true)
                    },
                    onBiometricsDisableClicked = {
                        vm.setLoginWithBiometrics(false)
                    },
                    onLogoutClicked = vm::closeSession,
                )
            }
        }

        lifecycleScope.launch {
            // Collection stops when the activity stops and starts again on start, so no navigation
            // or toast fires while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.goTo.collect {
                    when (it) {
                        MenuRoutes.NOTIFICATIONS -> {
                            val intent = Intent(this@MenuActivity, NotificationsActivity::class.java)
                            startActivity(intent)
                        }

                        MenuRoutes.LOGIN -> {
                            val intent = Intent(this@MenuActivity, LoginActivity::class.java)
                            startActivity(intent)
                            // Finishes this activity and those below it with the same affinity, so
                            // Back from login cannot return to an ended session.
                            finishAffinity()
                        }
                    }
                    // Runs after either route is handled, so the view model's route is cleared
                    // each time.
                    vm.resetGoTo()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED){
                vm.mToast.collect {
                    // A new Utils instance is created for each toast.
                    Utils().showToast(this@MenuActivity, it)

                    // Clears the message in the view model once it is shown.
                    vm.resetToast()
                }
            }
        }
    }


    /**
     * Gets its title and URL from string resources, so they follow the device locale.
     */
    private fun goToTermsAndConditions() {
        val title = getString(R.string.termAndConditions)
        val url = resources.getString(R.string.url_terms_and_conditions)
        goToURL(title, url)
    }

    private fun goToDataTreatmentPolitics() {
        val title = getString(R.string.dataTreatmentPolitics)
        val url = resources.getString(R.string.url_politic_data)
        goToURL(title, url)
    }

    /**
     * The extras go out under the keys spelled exactly as shown, misspelling included.
     */
    private fun goToURL(title: String, url: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("TITTLE_NOTIFICATION", title)
        intent.putExtra("URL_NOTIFICATION", url)
        startActivity(intent)
    }
}
