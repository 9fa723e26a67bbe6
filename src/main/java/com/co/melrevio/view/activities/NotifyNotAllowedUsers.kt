/*
 * Sends one raw push request per stored user, all sharing one auth object and one message string
 * built once. The answers arrive through a listener per user that only logs success or error. The
 * function returns before any answer and never reports failures to the caller.
 */
package com.co.melrevio.view.activities

import com.co.melrevio.R
import com.co.melrevio.model.retrofit.AuthObjX
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.model.retrofit.RequestSendRowPush
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.repositories.PushRepository
import com.co.melrevio.tools.Utils

/**
 * Sends a raw push with the not-allowed message to each user stored on this phone, authenticated
 * with the stored token (the first row). Without a stored token nothing is sent.
 */
internal fun notifyNotAllowedUsers(
    dataUsers: List<DataUser>,
    activity: LoginActivity,
    accessToken: List<TokenAuthentication>
) {
    val token = accessToken.firstOrNull() ?: return
    val authObj = AuthObjX(token.expirationDate, token.sign, token.token)
    val message = activity.getString(R.string.error_login_no_allowed)
    // One repository instance is reused for every user.
    val pushRepository = PushRepository.getInstance(activity.application)
    // An empty user list sends nothing. Each listener captures its own dataUser, so every log
    // names the right user.
    dataUsers.forEach { dataUser ->
        pushRepository.sendRawPushNotification(
            RequestSendRowPush(authObj, dataUser.UserID, message),
            object : PushRepository.OnListenerSendRawPush {
                override fun onResponseSuccessSendRawPush(response: Err) {
                    Utils().printLog("${activity.debugTag}: notifyNotAllowedUsers: userID = ${dataUser.UserID}, response = $response")
                }

                // Inside this method, the parameter message shadows the outer push text.
                override fun onResponseErrorSendRawPush(error: Int, message: String) {
                    Utils().printLog("${activity.debugTag}: notifyNotAllowedUsers: userID = ${dataUser.UserID}, error = $error, message = $message")
                }
            })
    }
}
