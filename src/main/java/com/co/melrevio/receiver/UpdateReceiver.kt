package com.co.melrevio.receiver

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.co.melrevio.application.AppSpace
import com.co.melrevio.tools.ServiceUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.ManagerPreferencesSecure
import com.co.melrevio.usecases.login.CloseSessionUseCase
import com.co.melrevio.view.activities.SplashActivity

class UpdateReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent?) {
    // The system sends this action only for this app's own package after it is updated.
    if (intent?.action == "android.intent.action.MY_PACKAGE_REPLACED") {
      Utils().printLog("UpdateReceiver.kt->onReceive()->Se actualizó la aplicación...")
      //Si tiene sesión iniciada y no se hizo la migración se lanza el SplashActivity al actualizar la aplicación
      if (ManagerPreferences().getBoolean(context, "INIT_SESSION", false)) {
        Utils().printLog("UpdateReceiver.kt->onReceive()->El usuario tiene la sesión abierta")
        //Se pregunta si se hizo la migración de datos sensibles
        val doMigration = doMigrationSensitivePreferences(context, true)
        Utils().printLog("UpdateReceiver.kt->onReceive()->doMigration: $doMigration")
        // The splash screen opens only when no plaintext values were found. When migration did
        // run, closeSession has already ended the session instead.
        if (!doMigration) {
          Utils().printLog("UpdateReceiver.kt->onReceive()->NO se hizo la migración de preferencias")
          Utils().printLog("UpdateReceiver.kt->onReceive()->Se lanza: PermissionCheckActivity")
          val launchIntent = Intent(context, SplashActivity::class.java)
          // NEW_TASK is required to start an activity from a receiver context. CLEAR_TASK drops
          // any existing task stack first.
          launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
          launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          context.startActivity(launchIntent)
        }
      } else {
        Utils().printLog("UpdateReceiver.kt->onReceive()->El usuario tiene la sesión cerrada")
        //Si el usuario no tiene sesión no se lanza ninguna actividad
        Utils().printLog("UpdateReceiver.kt->onReceive()->NO se lanza PermissionCheckActivity")
        //Se pregunta si se hizo la migración en texo plano
        val doMigration = doMigrationSensitivePreferences(context, false)
        Utils().printLog("UpdateReceiver.kt->onReceive()->doMigration: $doMigration")
      }
    }
  }

  /**
   * Returns true only when plaintext session values or a plaintext push token were found and
   * moved. Those keys are then removed and INIT_SESSION is cleared, so a later update finds
   * nothing to migrate and takes the closed-session branch.
   */
  private fun doMigrationSensitivePreferences(context: Context, closeSession: Boolean): Boolean {
    Utils().printLog("UpdateReceiver.kt->doMigrationSensitivePreferences()->closeSession: $closeSession")
    val expDate = ManagerPreferences().getString(context, "SESSION_EXPIRATION", "")
    val sign = ManagerPreferences().getString(context, "SESSION_SIGN", "")
    val token = ManagerPreferences().getString(context, "SESSION_TOKEN", "")
    val tokenPushNotification = ManagerPreferences().getString(context, "TOKEN_PUSH_NOTIFICATION", "")
    Utils().printLog("UpdateReceiver.kt->doMigrationSensitivePreferences()->ExpDate: ${!expDate.isNullOrEmpty()}, sign: ${!sign.isNullOrEmpty()}, token: ${!token.isNullOrEmpty()}, tokenPushNotification: ${!tokenPushNotification.isNullOrEmpty()}")
    var returnFlag = false
    /*
     * En caso de que alguna de las preferencias de sesión siguen guardadas en texto plano, se hace la migración.
     * */
    if ((expDate != "" && sign != "" && token != "") || tokenPushNotification != "") {
      Utils().printLog("UpdateReceiver.kt->doMigrationSensitivePreferences()->SAVE_EXPIRATION_DATE_SESSION, SAVE_SING_SESSION, SAVE_TOKEN_SESSION están guardados en texto claro o tokenPushNotification está guardado en texto claro. Se hace la migración")
      //Solo el Token para las notificaciones PUSH se guardará ahora encriptado
      if (tokenPushNotification != null) {
        Utils().printLog("UpdateReceiver.kt->doMigrationSensitivePreferences()->tokenPushNotification existe")
        // The token is copied before its plaintext key is removed below. Swapping that order would
        // lose the token.
        ManagerPreferencesSecure.getInstance(context).putString("TOKEN_PUSH_NOTIFICATION", tokenPushNotification)
        Utils().printLog("UpdateReceiver.kt->doMigrationSensitivePreferences()->Se guarda tokenPushNotification encriptado")
      }
      //Remover los datos de sesión que antes se guardaban en texto plano
      ManagerPreferences().removePreference(context, "SESSION_EXPIRATION")
      ManagerPreferences().removePreference(context, "SESSION_SIGN")
      ManagerPreferences().removePreference(context, "SESSION_TOKEN")
      ManagerPreferences().removePreference(context, "TOKEN_PUSH_NOTIFICATION")
      ManagerPreferences().removePreference(context, "USER_NAME_REGISTER")
      ManagerPreferences().removePreference(context, "SESSION_USER")
      ManagerPreferences().removePreference(context, "SESSION_PASS")
      // The stored session flag and remember-user choice are reset even when closeSession is
      // false.
      ManagerPreferences().putBoolean(context, "INIT_SESSION", false)
      ManagerPreferences().putBoolean(context, "REMEMBER_USER", false)
      if (closeSession) {
        Utils().printLog("UpdateReceiver.kt->doMigrationSensitivePreferences()->Se cierra la sesión al usuario")
        //Con esto se pide al usuario que incie sessión nuevamente
        ServiceUtils.stopServices(context)
        val closeSessionUseCase = CloseSessionUseCase(AppSpace.instanceApp as Application)
        closeSessionUseCase.closeSession(context)
      } else {
        Utils().printLog("UpdateReceiver.kt->doMigrationSensitivePreferences()->NO se cierra la sesión al usuario")
      }
      returnFlag = true
    } else {
      Utils().printLog("UpdateReceiver.kt->doMigrationSensitivePreferences()->SAVE_EXPIRATION_DATE_SESSION, SAVE_SING_SESSION, SAVE_TOKEN_SESSION ya están encriptadas. NO se hace la migración de nuevo")
    }
    return returnFlag
  }
}
