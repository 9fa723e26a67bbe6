/*
 * Works out how the login screen starts from two preference flags. It keeps the stored credentials
 * and the typed ones side by side so the activity can compare them and write either back. Network
 * steps go through UserRepository, LoginUseCase and PushRepository, and local storage through the
 * Room database AppSpace. Results come back either through listener callbacks handed to the
 * repositories or through LiveData events that the activity observes. Database work runs on
 * Dispatchers.IO, and every LiveData write or repository call that follows it is moved back to
 * Dispatchers.Main inside the same viewModelScope coroutine.
 */
package com.co.melrevio.viewModel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.repositories.PushRepository
import com.co.melrevio.repositories.UserRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.CheckForAppUpdatesUseCase
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.ManagerPreferencesSecure
import com.co.melrevio.usecases.login.LoginUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Login logic of LoginActivity: the login mode, the logged user's credentials (secure
 * preferences SESSION_USER / SESSION_PASS), the tokens of the logged and of a new user, and the
 * closing of a saved session when another user logs in.
 */
class LoginViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * simpleName may be null, and the log lines then print "null" as the tag.
     */
    private val debugTag = LoginViewModel::class.simpleName

    /**
     * getLoginMode picks one of these values from the INIT_SESSION and LOGIN_USING_BIOMETRICS
     * preference flags.
     */
    enum class LoginMode {
        /** A saved session (INIT_SESSION) opens the main screen without asking anything. */
        AUTOMATIC,
        /** Biometrics, then only the stored token is checked. */
        BIOMETRICS_AUTO,
        /** Biometrics, then a new login with the stored credentials. */
        BIOMETRICS_FULL,
        /** User and password typed in the form. */
        PASS_USER_BUTTON
    }

    /** User name and password of a login. */
    class UserCredentials {
        /**
         * Both setters are private, so user and password change only together through setValues.
         */
        var user: String = ""
            private set
        var password: String = ""
            private set

        fun setValues(user: String, password: String) {
            this.user = user
            this.password = password
        }
    }

    // Built on first use: the dashboard and the notifications ask for a new login without config().
    private val loginUseCase by lazy { LoginUseCase(getApplication()) }
    private val userRepository by lazy { UserRepository.getInstance(getApplication()) }
    private val pushRepository by lazy { PushRepository.getInstance(getApplication()) }
    private val checkForAppUpdatesUseCase by lazy { CheckForAppUpdatesUseCase() }
    /**
     * Read only by config(), so only the first call prints the log line.
     */
    private var configured = false

    // getLoginMode() below works the mode out; the property keeps the last result under another JVM name.
    @get:JvmName("getCurrentLoginMode")
    var loginMode: LoginMode = LoginMode.PASS_USER_BUTTON
        /**
         * Only getLoginMode() assigns it, so it keeps the result of the last call until that
         * method runs again.
         */
        private set

    /** Recorded when the biometric prompt ends with an error or is cancelled. */
    var biometricsCanceledAtStart = false
        /**
         * Written only through setBiometricsCanceledAtStart; nothing in this class reads it.
         */
        private set

    /** Credentials stored for the logged user, as read by loadLoggedUserCredentials. */
    private val loggedUser = UserCredentials()

    /** Credentials of the login in progress. */
    val newUser = UserCredentials()

    /** Token of the logged user after a new login with the same credentials. */
    var loggedUserToken: TokenAuthentication = TokenAuthentication()

    /** Token of a different user that logs in. */
    var newUserAuthToken: TokenAuthentication = TokenAuthentication()

    /** User stored in the local database when checkUserToken succeeds. */
    var tempDataUser: DataUser? = null
        private set

    val mIsAppUpdateAvailable = MutableLiveData<Boolean>()

    private val _mIsCorrectUserToken = MutableLiveData<Boolean>()
    val mIsCorrectUserToken: LiveData<Boolean> get() = _mIsCorrectUserToken

    private val _mIsCloseSessionTaskCorrect = MutableLiveData<Boolean>()
    val mIsCloseSessionTaskCorrect: LiveData<Boolean> get() = _mIsCloseSessionTaskCorrect

    /**
     * Only logs once. The members below do not depend on it, because the repositories and use
     * cases are lazy.
     */
    fun config() {
        if (!configured) {
            configured = true
            Utils().printLog("$debugTag: config")
        }
    }

    /**
     * With biometric login on, an active session (INIT_SESSION) only needs the stored token
     * (BIOMETRICS_AUTO); otherwise the stored credentials log in again (BIOMETRICS_FULL). Without
     * biometrics an active session enters directly (AUTOMATIC) and else the form is used.
     */
    fun getLoginMode(): LoginMode {
        // A missing key reads as false, so a fresh install with neither flag gets
        // PASS_USER_BUTTON.
        val initSession = ManagerPreferences().getBoolean(getApplication(), "INIT_SESSION", false)
        val biometrics = ManagerPreferences().getBoolean(getApplication(), "LOGIN_USING_BIOMETRICS", false)
        // The order of the branches matters: both flags must be tested before biometrics alone.
        // For example, biometrics true with INIT_SESSION false gives BIOMETRICS_FULL, and
        // INIT_SESSION true alone gives AUTOMATIC. The preferences are read again on every call,
        // so flags cleared by closeSavedSession change the next result.
        loginMode = when {
            biometrics && initSession -> LoginMode.BIOMETRICS_AUTO
            biometrics -> LoginMode.BIOMETRICS_FULL
            initSession -> LoginMode.AUTOMATIC
            else -> LoginMode.PASS_USER_BUTTON
        }
        return loginMode
    }

    fun setBiometricsCanceledAtStart(canceled: Boolean) {
        biometricsCanceledAtStart = canceled
    }

    /**
     * The preference is read on every call, and a missing key means false.
     */
    fun isRememberUserEnable(): Boolean =
        ManagerPreferences().getBoolean(getApplication(), "REMEMBER_USER_CHECK", false)

    //------------------------------------------------------------------------------------------
    // Credentials
    //------------------------------------------------------------------------------------------

    fun loadLoggedUserCredentials() {
        // A missing key gives the empty default, and a null result is also turned into "", so both
        // fields are never null.
        val preferences = ManagerPreferencesSecure.getInstance(getApplication())
        loggedUser.setValues(
            preferences.getString("SESSION_USER", "") ?: "",
            preferences.getString("SESSION_PASS", "") ?: ""
        )
    }

    fun getLoggedUser(): UserCredentials = loggedUser

    /**
     * Only meaningful after loadLoggedUserCredentials. Before that, loggedUser is empty and the
     * answer is false.
     */
    fun thereIsAnActiveSession(): Boolean = loggedUser.user.isNotEmpty()

    /**
     * An exact, case-sensitive match of both fields. The same user with a different password gives
     * false.
     */
    fun areNewCredentialsOfActiveUser(): Boolean =
        newUser.user == loggedUser.user && newUser.password == loggedUser.password

    /**
     * Overwrites both secure keys with the typed credentials, whether or not the login has been
     * confirmed.
     */
    fun setNewUserCredentialsInSharedPrefs() {
        saveCredentials(newUser)
    }

    /** Puts back the credentials read by loadLoggedUserCredentials (after a refused login). */
    fun setOldUserCredentialsInSharedPrefs() {
        saveCredentials(loggedUser)
    }

    /**
     * Writes empty strings instead of removing the keys, so a later loadLoggedUserCredentials
     * reads "" and thereIsAnActiveSession() is false.
     */
    fun clearUserCredentials() {
        loggedUser.setValues("", "")
        saveCredentials(loggedUser)
    }

    /**
     * Both keys are always written as a pair, so a stored user never keeps the password of another
     * user.
     */
    private fun saveCredentials(credentials: UserCredentials) {
        val preferences = ManagerPreferencesSecure.getInstance(getApplication())
        preferences.putString("SESSION_USER", credentials.user)
        preferences.putString("SESSION_PASS", credentials.password)
    }

    //------------------------------------------------------------------------------------------
    // Login requests
    //------------------------------------------------------------------------------------------

    fun getLogin(
        user: String,
        password: String,
        updateRequest: Int,
        sService: String,
        saveData: Boolean,
        listenerLogin: UserRepository.OnListenerLogin
    ) {
        // A plain pass-through. Note that the repository takes the listener before sService and
        // saveData, unlike this method's order.
        userRepository.getLogin(user, password, updateRequest, listenerLogin, sService, saveData)
    }

    fun getLoginUsingCredentialsFromSharedPreferences(
        updateRequest: Int,
        sService: String,
        saveData: Boolean,
        listenerLogin: UserRepository.OnListenerLogin
    ) {
        // No user or password is passed here. LoginUseCase gets only the request flags and the
        // listener.
        loginUseCase.getLogin(updateRequest, sService, saveData, listenerLogin)
    }

    /**
     * Stores newUserAuthToken as the only token, drops the stored user and asks for the new
     * user's data, which is saved.
     */
    fun saveNewAuthTokenAndGetDataUser(listenerLogin: UserRepository.OnListenerLogin) {
        // saveData is always true here, so the old user row is deleted and the new user's data is
        // stored.
        saveTokenAndGetDataUser(newUserAuthToken, true, listenerLogin)
    }

    /**
     * As saveNewAuthTokenAndGetDataUser, with loggedUserToken. The user data is saved only when
     * saveData is true.
     */
    fun saveLoggedAuthTokenAndGetDataUser(listenerLogin: UserRepository.OnListenerLogin, saveData: Boolean) {
        saveTokenAndGetDataUser(loggedUserToken, saveData, listenerLogin)
    }

    private fun saveTokenAndGetDataUser(
        token: TokenAuthentication,
        saveData: Boolean,
        listenerLogin: UserRepository.OnListenerLogin
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val database = AppSpace(getApplication())
            // The token table is emptied before the insert, so afterwards it holds only this
            // token.
            database.tokenAuthenticationDao().deleteAll()
            // The user row is written again by getDataUser, so the old one goes first.
            if (saveData) database.dataUserDao().deleteAll()
            // Runs after the deletes in the same IO coroutine, so the new row cannot be removed by
            // them.
            database.tokenAuthenticationDao().insertAll(token)
            // The repository call is moved to the main thread. It is a child of the IO coroutine,
            // so clearing the ViewModel before this point cancels the request as well.
            launch(Dispatchers.Main) {
                userRepository.getDataUser(token, saveData, listenerLogin)
            }
        }
    }

    /**
     * Asks for the data of the token's user and tells whether that user may use this app. When
     * the data cannot be read, true is given and the later getDataUser reports the error.
     */
    fun checkUserIsAllowedByAuthToken(authToken: TokenAuthentication, onChecked: (Boolean) -> Unit) {
        // The data request reuses the login listener type. Only the data and error callbacks
        // matter for this check.
        viewModelScope.launch(Dispatchers.Main) {
            userRepository.getDataUser(authToken, false, object : UserRepository.OnListenerLogin {
                // Left empty because a data request does not return a login token.
                override fun onResponseSuccessFullLogin(
                    tokenAuthentication: TokenAuthentication,
                    updateRequest: Int,
                    saveData: Boolean
                ) {
                }

                // saveData was passed as false, so the data is only read for the check and not
                // stored.
                override fun onResponseSuccessFullDataUser(dataUser: DataUser, saveData: Boolean) {
                    val allowed = isUserAllowedInThisApp(dataUser)
                    Utils().printLog("$debugTag: checkUserIsAllowedByAuthToken: allowed = $allowed")
                    onChecked(allowed)
                }

                override fun onResponseErrorLogin(error: Int, message: String) {
                    Utils().printLog("$debugTag: checkUserIsAllowedByAuthToken: error = $error, message = $message")
                    onChecked(true)
                }
            })
        }
    }

    /**
     * Checks the stored token; on success tempDataUser holds the stored user and
     * mIsCorrectUserToken emits true, otherwise false.
     */
    fun checkUserToken() {
        // The first lambda handles an accepted token. The other two both end in false, and the
        // third also logs the error code.
        loginUseCase.checkUserToken(
            {
                viewModelScope.launch(Dispatchers.IO) {
                    // firstOrNull gives null when no user row is stored, so tempDataUser can be
                    // null even after a valid token.
                    val dataUser = AppSpace(getApplication()).dataUserDao().getAll().firstOrNull()
                    launch(Dispatchers.Main) {
                        // tempDataUser is assigned before the event is emitted, so an observer
                        // that reacts to true already finds it filled.
                        tempDataUser = dataUser
                        // true then false: a one-time event, not replayed to a new observer
                        Utils().booleanToggle { _mIsCorrectUserToken.value = it }
                    }
                }
            },
            {
                _mIsCorrectUserToken.value = false
            },
            { error ->
                Utils().printLog("$debugTag: checkUserToken: error = $error")
                _mIsCorrectUserToken.value = false
            }
        )
    }

    /**
     * Closes the session of the stored user before another user is configured: notifications,
     * filters and session flags are cleared, the phone is unsubscribed from push and, when the
     * server accepts it (code 0), the user's tables are emptied. mIsCloseSessionTaskCorrect tells
     * the end: it emits true once the tables are empty, false otherwise.
     */
    fun closeSavedSession(user: DataUser) {
        // The local cleanup below runs before the server call and whatever its result. If the
        // unsubscribe fails, the flags and filters are already cleared but the tables are kept.
        Utils().printLog("$debugTag: closeSavedSession: user = ${user.User}")
        Utils().clearAllNotifications(getApplication())
        FiltersViewModel(getApplication()).clearAllFilters()
        ManagerPreferences().putBoolean(getApplication(), "LOGIN_USING_BIOMETRICS", false)
        ManagerPreferences().putBoolean(getApplication(), "INIT_SESSION", false)
        pushRepository.unSubscribeUserDevice(getApplication(),
            object : PushRepository.OnListenerUnSubscribeUserDevice {
                override fun onResponseSuccessUnSubscribeUserDevice(response: Err) {
                    Utils().printLog("$debugTag: closeSavedSession: unsubscribe code = ${response.codeField}")
                    // Only code 0 empties the tables. Any other code leaves the local data in
                    // place and reports false.
                    if (response.codeField == 0) {
                        clearUserData()
                    } else {
                        _mIsCloseSessionTaskCorrect.value = false
                    }
                }

                override fun onResponseErrorUnSubscribeUserDevice(error: Int, message: String) {
                    Utils().printLog("$debugTag: closeSavedSession: error = $error, message = $message")
                    _mIsCloseSessionTaskCorrect.value = false
                }
            })
    }

    /**
     * Every table is emptied on one IO coroutine in this order. The true event is emitted only
     * after the last deleteAll returns.
     */
    private fun clearUserData() {
        viewModelScope.launch(Dispatchers.IO) {
            AppSpace(getApplication()).apply {
                dataUserDao().deleteAll()
                dataMobileConsoleDao().deleteAll()
                dataHstDao().deleteAll()
                availableCommandDao().deleteAll()
                tokenAuthenticationDao().deleteAll()
                journeyByMobileIdDao().deleteAll()
                dataMobileDeviceDao().deleteAll()
                eventsUserDao().deleteAll()
                dataEventsNotificationDao().deleteAll()
            }
            // Moved to the main thread because LiveData values are set here with .value, not
            // postValue.
            launch(Dispatchers.Main) {
                Utils().booleanToggle { _mIsCloseSessionTaskCorrect.value = it }
            }
        }
    }

    //------------------------------------------------------------------------------------------
    // App updates
    //------------------------------------------------------------------------------------------

    fun isAppUpdateAvailable(activity: Activity, onCheckCompleted: (Boolean, String) -> Unit) {
        // A null info string is passed on as "", so the callback never receives null.
        checkForAppUpdatesUseCase.updateAvailable(activity) { updateAvailable, info ->
            onCheckCompleted(updateAvailable, info ?: "")
        }
    }

    /**
     * Shows the update dialogs; dismissing them only logs, the login stays blocked while the
     * update is available.
     */
    fun checkAppUpdates(activity: Activity) {
        // The lambda runs when the update dialog is dismissed. It only logs and changes no state
        // here.
        checkForAppUpdatesUseCase.check(activity) {
            Utils().printLog("$debugTag: checkAppUpdates: update dialog dismissed")
        }
    }

    fun updateCancelled() {
        // Called on the class rather than on checkForAppUpdatesUseCase, so it works even when the
        // lazy instance was never built.
        CheckForAppUpdatesUseCase.updateCancelled()
    }
}
