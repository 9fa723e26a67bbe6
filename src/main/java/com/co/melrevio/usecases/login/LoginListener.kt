/*
 * Builds the UserRepository.OnListenerLogin for the token check. A data-user answer or an error
 * stores its code in loginUseCase.userTokenError on the calling thread. It then posts the matching
 * callback to the main thread through loginUseCase's own scope.
 */
package com.co.melrevio.usecases.login

import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.repositories.UserRepository
import com.co.melrevio.tools.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Listener of the getDataUser request sent by checkUserToken. The error code is kept in
 * userTokenError (0 on success). scope is the coroutine that sent the request; it has ended when
 * the answer arrives, so the callbacks are posted on the use case's own scope, on the main thread.
 */
internal fun loginListener(
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    loginUseCase: LoginUseCase,
    onResponseSuccessFullDataUser: () -> Unit,
    onResponseErrorLogin: (Int) -> Unit
): UserRepository.OnListenerLogin = object : UserRepository.OnListenerLogin {

    // Empty: a login-token answer changes no state and calls no callback.
    override fun onResponseSuccessFullLogin(
        tokenAuthentication: TokenAuthentication,
        updateRequest: Int,
        saveData: Boolean
    ) {
    }

    override fun onResponseSuccessFullDataUser(dataUser: DataUser, saveData: Boolean) {
        Utils().printLog("LoginUseCase: checkUserToken: token is valid")
        // Set before the post, so the code is already 0 when the callback runs on Main.
        loginUseCase.userTokenError = 0
        loginUseCase.launch(Dispatchers.Main) {
            onResponseSuccessFullDataUser()
        }
    }

    override fun onResponseErrorLogin(error: Int, message: String) {
        Utils().printLog("LoginUseCase: checkUserToken: error = $error, message = $message")
        // The repository's error code is stored as received and passed unchanged to
        // onResponseErrorLogin.
        loginUseCase.userTokenError = error
        loginUseCase.launch(Dispatchers.Main) {
            onResponseErrorLogin(error)
        }
    }
}
