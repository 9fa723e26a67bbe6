/*
 * Sets up the main screen's session, connectivity and update state once per ViewModel. The first
 * call to config creates the use cases, feeds connectivity changes into mIsOffline, and checks the
 * stored user's token. shouldAskForUpdate is null only before that first call, so it also serves
 * as the run-once guard. closeSession and checkAppUpdates use lateinit use cases, so config must
 * run before them. If the user rejects an update, the session is closed one second later on the
 * main thread.
 */
package com.co.melrevio.viewModel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.CheckForAppUpdatesUseCase
import com.co.melrevio.usecases.InternetStatusUseCase
import com.co.melrevio.usecases.login.CloseSessionUseCase
import com.co.melrevio.usecases.login.LoginUseCase
import com.co.melrevio.usecases.user.UserDetailsUseCase

class MainActivityViewModel(application: Application) :
    AndroidViewModel(application) {

    val debugTag: String = MainActivityViewModel::class.simpleName ?: ""

    lateinit var loginUseCase: LoginUseCase
    lateinit var userDetailsUseCase: UserDetailsUseCase

    private val _shouldAskForUpdate = MutableLiveData<Boolean>()
    private val _mIsOffline = MutableLiveData<Boolean>()

    val shouldAskForUpdate: LiveData<Boolean> = _shouldAskForUpdate
    val mIsOffline: LiveData<Boolean> = _mIsOffline

    private lateinit var internetStatusUseCase: InternetStatusUseCase
    private lateinit var closeSessionUseCase: CloseSessionUseCase
    private lateinit var checkForAppUpdatesUseCase: CheckForAppUpdatesUseCase

    fun config(activity: Activity) {
        // Later calls, such as from a recreated activity, do nothing, so the use cases and the
        // connectivity subscription made here with the first activity are kept.
        if (_shouldAskForUpdate.value == null) {
            _shouldAskForUpdate.value = true

            closeSessionUseCase = CloseSessionUseCase(getApplication())
            checkForAppUpdatesUseCase = CheckForAppUpdatesUseCase()

            loginUseCase = LoginUseCase(getApplication())
            userDetailsUseCase = UserDetailsUseCase(getApplication())

            // The first callback marks the app online and the second marks it offline.
            internetStatusUseCase = InternetStatusUseCase(activity).apply {
                subscribeActivity(
                    {
                        _mIsOffline.value = false
                    },
                    {
                        _mIsOffline.value = true
                    }
                )
            }

            // The token is checked only after the local user has loaded, because the error path
            // passes userDetailsUseCase.dataUser to closeSavedSession.
            userDetailsUseCase.loadUserFromLocalDatabase {
                // A valid token needs no action, the second callback closes the session without
                // asking, and the third receives an error code.
                loginUseCase.checkUserToken(
                    { },
                    { loginUseCase.closeSessionWithoutQuestions() },
                    { errorCode ->
                        Utils().printLog("$debugTag: config: onResponseErrorLogin: error = $errorCode")
                        // Only codes -777 and -1 close the saved session; any other code is only
                        // logged.
                        when (errorCode) {
                            -777 -> {
                                loginUseCase.closeSavedSession(userDetailsUseCase.dataUser)
                            }
                            -1 -> {
                                loginUseCase.closeSavedSession(userDetailsUseCase.dataUser)
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if config has not run yet.
     */
    fun closeSession(context: Context) {
        closeSessionUseCase.closeSession(context)
    }

    fun checkAppUpdates(context: Activity) {
        checkForAppUpdatesUseCase.check(context) {
            Utils().printLog("$debugTag: user rejected the update")
            val handler = Handler(Looper.getMainLooper())
            // Posting to the main looper runs the close on the main thread 1000 ms after the
            // rejection.
            handler.postDelayed({ closeSessionUseCase.closeSession(context) }, 1000)
        }
    }

    fun updateCancelled() {
        // Called on the class itself, so it does not depend on config.
        CheckForAppUpdatesUseCase.updateCancelled()
    }
}
