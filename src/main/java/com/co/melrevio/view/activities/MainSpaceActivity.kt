/*
 * Hosts the main screen: a bottom navigation bar bound to the navigation host, plus a blur overlay
 * that appears while help is requested. On creation it configures three view models, checks for
 * app updates, creates notification channels, subscribes the activity to the broadcast receiver of
 * each entry in AppSpace.bleDeviceContainerList, and then attaches the LiveData observers. Help
 * visibility flows from helpViewModel.mShowHelp into showHelpFragment. Tapping the overlay sets
 * that value back to false. A successful PushRepository unsubscribe callback ends the session and
 * opens login, and a cancelled update result also closes the session.
 */
package com.co.melrevio.view.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityMainSpaceBinding
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.repositories.PushRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.viewModel.DevicesViewModel
import com.co.melrevio.viewModel.HelpViewModel
import com.co.melrevio.viewModel.MainActivityViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import eightbitlab.com.blurview.BlurAlgorithm
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur

class MainSpaceActivity                 : AppCompatActivity(),
        PushRepository.OnListenerUnSubscribeUserDevice{

    private lateinit var binding: ActivityMainSpaceBinding
    private lateinit var navView :BottomNavigationView

    private val debugTag = MainSpaceActivity::class.simpleName

    private val mainActivityViewModel : MainActivityViewModel by viewModels()
    private val helpViewModel : HelpViewModel by viewModels()
    private val devicesViewModel : DevicesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainSpaceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        navView = binding.navView

        mainActivityViewModel.config(this)
        helpViewModel.config()
        devicesViewModel.config()

        // The controller is looked up by view id, so this must stay after setContentView, or the
        // navigation host is not found.
        val navController = findNavController(R.id.nav_host_fragment_activity_main_space)

        navView.setupWithNavController(navController)

        mainActivityViewModel.checkAppUpdates(this)

        setBlurView()

        // Writing false here makes the mShowHelp observer hide the overlay.
        binding.blurView.setOnClickListener {
            helpViewModel.mShowHelp.value = false
        }

        Utils().createNotificationChannels(this)

        for (item in AppSpace.bleDeviceContainerList) {
            item.subscribeActivityToBroadcastReceiver(this)
        }

        // Observers are attached only after the view models are configured above.
        setLiveDataHandlers()

        lifecycle.addObserver(ActivityObserver())
    }

    private fun setLiveDataHandlers(){
        // The emitted value is ignored, so every emission, online or offline, schedules its own
        // request 2000 ms later on the main looper.
        mainActivityViewModel.mIsOffline.observe(this){

            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                devicesViewModel.requestDataMobileConsoleFleetIfReady()
            }, 2000L)
        }

        helpViewModel.mShowHelp.observe(this){
            showHelpFragment(it)
        }
    }

    /**
     * Because navView is bound through setupWithNavController, changing the selected id navigates
     * to the mobiles destination.
     */
    fun startFragmentMobile(){
        navView.selectedItemId = R.id.navigation_mobiles
    }

    private fun showHelpFragment(show:Boolean){
        Utils().printLog("$debugTag: mShowHelp = $show")
        // Blurring is switched on only while the overlay is visible and switched off when it is
        // gone.
        if (show) {
            binding.blurView.visibility = View.VISIBLE
            binding.blurView.setBlurEnabled(true)
        } else {
            binding.blurView.visibility = View.GONE
            binding.blurView.setBlurEnabled(false)
        }
    }

    override fun onResume() {
        super.onResume()
        AppSpace.instanceApp.currentActivity = this
    }

    override fun onPause() {
        super.onPause()
        // Only currentFragment is cleared here, so currentActivity keeps pointing at this activity
        // after it pauses.
        AppSpace.instanceApp.currentFragment = null
    }

    private fun setBlurView() {

        // The window background is used as the frame clear drawable for the blurred capture of the
        // root view.
        val windowBackground = window.decorView.background

        val blurAlgorithm = getBlurAlgorithm()

        binding.blurView.setupWith(binding.root as ViewGroup, blurAlgorithm)
            .setFrameClearDrawable(windowBackground)
            .setBlurRadius(5F)
    }

    private fun getBlurAlgorithm() : BlurAlgorithm{
        // API 31 (S) and later use RenderEffectBlur, and earlier versions fall back to
        // RenderScriptBlur, which needs this Context.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            RenderEffectBlur()
        }else{
            RenderScriptBlur(this)
        }
    }

    override fun onResponseSuccessUnSubscribeUserDevice(response: Err) {
        // Only codeField 0 logs out; any other code leaves the session untouched.
        if (response.codeField == 0) {

            val prefs: ManagerPreferences = ManagerPreferences()

            prefs.putBoolean(this,"INIT_SESSION",false)

            // The task's activities are finished before login starts, so back navigation cannot
            // return to the main screen.
            finishAffinity()

            startActivity(Utils().getLoginIntent(this))
        }
    }

    override fun onResponseErrorUnSubscribeUserDevice(error: Int, message: String) {
        Utils().showCustomToast(resources.getString(R.string.error_login_no_internet))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Utils().printLog("$debugTag: requestCode: $requestCode, resultCode = $resultCode")

        // 67: result of the app update request
        if (requestCode == 67) {
            // Result codes other than OK and CANCELED are ignored. On cancel, the update is marked
            // as cancelled before the session is closed.
            when (resultCode) {
                RESULT_OK -> {
                    Utils().printLog("$debugTag: REQUEST_CODE_UPDATE_APP: accepted")
                }
                RESULT_CANCELED -> {
                    Utils().printLog("$debugTag: REQUEST_CODE_UPDATE_APP: canceled")
                    mainActivityViewModel.updateCancelled()
                    mainActivityViewModel.closeSession(this)
                }
            }
        }
    }
}
