/*
 * Backs a profile screen by loading the signed-in user's details into plain fields, writing user
 * option flags to preferences, and signalling the UI through LiveData flags for dialogs, logout,
 * progress and a fetched travel ID. config() must run first, because it is the only place the
 * lateinit use cases are assigned; calling checkConnectionWithVirtualKeyDevices, closeSession or
 * unSubscribeUserNotification before it throws UninitializedPropertyAccessException. Logout moves
 * in steps: showCloseSessionDialog raises a warning, then checkConnectionWithVirtualKeyDevices
 * emits either a virtual-key warning or mCloseSession, and closeSession clears session state in
 * preferences.
 */
package com.co.melrevio.viewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.session.EdinsaSessionManager
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.retrofit.DynamicHSEQTTravelID
import com.co.melrevio.tools.ServiceUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.ble.BLEManagerUseCase
import com.co.melrevio.usecases.login.CloseSessionUseCase
import com.co.melrevio.usecases.user.UserDetailsUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Profile view model.
 */
class ProfileViewModel(application: Application) : AndroidViewModel(application) {

	/**
	 * simpleName is nullable in Kotlin, so orEmpty keeps the log prefix a plain string instead of
	 * the text "null".
	 */
	private val debugTag = ProfileViewModel::class.simpleName.orEmpty()

	/**
	 * Resolved once at construction and used only by getHSEQTravelID.
	 */
	private val sessionManager: EdinsaSessionManager = AppSpace.getEdinsaSessionManager(application)

    //------------------------------------------------------------------------------------------
    // VARIABLES
    //------------------------------------------------------------------------------------------

	private lateinit var userDetailsUseCase: UserDetailsUseCase

	/**
	 * Assigned only in config(), and only on a run where user values have not yet been read.
	 */
	private lateinit var closeSessionUseCase: CloseSessionUseCase

    private lateinit var bleManagerUseCase: BLEManagerUseCase

	/**
	 * These defaults stay visible until the load callback in config() overwrites them, so a UI
	 * that reads them before mReadUserValues turns true sees "UNKNOWN" and 0.
	 */
	private var userName: String = "UNKNOWN"
	private var platformUser: String = "UNKNOWN"
	private var userTypeStringId: Int = 0
	private var userTypeEdinsa: String = "UNKNOWN"

	/**
	 * Becomes true only in a Space build for an administrator, and nothing in this class sets it
	 * back to false.
	 */
	private var isSeeServerAlertsAllowed: Boolean = false

	/**
	 * Also acts as config()'s run-once guard: it is null until the user load callback sets it to
	 * true.
	 */
	private val _mReadUserValues = MutableLiveData<Boolean>()
	private val _mShowCloseSessionWarning = MutableLiveData<Boolean>()
	private val _mShowVirtualKeyCloseSessionWarning = MutableLiveData<Boolean>()
	private val _mCloseSession = MutableLiveData<Boolean>()
	private val _mShowProgress = MutableLiveData<Boolean>()
	private val _mHSEQTravelID = MutableLiveData<DynamicHSEQTTravelID>()

	//------------------------------------------------------------------------------------------
	// GETTERS AND SETTERS
	//------------------------------------------------------------------------------------------
	fun getUserName(): String {
		return userName
	}

	fun setUserName(userName: String) {
		this.userName = userName
	}

	fun getPlatformUser(): String {
		return platformUser
	}

	fun setPlatformUser(platformUser: String) {
		this.platformUser = platformUser
	}

	fun getUserTypeStringId(): Int {
		return userTypeStringId
	}

	fun setUserTypeStringId(userTypeStringId: Int) {
		this.userTypeStringId = userTypeStringId
	}

	fun getUserTypeEdinsa(): String {
		return userTypeEdinsa
	}

	fun setUserTypeEdinsa(userTypeEdinsa: String) {
		this.userTypeEdinsa = userTypeEdinsa
	}

	fun isSeeServerAlertsAllowed(): Boolean {
		return isSeeServerAlertsAllowed
	}

	fun setSeeServerAlertsAllowed(isSeeServerAlertsAllowed: Boolean) {
		this.isSeeServerAlertsAllowed = isSeeServerAlertsAllowed
	}


	//------------------------------------------------------------------------------------------
	// LIVE DATA
	//------------------------------------------------------------------------------------------
	val mReadUserValues: LiveData<Boolean>
		get() = _mReadUserValues

	val mShowCloseSessionWarning: LiveData<Boolean>
		get() = _mShowCloseSessionWarning

