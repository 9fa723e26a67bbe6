/*
 * Renews the session token by logging in again with the stored credentials, then fetches the
 * user's data with the new token and stores it. Control runs from updateToken through getLogin to
 * userRepository.getLogin; a successful login stores the credentials and token and then calls
 * getUserData, which saves the returned user data before reporting success. isLogin is set when a
 * login starts and is reset once the login or the user-data request reports back. Errors travel
 * back through the onError callbacks, and updateToken turns them into onCloseSession.
 */
package com.co.melrevio.framework.session

import android.app.Application
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.repositories.AppConfigRepository
import com.co.melrevio.repositories.UserRepository
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Provee de la lógica para gestionar y actualizar el token de sesión.
 */
class SpaceSessionManager(
    val application: Application,
    val appConfigRepository: AppConfigRepository,
    val userRepository: UserRepository
) {
    /**
     * Prefix for every log line written by this class.
     */
    private val debugTag = this::class.simpleName
    /**
     * Readable by anyone but written only here; it is true from the start of getLogin until a
     * login error or the user-data result arrives.
     */
    var isLogin = false
        private set

    /**
     * Vuelve a iniciar sesión con las credenciales guardadas para renovar el token.
     */
    private fun updateToken(onSuccess: () -> Unit, onCloseSession: () -> Unit) {
        Utils().printLog("$debugTag: updateToken")
        // Missing stored credentials become empty strings, and the login request is still sent
        // with them.
        val userName = appConfigRepository.userName ?: ""
        val password = appConfigRepository.password ?: ""
        // Success is passed through unchanged, while any login or user-data error is logged and
        // turned into onCloseSession inside a new IO coroutine.
        this.getLogin(userName, password, onSuccess = onSuccess, { error, message ->
            CoroutineScope(Dispatchers.IO).launch {
                Utils().printLog("$debugTag: updateToken: onError: $error, $message")
                onCloseSession()
            }
        })
    }

    private fun getLogin(
        username: String,
        password: String,
        onSuccess: () -> Unit,
        onError: (error: Int, messageResponse: String) -> Unit
    ) {
        Utils().printLog("$debugTag: getLogin")
        // Set before the request so that it covers the whole round trip, including the follow-up
        // user-data call.
        this.isLogin = true
        userRepository.getLogin(
            username,
            password,
            0,
            object : UserRepository.OnListenerLogin {
                override fun onResponseSuccessFullLogin(
                    tokenAuthentication: TokenAuthentication,
                    updateRequest: Int,
                    saveData: Boolean
                ) {
                    Utils().printLog("$debugTag: getLogin: onResponse: currentThread = ${Thread.currentThread().name}")
                    // Credentials are saved only after the server accepts them, so a failed
                    // attempt leaves the previous ones in place.
                    appConfigRepository.userName = username
                    appConfigRepository.password = password
                    // The old token is cleared before the new one is stored.
                    appConfigRepository.clearUserToken()
                    appConfigRepository.setUserToken(tokenAuthentication)
                    // The flag is reset only after the user-data result, and in both branches it
                    // is reset after the caller's callback has run.
                    getUserData({
                        onSuccess()
                        isLogin = false
                    }, { error, message ->
                        onError(error, message)
                        isLogin = false
                    })
                }

                // On this login listener the user-data callback only clears the flag.
                override fun onResponseSuccessFullDataUser(
                    dataUser: DataUser,
                    saveData: Boolean
                ) {
                    Utils().printLog("$debugTag: getLogin: onResponseSuccessFullDataUser")
                    isLogin = false
                }

                override fun onResponseErrorLogin(error: Int, message: String) {
                    Utils().printLog("$debugTag: getLogin: onResponseErrorLogin")
                    onError(error, message)
                    isLogin = false
                }
            },
            "SPACEAPP",
            false
        )
    }

    private fun getUserData(
        onSuccess: () -> Unit,
        onError: (Int, String) -> Unit
    ) {
        Utils().printLog("$debugTag: getUserData")
        // Reads the token that getLogin has just stored; if it is null, no request is made and
        // neither callback is called.
        val token = appConfigRepository.getUserToken()
        if (token != null) {
            userRepository.getDataUser(
                token,
                false,
                object : UserRepository.OnListenerLogin {
                    // Login results are ignored on this listener, and only the user-data and error
                    // callbacks act.
                    override fun onResponseSuccessFullLogin(
                        tokenAuthentication: TokenAuthentication,
                        updateRequest: Int,
                        saveData: Boolean
                    ) {
                    }

                    override fun onResponseSuccessFullDataUser(
                        dataUser: DataUser,
                        saveData: Boolean
                    ) {
                        // The user data is saved on an IO coroutine, and onSuccess runs only after
                        // setUserData returns.
                        CoroutineScope(Dispatchers.IO).launch {
                            appConfigRepository.setUserData(dataUser)
                            onSuccess()
                        }
                    }

                    override fun onResponseErrorLogin(error: Int, message: String) {
                        // Errors are forwarded directly on the repository's callback thread,
                        // without the coroutine used for success.
                        onError(error, message)
                    }
                }
            )
        }
    }
}
