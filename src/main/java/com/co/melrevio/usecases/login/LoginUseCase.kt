/*
 * Manages login and logout by combining Room tables, preferences and the user and push
 * repositories. To restore a session, the first stored token is read on the IO dispatcher and
 * handed to the user repository along with a listener built by loginListener. Credential login can
 * store the returned token before the caller sees it. Closing a session asks the push repository
 * to unsubscribe the device, and local tables are wiped only when that response carries code 0;
 * onUserDataCleared then runs on the Main dispatcher. Every coroutine here is launched in the
 * MainScope that the class delegates to.
 */
package com.co.melrevio.usecases.login

import android.app.Application
import android.content.Intent

import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.Authentication
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.model.roomdao.TokenAuthentication
import com.co.melrevio.repositories.PushRepository
import com.co.melrevio.repositories.UserRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.ManagerPreferencesSecure
import com.co.melrevio.viewModel.FiltersViewModel
import com.co.melrevio.viewModel.LoginViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LoginUseCase(val application: Application) : CoroutineScope by MainScope() {

    var userTokenError = 0
    /**
     * Log lines carry LoginViewModel's simple name as their prefix, not this class's name.
     */
    private val debugTag = LoginViewModel::class.simpleName
    var userRepository = UserRepository.getInstance(application)
    private val pushRepository = PushRepository.getInstance(application)

    fun getLogin(updateRequest: Int,
                 sService: String,
                 saveData: Boolean,
                 listenerLogin: UserRepository.OnListenerLogin) {
        // With saveData false the caller's listener goes through unchanged. Otherwise a delegating
        // wrapper forwards every callback except the login success.
        userRepository.getLoginUsingCredentialsFromSharedPreferences(updateRequest,
            if (!saveData) listenerLogin else object : UserRepository.OnListenerLogin by listenerLogin {
                // The new token replaces the stored one before the caller reads it back to repeat its request
                override fun onResponseSuccessFullLogin(tokenAuthentication: TokenAuthentication, updateRequest: Int, saveData: Boolean) {
                    // deleteAll runs before insertAll, so the table holds only this token, and
                    // checkUserToken later reads it as element 0.
                    AppSpace(application).tokenAuthenticationDao().apply { deleteAll(); insertAll(tokenAuthentication) }
                    listenerLogin.onResponseSuccessFullLogin(tokenAuthentication, updateRequest, saveData)
                }
            }, sService, saveData)
    }

    /**
     * Passes straight through to the repository. Whatever the repository reports reaches the given
     * listener.
     */
    fun getDataUser(tokenAuthentication: TokenAuthentication,
                    saveData: Boolean,
                    listener: UserRepository.OnListenerLogin) {
        userRepository.getDataUser(tokenAuthentication, saveData, listener)
    }

    /*
    * Se valida si existen datos previamente cargados
    * para logear al usuario sin necesidad de que se ponga las credenciales
    * */
    fun checkUserToken(
        onResponseSuccessFullDataUser: () -> Unit,
        onNotDataInStorageError: () -> Unit,
        onResponseErrorLogin: (Int) -> Unit
    ) {
        /*
        Se pide el token almacenado en la base de datos del dispositivo
        */
        launch(Dispatchers.IO) {
            val tokenData: TokenAuthentication?
            val tokenAvailable = AppSpace(application)
                .tokenAuthenticationDao()
                .getAll()
            // An empty token table means no earlier session was saved. In that case
            // handleNoDataInStorage runs on the Main dispatcher and no network request is made.
            if (tokenAvailable.isNotEmpty()) {
                tokenData = tokenAvailable[0]
                val token = Authentication()
                token.sign = tokenData.sign
                token.token = tokenData.token
                token.expirationDate = tokenData.expirationDate

                // saveData is false here, so restoring a session does not rewrite stored data. The
                // scope passed is this IO coroutine, not the class scope.
                getDataUser(tokenData, saveData = false, listener = loginListener(
                    scope = this,
                    loginUseCase = this@LoginUseCase,
                    onResponseSuccessFullDataUser = onResponseSuccessFullDataUser,
                    onResponseErrorLogin = onResponseErrorLogin
                ))
            } else {
                launch(Dispatchers.Main) {
                    handleNoDataInStorage(loginUseCase = this@LoginUseCase, onNotDataInStorageError = onNotDataInStorageError)
                }
            }
        } // end coroutineScope
    } //end checkUser


    /*************************************** Extraer a utils o algun otro archivo o logica */
    fun closeSavedSession(user: DataUser) {
        // Logs the push token held in secure preferences, or an empty string when none is stored.
        Utils().printLog(debugTag + ": closeSavedSession")
        Utils().printLog(
            debugTag + ": closeSavedSession: token = " + ManagerPreferencesSecure.getInstance(
                application
            )
                .getString("TOKEN_PUSH_NOTIFICATION", "")
        )
        //Limpia las notificaciones pendntes del dispositivo
        Utils().clearAllNotifications(application)
        //Limpia todos los filtros hechos desde el último login
        FiltersViewModel(application).clearAllFilters()
        //Marcar el InicioSesión como false.
        ManagerPreferences().putBoolean(application, "LOGIN_USING_BIOMETRICS", false)
        // The INIT_SESSION key is also cleared by closeSessionWithoutQuestions. Both paths leave
        // the same flag false.
        ManagerPreferences().putBoolean(application, "INIT_SESSION", false)
        //Se cancela la suscripción de firebase para que el usuario no reciba mas notificaciones
        unSubscribeUserNotification(user) {

        }
    }

    fun closeSessionWithoutQuestions() {
        launch(Dispatchers.IO) {
            // This takes the first stored user, or null when the user table is empty.
            val actualUser = if (AppSpace(application).dataUserDao().getAll().isNotEmpty())
                AppSpace(application).dataUserDao().getAll()[0] else null
            // The preference write and the unsubscription start on the Main dispatcher, after the
            // database read has finished on IO.
            launch(Dispatchers.Main) {
                ManagerPreferences().putBoolean(application, "INIT_SESSION", false)

                // When no user is stored, nothing is unsubscribed and the login screen is not
                // reopened. Only INIT_SESSION changes.
                if (actualUser != null) {
                    // onResponseArrived fires on both success and error, so Login opens either
                    // way. It does not wait for the table wipe.
                    unSubscribeUserNotification(actualUser) {
                        val intent = Utils().getLoginIntent(application)
                        // Esta parte hará que la app vuelva a abrirse con el activity Login
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK
                        // Starting an activity from the application context needs NEW_TASK. Adding
                        // CLEAR_TASK removes the existing back stack, so Login becomes the only
                        // activity.
                        application.startActivity(intent)
                    }
                }
            }
        }
    }

    /*
     * Onresponse Arrived significa que la respuesta se dio
     * con success o error, se podría dar un callback en dado caso
     * de se deseé realizar alguna acción despues de dicha respuesta
     * */
    fun unSubscribeUserNotification(user: DataUser, onResponseArrived: (status: Boolean) -> Unit) {
        pushRepository.unSubscribeUserDevice(application,
            object : PushRepository.OnListenerUnSubscribeUserDevice {
                override fun onResponseSuccessUnSubscribeUserDevice(response: Err) {
                    Utils().printLog(
                        debugTag
                        + ": unSubscribeUserNotification: onResponseSuccessUnSubscribeUserDevice: response = "
                        + response
                    )
                    // Only a response code of 0 counts as a successful unsubscribe. For example,
                    // code 3 is logged as incorrect and leaves all tables intact.
                    if (response.codeField == 0) {
                        clearUserData()
                        Utils().printLog(
                            debugTag
                            + ": unSubscribeUserNotification: onResponseSuccessUnSubscribeUserDevice: correct unsubscribe"
                        )
                    } else {
                        Utils().printLog(
                            debugTag
                            + ": unSubscribeUserNotification: onResponseSuccessUnSubscribeUserDevice: incorrect unsubscribe"
                        )
                    }
                    // true only means a response arrived, even when the code was not 0.
                    onResponseArrived(true)
                }
                override fun onResponseErrorUnSubscribeUserDevice(error: Int, message: String) {
                    Utils().printLog(
                        debugTag
                        + ": unSubscribeUserNotification: onResponseErrorUnSubscribeUserDevice: incorrect unsubscribe"
                    )
                    // false reports a transport or service error, and user data is not cleared.
                    onResponseArrived(false)
                }
            })
    }

    /***************************************************************** Tarea para eliminar datos de la sesión */
    private fun clearUserData() {
        // Each deleteAll runs one after another inside this IO coroutine, so the callback below
        // starts only after every table is empty.
        launch(Dispatchers.IO) {
            Utils().printLog("limpiando bases de datos en clearUserData LoginUseCase")
            AppSpace(application).dataUserDao().deleteAll()
            AppSpace(application).dataMobileConsoleDao().deleteAll()
            AppSpace(application).dataHstDao().deleteAll()
            AppSpace(application).availableCommandDao().deleteAll()
            // Clearing the token table sends the next checkUserToken call down the no-data path.
            AppSpace(application).tokenAuthenticationDao().deleteAll()
            AppSpace(application).journeyByMobileIdDao().deleteAll()
            AppSpace(application).dataMobileDeviceDao().deleteAll()
            AppSpace(application).eventsUserDao().deleteAll()
            AppSpace(application).dataEventsNotificationDao().deleteAll()
            launch(Dispatchers.Main) {
                // onUserDataCleared is switched back to the Main dispatcher and receives this use
                // case.
                onUserDataCleared(application, loginUseCase = this@LoginUseCase)
            }
        } //end coroutine Scope
    } //end clearUserData
}
