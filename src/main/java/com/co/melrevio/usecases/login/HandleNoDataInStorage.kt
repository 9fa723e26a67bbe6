/*
 * Sets userTokenError to -777 before calling the callback, so the callback can already read that
 * code from loginUseCase.
 */
package com.co.melrevio.usecases.login

import com.co.melrevio.tools.Utils

/**
 * No token is stored: counted as -777 (no authentication data, as UserRepository.getDataUser
 * names it) and reported to the caller.
 */
internal fun handleNoDataInStorage(loginUseCase: LoginUseCase, onNotDataInStorageError: () -> Unit) {
    Utils().printLog("LoginUseCase: checkUserToken: no token stored")
    loginUseCase.userTokenError = -777
    onNotDataInStorageError()
}