	val mShowVirtualKeyCloseSessionWarning: LiveData<Boolean>
		get() = _mShowVirtualKeyCloseSessionWarning

	val mCloseSession: LiveData<Boolean>
		get() = _mCloseSession

	val mShowProgress: LiveData<Boolean>
		get() = _mShowProgress

	val mHSEQTravelID: LiveData<DynamicHSEQTTravelID>
		get() = _mHSEQTravelID

	//------------------------------------------------------------------------------------------
	// INIT
	//------------------------------------------------------------------------------------------
	fun config() {

		// The guard opens only while the value is null, so a second config() call before the load
		// callback finishes runs the setup again and re-creates all three use cases.
		if (_mReadUserValues.value == null) {

			Utils().printLog("$debugTag: config")

			// User
			userDetailsUseCase = UserDetailsUseCase(getApplication())
			// The callback uses setValue on _mReadUserValues, which LiveData allows only on the
			// main thread, so this callback has to arrive there.
			userDetailsUseCase.loadUserFromLocalDatabase {

				this.setUserName(userDetailsUseCase.username)
				this.setPlatformUser(userDetailsUseCase.userString)
				this.setUserTypeStringId(userDetailsUseCase.userProfileStringResourceId)
				this.setUserTypeEdinsa(userDetailsUseCase.userType)


				// Depending on user profile see and access different features
				if (Utils().isSpace()) {

					// Example: a Space build with an administrator user turns the flag on; any
					// other user, or a build where isSpace() is false, leaves it false.
					if (userDetailsUseCase.isAnAdministrator()) {
						this.setSeeServerAlertsAllowed(true)
					}
				}

				_mReadUserValues.value = true
			}
            // Get Use Cases
            this.bleManagerUseCase = BLEManagerUseCase(application = getApplication())
            // These are created outside the load callback, so they exist as soon as config()
            // returns, whatever the load does.
            this.closeSessionUseCase = CloseSessionUseCase(application = getApplication())
		}
	}

	//------------------------------------------------------------------------------------------
	//	HELPERS
	//------------------------------------------------------------------------------------------
    private fun clearAllFilters() {

        // The application context is passed rather than an Activity, so the use case never holds a
        // screen that may be destroyed.
        val applicationContext: Context = getApplication<Application>().applicationContext

        closeSessionUseCase.clearAllFilters(context = applicationContext)
    }

	//------------------------------------------------------------------------------------------
	//	USER OPTIONS
	//------------------------------------------------------------------------------------------
	fun enableBiometrics(context: Context) {

		// closeSession reads this same key and resets it to false when REMEMBER_USER is also off.
		ManagerPreferences().putBoolean(context, "LOGIN_USING_BIOMETRICS", true)
		Utils().showCustomToast(R.string.biometrics_access_enabled)
	}

	fun disableBiometrics(context: Context) {

		ManagerPreferences().putBoolean(context, "LOGIN_USING_BIOMETRICS", false)
		Utils().showCustomToast(R.string.biometrics_access_disabled)
	}

	fun enableModeMap(context: Context) {
		ManagerPreferences().putBoolean(context, "START_MAP_MODE", true)
		Utils().printLog("START_MAP_MODE = enable")
	}

	fun disableModeMap(context: Context) {
		ManagerPreferences().putBoolean(context, "START_MAP_MODE", false)
		Utils().printLog("START_MAP_MODE = disable")
	}

	fun enableMyLocation(context: Context) {
		ManagerPreferences().putBoolean(context, "START_MY_LOCATION", true)
		Utils().printLog("START_MY_LOCATION = enable")
	}

	fun disableMyLocation(context: Context) {
		ManagerPreferences().putBoolean(context, "START_MY_LOCATION", false)
		Utils().printLog("START_MY_LOCATION = disable")
	}

	// Show close session warning
	fun showCloseSessionDialog() {
		// Stays true until closeSessionDialogClossed resets it, because LiveData hands its latest
		// value to every new observer, for example after a rotation.
		_mShowCloseSessionWarning.value = true
	}

