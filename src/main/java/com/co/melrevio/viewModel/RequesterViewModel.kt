/*
 * Base view model that loads the stored auth token and recovers from failed requests. A subclass
 * calls parentConfig first. It creates the LoginUseCase and reads the token table on IO, then
 * publishes the result on the main thread through mIsAuthLoaded. When a token exists it also calls
 * afterTokenLoaded. Subclasses pass failed request codes to commonRequestErrorsHandler. For 202 or
 * 203 it logs in again through updateLogin, and on success execDelayedRequest reloads the token
 * and calls delayedTaskHandler so the subclass can resend its pending request.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.repositories.UserRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.login.LoginUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class RequesterViewModel(application: Application) : AndroidViewModel(application) {
    private val debugTagX = RequesterViewModel::class.simpleName ?: ""
    /**
     * Assigned only in parentConfig, so closeSession or updateLogin before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginUseCase: LoginUseCase
    /**
     * Always the first row of the token table, assigned on the main thread; reading it before a
     * load has found a row throws.
     */
    protected lateinit var auth: TokenAuthentication
    private var showNoInternetToast = true

    private val _mIsUserTokenValid = MutableLiveData<Boolean>()
    val mIsUserTokenValid: LiveData<Boolean> get() = _mIsUserTokenValid


    /**
     * Null means no load has finished yet, and parentConfig relies on that to run only until a
     * load has set it to true or false.
     */
    internal val _mIsAuthLoaded = MutableLiveData<Boolean>()
    val mIsAuthLoaded: LiveData<Boolean> get() = _mIsAuthLoaded

    /**
     * Called on the main thread, and only when the token table had at least one row.
     */
    abstract fun afterTokenLoaded()

    /**
     * Called on the main thread after a successful re-login, with auth already refreshed from the
     * database.
     */
    abstract fun delayedTaskHandler()

    open fun parentConfig() {
        // Once a load has set true or false, later calls do nothing, so LoginUseCase is not
        // rebuilt and the token is not reread.
        if (mIsAuthLoaded.value == null) {
            Utils().printLog("$debugTagX: config")
            this.loginUseCase = LoginUseCase(getApplication())
            loadAuthToken()
        }
    }

    private fun loadAuthToken() {
        // Reads the stored tokens on IO, then hands them over on the main thread
        viewModelScope.launch(Dispatchers.IO) {
            val tokenList = AppSpace.invoke(getApplication()).tokenAuthenticationDao().getAll()
            // LiveData.value must be set on the main thread, hence the switch out of IO.
            launch(Dispatchers.Main) {
                if (tokenList.isNotEmpty()) {
                    auth = tokenList[0]
                    _mIsAuthLoaded.value = true
                    afterTokenLoaded()
                } else {
                    // An empty table leaves auth unset and skips afterTokenLoaded.
                    _mIsAuthLoaded.value = false
                }
            }
        }
    }

    protected fun commonRequestErrorsHandler(error: Int, message: String) {
        Utils().printLog("$debugTagX: commonRequestErrorsHandler: errorCode = $error, message = $message")
        when (error) {
            1, 2, 201 -> {
                closeSession()
            }
            // Expired or invalid token: log in again and retry the pending request
            202, 203 -> {
                _mIsUserTokenValid.value = false
                updateLogin()
            }

            -103 -> {
                // Only the -103 branch honours showNoInternetToast.
                if (showNoInternetToast) Utils().showCustomToast(R.string.error_login_no_internet, 0)
            }
            else -> {
                Utils().printLog(message)
            }
        }
    }

    fun setShowNoInternetToast(showToast : Boolean) {
        showNoInternetToast = showToast
    }

    internal fun closeSession() {
        loginUseCase.closeSessionWithoutQuestions()
    }

    private fun execDelayedRequest() {
        Utils().printLog("$debugTagX: execDelayedRequest")
        viewModelScope.launch(Dispatchers.IO) {
            // Rereads the table instead of using the callback's tokenAuthentication argument, so
            // auth is whatever row is stored at this point.
            val tokenList = AppSpace.invoke(getApplication()).tokenAuthenticationDao().getAll()
            launch(Dispatchers.Main) {
                // With no stored row the pending request is not retried.
                if (tokenList.isNotEmpty()) {
                    auth = tokenList[0]
                    delayedTaskHandler()
                }
            }
        }
    }

    private fun updateLogin() {
        loginUseCase.getLogin(4, "SPACEAPPRESTORE", true, object : UserRepository.OnListenerLogin {
            override fun onResponseSuccessFullLogin(tokenAuthentication: TokenAuthentication, updateRequest: Int, saveData: Boolean) {
                Utils().printLog("$debugTagX: updateLogin: onResponseSuccessFullLogin")
                // Marked valid before the retry is scheduled; this callback runs on IO, hence postValue.
                _mIsUserTokenValid.postValue(true)
                execDelayedRequest()
            }

            override fun onResponseSuccessFullDataUser(dataUser: DataUser, saveData: Boolean) {
                Utils().printLog("$debugTagX: updateLogin: onResponseSuccessFullDataUser")
            }

            // A 202 or 203 here goes back through commonRequestErrorsHandler and starts another
            // updateLogin.
            override fun onResponseErrorLogin(error: Int, message: String) {
                Utils().printLog("$debugTagX: updateLogin: onResponseErrorLogin: error = $error, message = $message")
                _mIsUserTokenValid.value = false
                commonRequestErrorsHandler(error, message)
            }
        })
    }
}
