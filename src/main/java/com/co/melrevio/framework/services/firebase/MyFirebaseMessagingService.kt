/*
 * Receives Firebase Cloud Messaging events: it stores each new push token in secure preferences
 * and turns data messages into local notifications or session actions. onMessageReceived turns the
 * data map into a JSONObject, reads the type and the text and id fields, and passes types 3, 6, 7
 * and 8 to notificationDialog; type 12 is passed only when Utils().isSpace() is true.
 * notificationDialog builds an Intent for the type and hands it to
 * LocalNotificationsUtils.buildNotification with a string key such as "EVENTS". Type 7 instead
 * opens ProfileActivity, or calls closeSession when the app is not in the foreground.
 */
package com.co.melrevio.framework.services.firebase

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.repositories.PushRepository
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.ManagerPreferencesSecure
import com.co.melrevio.view.activities.MapsActivity
import com.co.melrevio.view.activities.ProfileActivity
import com.co.melrevio.view.activities.WSAlertsActivity
import com.co.melrevio.view.activities.WebViewNotificationActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import com.co.melrevio.tools.LocalNotificationsUtils
import com.co.melrevio.tools.DateUtils

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Built from FirebaseMessagingService, not this subclass, so log lines carry the base class's
     * simple name.
     */
    private val debugTag = FirebaseMessagingService::class.simpleName
    /**
     * The service itself is the Context used for the foreground check, the ProfileActivity intent
     * and closeSession.
     */
    var context: Context = this

    /**
     * El token se crea cuando inicia la aplicacion por primera vez y se elimina la aplicacion o se borra la cache,
     * y siempre que se detecta que el token esta vencido
     */
    override fun onNewToken(p0: String) {
        super.onNewToken(p0)
        Utils().printLog("$debugTag: onNewToken: token received")
        // The token goes under the key "SESSION_PREFERENCES", replacing any token stored there
        // before.
        val pushTokenPreference = ManagerPreferencesSecure.getInstance(applicationContext)
        pushTokenPreference.putString("SESSION_PREFERENCES", p0)
    }

    override fun onMessageReceived(p0: RemoteMessage) {
        super.onMessageReceived(p0)

        // Messages with no data payload produce nothing here, even if they carry a notification
        // part.
        if (!p0.data.isNullOrEmpty()) {
            Utils().printLog("$debugTag: Remote message: ${p0.data}")
            // A JSONObject lets the opt readers supply defaults: a missing key gives "" from
            // optString, and a missing or non-numeric type gives 0 from optInt, which matches no
            // branch below. A numeric string is coerced, so "6" reads as 6.
            val dataPush = JSONObject(p0.data as Map<*, *>)
            val type = dataPush.optInt("type")
            val url = dataPush.optString("url")
            val title = dataPush.optString("title")
            val body = dataPush.optString("body")
            val vehId = dataPush.optString("vehId")
            val eventid = dataPush.optString("eventid")
            val subTitle = dataPush.optString("subtitle")
            Utils().printLog("$debugTag: onMessageReceived: dataPush = $dataPush")
            Utils().printLog("$debugTag: onMessageReceived: type = '$type', url = '$url', title = '$title', body = '$body', vehId = '$vehId', eventid = '$eventid', subtitle = '$subTitle'")

            // Example: data {"type":"6","vehId":"42"} gives type 6 and reaches notificationDialog
            // with vehId "42". Any type not listed is dropped without logging a reason.
            when (type) {
                3, 6, 7, 8 -> {
                    notificationDialog(title.toString(), subTitle.toString(), type, vehId.toString(), eventid.toString(), url.toString())
                }

                12 -> {
                    // Type 12 is dropped entirely when isSpace() returns false.
                    if (Utils().isSpace()) {
                        notificationDialog(title.toString(), subTitle.toString(), type, vehId.toString(), eventid.toString(), url.toString())
                    }
                }
            }
        }
    }

    private fun sendImplicitBroadcast(ctxt: Context, broadcast: Intent) {
        val matches = ctxt.packageManager.queryBroadcastReceivers(broadcast, 0)

        for (resolveInfo in matches) {
            val explicit = Intent(broadcast)
            val cn = ComponentName(
                resolveInfo.activityInfo.applicationInfo.packageName,
                resolveInfo.activityInfo.name
            )
            explicit.component = cn
            ctxt.sendBroadcast(explicit)
        }
    }

    /**
     * Metodo para condicional a que proceso pertenecera la notificacion
     * @param title:String Titulo de la notificacion.
     * @param body:String cuerpo de la notificacion
     * @param type:Int Tipo de la notificacion
     * @param vehId:String ID del vehiculo al que se le hara el envió de la solicitud
     * @param eventid:String ID de la notificación
     * @param url: String URL que contiene la dirección de la pagina hacia donde se redirgira al usuario cuando de clic a la notificación
     */
    private fun notificationDialog(title: String, body: String, type: Int, vehId: String, eventid: String, url: String) {

        // One Intent is shared by the branches that build notifications; each branch sets its own
        // target class, flags and extras.
        val intent = Intent()

        when (type) {
            8 -> {
                intent.setClass(this, WebViewNotificationActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
                // rather than from an activity, and CLEAR_TOP reuses an existing instance on the
                // task instead of stacking another.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("type", type.toString())
                intent.putExtra("TITTLE_NOTIFICATION", title)
                intent.putExtra("URL_NOTIFICATION", url)

                LocalNotificationsUtils.buildNotification(this, intent, title, body, "PROMOTIONS")

                Utils().printLog("$debugTag: onMessageReceived: Promotions, url = $url")
            }

            6 -> {
                intent.setClass(this, MapsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Commands open the map with TYPE_MAP_DEVICE 3 and the vehicle id, while events
                // (type 3 below) use 8 and the event id.
                intent.putExtra("TYPE_MAP_DEVICE", 3)
                intent.putExtra("VEHICLE_ID_SELECT", vehId)
                LocalNotificationsUtils.buildNotification(this, intent, title, body, "COMMANDS")
            }

            3 -> {
                intent.setClass(this, MapsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("TYPE_MAP_DEVICE", 8)
                intent.putExtra("POINT_EVENT_ID", eventid)
                LocalNotificationsUtils.buildNotification(this, intent, title, body, "EVENTS")
            }

            7 -> {
                // In the foreground the user is sent straight to ProfileActivity and all
                // notifications are cleared. In the background no screen opens and the session is
                // closed instead.
                if (Utils().isAppInForeground(context)) {
                    Utils().printLog("MyFirebaseMessagingService.kt->notificationDialog()-> La app está en primer plano, se redirige a la pantalla de: ProfileActivity")

                    // CLOSE_SESSION carries the message type, which is always 7 in this branch.
                    val intent = Intent(context, ProfileActivity::class.java)
                        .putExtra("CLOSE_SESSION", type)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    Utils().clearAllNotifications(this)
                } else {
                    Utils().printLog("MyFirebaseMessagingService.kt->onMessageReceived()-> " + "La app está en segundo plano")
                    closeSession()
                }
            }

            12 -> {
                // The type 12 intent gets only its target class, with no flags or extras.
                intent.setClass(this, WSAlertsActivity::class.java)
                val doNotDisturbPref = ManagerPreferences().getBoolean(
                    this,
                    "NOTIFICATION_SERVER_ALERTS_DO_NOT_DISTURB",
                    false
                )
                // The elvis defaults cover a null return, so the range falls back to "00:00" to
                // "07:00".
                val startTimePref = ManagerPreferences().getString(
                    this,
                    "NOTIFICATION_SERVER_ALERTS_START_HOUR",
                    "00:00"
                ) ?: "00:00"
                val endTimePref = ManagerPreferences().getString(
                    this,
                    "NOTIFICATION_SERVER_ALERTS_END_HOUR",
                    "07:00"
                ) ?: "07:00"

                // With do-not-disturb on, a time inside the stored range picks
                // "SERVER_ALERTS_SILENT" and a time outside it picks "SERVER_ALERTS". With the
                // defaults, a message at 03:30 is built silent if isTimeInTimeRanges reports it as
                // inside. With do-not-disturb off, the time is never checked.
                if (doNotDisturbPref) {
                    val hourMinuteActual = DateUtils.getCurrentTime()
                    val getHourMinuteString = Utils().isTimeInTimeRanges(hourMinuteActual, startTimePref, endTimePref)
                    if (getHourMinuteString) {
                        LocalNotificationsUtils
                            .buildNotification(this, intent, title, body, "SERVER_ALERTS_SILENT")
                    } else {
                        LocalNotificationsUtils
                            .buildNotification(this, intent, title, body, "SERVER_ALERTS")
                    }
                } else {
                    LocalNotificationsUtils.buildNotification(this, intent, title, body, "SERVER_ALERTS")
                }

                Utils().printLog("$debugTag: doNotDisturbPref = $doNotDisturbPref, startTimePref = $startTimePref, endTimePref = $endTimePref")
            }
        }
    }

    private fun closeSession() {
        Utils().printLog("unSubscribeUserDevice en closeSession MyFirebaseMessagingService")

        // Both callbacks are empty, so the unsubscribe result is ignored. The local logout below
        // runs right away without waiting for the request.
        PushRepository.getInstance(application).unSubscribeUserDevice(
            context, object : PushRepository.OnListenerUnSubscribeUserDevice {
                override fun onResponseSuccessUnSubscribeUserDevice(response: Err) {}

                override fun onResponseErrorUnSubscribeUserDevice(error: Int, message: String) {}
            }
        )

        // Clearing INIT_SESSION marks the user as logged out in local preferences.
        ManagerPreferences().putBoolean(context, "INIT_SESSION", false)
        Utils().printLog("MyFirebaseMessagingService.kt->closeSession()->Se cierra la sesión de Firebase Authentication del usuario actual de Firebase Auth")

        // currentActivity can be null when no activity is tracked, and then nothing is finished.
        // Otherwise finishAffinity closes that activity and the ones below it in its task that
        // share its affinity.
        val activity = AppSpace.instanceApp.currentActivity
        activity?.finishAffinity()
    }
}