	fun checkConnectionWithVirtualKeyDevices() {

        // Get from local storage
        bleManagerUseCase.loadFromLocalStorage {

            // Set by the loop below; stays false when no connected device matches.
            var isVirtualKeyConnected: Boolean = false

            // Validate if any ble device is connected
            if (bleManagerUseCase.isSomeBleDeviceConnected()) {

                // Validate if the ble device it is virtual key, if it is, validate status
                for( device in bleManagerUseCase.getAllBLEConnectedDevices()) {

                    // A device counts only when its status equals 1 and its type is VIRTUAL_KEY.
                    // The loop keeps going after a match, which does not change the result.
                    if( device.connectionStatus == 1 && device.getBLEDeviceType() == BLEDeviceType.VIRTUAL_KEY) {

                        isVirtualKeyConnected = true
                    }
                }

                // Is virtual key connected
                if ( isVirtualKeyConnected ) {

                    // Always emits true here, because this branch runs only when the flag is true.
                    _mShowVirtualKeyCloseSessionWarning.value = isVirtualKeyConnected
                } else {

                    // Example: the only connected device is not a virtual key, so the flag stays
                    // false and logout proceeds directly.
                    _mCloseSession.value = true
                }
            } else {

                // With no connected BLE device at all, there is nothing to warn about, so logout
                // proceeds.
                _mCloseSession.value = true
            }
        }
	}

	// Close Session
	fun closeSession(context: Context) {

		// Relies on config() having run, because unSubscribeUserNotification uses
		// closeSessionUseCase.
		Utils().printLog("$debugTag: closeSession")

		// Cancel user notification registration
		this.unSubscribeUserNotification()

		// Stop services
		ServiceUtils.stopServices(context)

		// REMEMBER_USER is checked first, so when both flags are true the first branch wins.
		val isRememberAuthenticatedUser: Boolean =
			ManagerPreferences().getBoolean(context, "REMEMBER_USER", false)
		val isLoginUsingBiometricsEnabled: Boolean =
			ManagerPreferences().getBoolean(context, "LOGIN_USING_BIOMETRICS", false)

		// All three branches set INIT_SESSION to false. Only the last also turns biometrics off
		// and clears filters. Example: REMEMBER_USER false and LOGIN_USING_BIOMETRICS true takes
		// the second branch, which keeps biometrics and filters.
		if (isRememberAuthenticatedUser) {

			/**
			 * The logged in user selected remember this user account from previous login
			 * */

			// Stop authenticated user session
			ManagerPreferences().putBoolean(context, "INIT_SESSION", false)
		} else if (isLoginUsingBiometricsEnabled) {
			/**
			 * The logged in user selected enable biometrics
			 * */

			// Stop authenticated user session
			ManagerPreferences().putBoolean(context, "INIT_SESSION", false)
		} else {

			/**
			 * The logged in user do not selected remember this user account or enable login using biometrics
			 * */

			// Stop authenticated user session
			ManagerPreferences().putBoolean(context, "INIT_SESSION", false)

			// Disable login using biometrics
			ManagerPreferences().putBoolean(context, "LOGIN_USING_BIOMETRICS", false)

            // Clear all filters
            this.clearAllFilters()
		}
	}

	//------------------------------------------------------------------------------------------
	//  USER TOPIC
	//------------------------------------------------------------------------------------------
	/**
	 * Cancel register client in UserTopic
	 * */
	fun unSubscribeUserNotification() {

        // The application context outlives any Activity that may have triggered the logout.
        val applicationContext: Context = getApplication<Application>().applicationContext

        Utils().printLog("$debugTag: unSubscribeUserNotification")

        // Throws if config() has not assigned closeSessionUseCase yet.
        closeSessionUseCase.unSubscribeUserDevice(applicationContext)
	}

	fun virtualKeyWarningDialogClossed() {
		// Resetting to false stops a new observer from receiving the old true and reopening the
		// dialog.
		_mShowVirtualKeyCloseSessionWarning.value = false
	}

	fun closeSessionDialogClossed() {
		// Same reset as above, here for the plain close-session warning.
		_mShowCloseSessionWarning.value = false
	}

	/**
	 * This method never sets _mShowProgress to true; its callbacks only clear it.
	 */
	fun getHSEQTravelID( travelID: Int) {

		// The request starts on the IO dispatcher. The first lambda receives the result, the
		// second receives a code and a message, and the third takes no arguments; each one clears
		// the progress flag.
		viewModelScope.launch(Dispatchers.IO) {
			sessionManager.getHSEQTravelID(travelID, {

				// Observers of mHSEQTravelID receive the fetched value, and the spinner is then
				// hidden.
				_mHSEQTravelID.value = it
				_mShowProgress.value = false

			},{ code, message ->

				_mShowProgress.value = false
				Utils().showCustomToast(message)

			},{

				// May come from a background thread (a failed re-login)
				_mShowProgress.postValue(false)
			})
		}
	}
}
