package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.session.TraquiloSessionManager
import com.co.melrevio.repositories.AppConfigRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.activities.MenuRoutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the menu screen state as read-only StateFlows; config fills them once in the background.
 */
class MenuViewModel(application: Application) : AndroidViewModel(application) {


    /** Log TAG  */
    private val debugTag = this::class.simpleName?:""

    /**
     * Taken from the application when the ViewModel is built, so every call below goes through
     * this one session manager.
     */
    private val sessionManager : TraquiloSessionManager = AppSpace.getTraquiloSessionManager(getApplication())

    /** go to login activity command  */
    private val _mGoToLogin = MutableStateFlow(false)
    /**
     * Observers only get the read-only view, so only this class changes the value.
     */
    val mGoToLogin = _mGoToLogin.asStateFlow()

    /** go to notifications view command  */
    private val _mGoToNotifications = MutableStateFlow(false)
    val mGoToNotifications = _mGoToNotifications.asStateFlow()

    /** route to open; kept until the view resets it  */
    private val _goTo = MutableSharedFlow<MenuRoutes>(replay = 1)
    val goTo = _goTo.asSharedFlow()

    /** message to show; kept until the view resets it  */
    private val _mToast = MutableSharedFlow<String>(replay = 1)
    val mToast = _mToast.asSharedFlow()

    /** user's name  */
    private val _mUserName = MutableStateFlow("")
    val mUserName = _mUserName.asStateFlow()

    /** user's type  */
    private val _mUserType = MutableStateFlow("")
    val mUserType = _mUserType.asStateFlow()

    /** app's version  */
    private val _mAppVersion = MutableStateFlow("")
    val mAppVersion= _mAppVersion.asStateFlow()

    /**
     * Set before the load is launched, so a second config call, even while the first load is still
     * running, starts nothing.
     */
    private var isConfigured = false

    /** check biometrics available into device  */
    private val _mBiometricsAvailable = MutableStateFlow(false)
    val mBiometricsAvailable = _mBiometricsAvailable.asStateFlow()

    /** saved login with biometrics value  */
    private val _mBiometricsChecked = MutableStateFlow(false)
    val mBiometricsChecked = _mBiometricsChecked.asStateFlow()

    /** VM Configuration  */
    fun config(){
        // if not configured yet:
        if(!isConfigured){

            // set VM as configured
            isConfigured = true

            // config on new thread:
            viewModelScope.launch(Dispatchers.IO) {

                // context
                val context = (getApplication() as AppSpace).applicationContext

                // check biometrics available
                _mBiometricsAvailable.value = Utils().checkBiometrics(context!!)

                //App version set
                _mAppVersion.value = "3.1.1.8"

                // Fetched from the session manager on each use rather than kept in a field.
                val appConfigRepository : AppConfigRepository = sessionManager.appConfigRepository

                // set biometrics checked
                _mBiometricsChecked.value = appConfigRepository.loginWithBiometrics

                // get user's name
                _mUserName.value = appConfigRepository.userName?: "UNK"

                // get user's type name
                val userData = appConfigRepository.getUserData()
                // With no user data the user type keeps its empty initial value.
                if(userData != null){
                    val type = Utils().getUserTypeById(userData.Profile)
                    // Built as "<user type label>: <type name>", with both parts read from string
                    // resources.
                    val mGetString = "${context.getString(R.string.user_type)}: ${context.getString(type)}"
                    _mUserType.value = mGetString
                }

            }
        }
    }


    /** change login saved value  */
    fun setLoginWithBiometrics(value : Boolean){
        // new thread
        viewModelScope.launch(Dispatchers.IO) {
            // The value is read back after writing, so the flow shows what the repository holds
            // rather than what was requested.
            val appConfigRepository : AppConfigRepository = sessionManager.appConfigRepository

            // set biometrics shared preference
            appConfigRepository.loginWithBiometrics = value

            // get the saved value
            _mBiometricsChecked.value = appConfigRepository.loginWithBiometrics
        }
    }

    /** go to the notifications view  */
    fun goToNotifications(){
        // A StateFlow emits only when its value changes, so whether a repeated call fires again
        // depends on the values booleanToggle passes.
        Utils().booleanToggle {
            _mGoToNotifications.value = it
        }
        _goTo.tryEmit(MenuRoutes.NOTIFICATIONS)
    }

    /** the route was opened  */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun resetGoTo() = _goTo.resetReplayCache()

    /** the message was shown  */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun resetToast() = _mToast.resetReplayCache()

    /** send command to close session  */
    fun closeSession(){
        Utils().printLog("$debugTag: closeSession")
        // Navigation to login is signalled only from the close callback, after the session manager
        // has run it.
        sessionManager.closeSession(){
            Utils().booleanToggle {
                _mGoToLogin.value = it
            }
            _goTo.tryEmit(MenuRoutes.LOGIN)
        }
    }
}
