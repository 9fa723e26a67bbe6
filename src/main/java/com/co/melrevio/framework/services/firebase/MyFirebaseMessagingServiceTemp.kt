package com.co.melrevio.framework.services.firebase

import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.retrofit.Err
import com.co.melrevio.repositories.PushRepository
import com.co.melrevio.tools.LocalNotificationsUtils
import com.co.melrevio.tools.ServiceUtils
import com.co.melrevio.tools.SystemUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.usecases.ManagerPreferencesSecure
import com.co.melrevio.view.activities.LoginActivity
import com.co.melrevio.view.activities.MapsActivity
import com.co.melrevio.view.activities.ProfileActivity
import com.co.melrevio.view.activities.WSAlertsActivity
import com.co.melrevio.view.activities.WebViewNotificationActivity
import com.co.melrevio.view.activities.editrack.driver.MainNavigationDriverActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import java.util.Locale
import com.co.melrevio.tools.DateUtils

/**
 * Receives push messages, routes them by their "type" field to local notifications, dialogs,
 * speech or session closing, and keeps the latest push token.
 */
class MyFirebaseMessagingServiceTemp : FirebaseMessagingService(), TextToSpeech.OnInitListener {

    // Variable para reproducir avisos del sistema de voz a voz
    private lateinit var textToSpeech: TextToSpeech

    // Estado del motor de voz y mensaje en espera hasta que termine de inicializar
    private var ttsReady = false
    private var pendingSpeech: String? = null

    // Obtener el contexto de la aplicación
    var contextApp: AppSpace = AppSpace.instanceApp

    // Contexto del servicio
    var context: Context = this

    // Para marcar los logs
    private val debugTag = FirebaseMessagingService::class.simpleName

    /**
     * TextToSpeech initialises asynchronously and reports the result through onInit.
     */
    override fun onCreate() {
        super.onCreate()

        // Configura el TextToSpeech
        textToSpeech = TextToSpeech(this, this)
    }

    override fun onInit(status: Int) {

        // If initialisation fails, the language stays unset and only a log entry is written.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.getDefault())
            val pending = synchronized(this) { ttsReady = true; pendingSpeech.also { pendingSpeech = null } }
            pending?.let { textToSpeech.speak(it, TextToSpeech.QUEUE_FLUSH, null, null) }

        } else {
            Utils().printLog("$debugTag: textToSpeech Error al inicializar TextToSpeech")

        }
    }

    /**
     * Each new token overwrites the previously stored one under the same key.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        Utils().printLog("$debugTag: onNewToken: token = $token")

        // Almacenar el token de firebase (cifrado, donde lo leen el login y PushRepository)
        ManagerPreferencesSecure.getInstance(applicationContext).putString("TOKEN_PUSH_NOTIFICATION", token)

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Utils().printLog("MyFirebaseMessagingService.kt->onMessageReceived()->Push entrante: ${remoteMessage.data}")

        Utils().printLog("MyFirebaseMessagingService.kt->onMessageReceived()->Push entrante size: ${remoteMessage.data.size}")

        // Verificar si la app está en primer plano o en segundo plano
        val appForeground = SystemUtils.isAppInForeground(context)

        Utils().printLog("MyFirebaseMessagingService.kt->onMessageReceived()->appForeground: $appForeground")

        //EXTRAER INFORMACIÓN DEL DATA
        if (!remoteMessage.data.isNullOrEmpty()) {

            // optString returns "" and optInt returns 0 for missing keys, so a payload without
            // "type" falls through every branch and is dropped.
            val jsonData = JSONObject(remoteMessage.data as Map<*, *>)

            Utils().printLog("MyFirebaseMessagingService.kt->onMessageReceived()->dataPush: $jsonData")

            // Obtener el título y cuerpo de la notificación
            val title = jsonData.optString("title")
            val subtitle = jsonData.optString("subtitle")

            // Valor del tipo de notificación
            val type = jsonData.optInt("type")

            val link = jsonData.optString("subtitle")

            val url = jsonData.optString("url")

            val vehId = jsonData.optString("vehId")

            val eventId = jsonData.optString("eventid")

            val description = jsonData.optString("description")

            Utils().printLog("$debugTag: onMessageReceived: dataPush = $jsonData")
            Utils().printLog("$debugTag: onMessageReceived: type = '$type', url = '$url', title = '$title', body = '$subtitle', vehId = '$vehId', eventid = '$eventId', subtitle = '$link'")

            // Types other than 3, 6, 7, 8, 12 and 15 are ignored, and no notification is shown for
            // them.
            when(type) {

                // Eventos
                3 -> notificationDialog(title, subtitle, type, vehId, eventId, url, description)

                // Comandos enviados al dispositivo
                6 -> notificationDialog(title, subtitle, type, vehId, eventId, url, description)

                // Cerrar sessión
                7 -> {

                    // The close-session notification is built first, so the user sees it whether
                    // the app is in the foreground or the background.
                    notificationDialog(title, subtitle, type, vehId, eventId, url, description)

                    // Si la app está en primer plano
                    if (appForeground) {

                        Utils().printLog("MyFirebaseMessagingService.kt->onMessageReceived()-> La app está en primer plano, se redirige a la pantalla de: ProfileActivity")
                        // NEW_TASK is required because the activity is started from a service
                        // context rather than from an activity.
                        startActivity(Intent(context, ProfileActivity::class.java).putExtra("CLOSE_SESSION", type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

                        // Si está en segundo plano
                    } else {

                        Utils().printLog("MyFirebaseMessagingService.kt->onMessageReceived()-> La app está en segundo plano")

                        // Background services are stopped before the session is cleared, so they
                        // do not keep running with a closed session.
                        ServiceUtils.stopServices(context)
                        closeSession()

                    }

                }

                // Promociones
                8 -> notificationDialog(title, subtitle, type, vehId, eventId, url, description)

                // Alertas informativas
                12 -> {

                    // Type 12 is shown only when Utils().isSpace() returns true; otherwise the
                    // message is dropped.
                    if (Utils().isSpace()) {
                        notificationDialog(title, subtitle, type, vehId, eventId, url, description)
                    }

                }

                // Notificaciones de viajes del conductor
                15 -> {

                    notificationDialog(title, subtitle, type, vehId, eventId, url, description)

                }
            }

        }

    }

    /**
     * Builds one intent for the given type and posts it on that type's channel. The body is the
     * push "subtitle" value.
     */
    private fun notificationDialog(title: String, body: String, type: Int, vehId: String, eventId: String, url: String, description: String) {

        val intentAction = Intent()

        // Configurar el destino y el canal según el tipo de notificación
        when (type) {

            // Eventos
            3 -> {

                intentAction.setClass(
                    context,
                    MapsActivity::class.java)
                intentAction.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                // Events open the map in mode 8 with the event id, while commands use mode 3 with
                // the vehicle id.
                intentAction.putExtra("TYPE_MAP_DEVICE", 8)
                intentAction.putExtra("POINT_EVENT_ID", eventId) // Se envía el ID del evento
                LocalNotificationsUtils.buildNotification(context, intentAction, title, body, "EVENTS")

            }

            // Comandos enviados al dispositivo
            6 -> {

                intentAction.setClass(context, MapsActivity::class.java)
                intentAction.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                intentAction.putExtra("TYPE_MAP_DEVICE", 3)
                intentAction.putExtra("VEHICLE_ID_SELECT", vehId) // Se envía el ID del vehículo
                LocalNotificationsUtils.buildNotification(context, intentAction, title, body, "COMMANDS")

            }

            // Cerrar sessión
            7 -> {

                intentAction.setClass(context, LoginActivity::class.java)
                // CLEAR_TASK takes effect only together with NEW_TASK, and it removes the existing
                // task, so back does not return to logged-in screens.
                intentAction.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intentAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                LocalNotificationsUtils.buildNotification(context, intentAction, title, body, "CLOSE_SESSION")

            }

            // Promociones
            8 -> {

                intentAction.setClass(this, WebViewNotificationActivity::class.java)
                intentAction.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                // As text: the page reads "type" with getString
                intentAction.putExtra("type", type.toString())
                intentAction.putExtra("TITTLE_NOTIFICATION", title)
                intentAction.putExtra("URL_NOTIFICATION", url)
                LocalNotificationsUtils.buildNotification(context, intentAction, title, body, "PROMOTIONS")

            }

            // Alertas informativas
            12 -> {

                // Navegar a la Activity de Alertas
                intentAction.setClass(
                    this,
                    WSAlertsActivity::class.java)

                // Obtener el valor de 'NOTIFICATION_SERVER_ALERTS_DO_NOT_DISTURB'
                val doNotDisturbPref = ManagerPreferences().getBoolean(this, "NOTIFICATION_SERVER_ALERTS_DO_NOT_DISTURB", false)

                // Obtener el rango de horas
                val startTimePref = ManagerPreferences().getString(this, "NOTIFICATION_SERVER_ALERTS_START_HOUR", "00:00") ?: "00:00"
                // The defaults 00:00 to 07:00 apply when no range is stored. The elvis operator
                // also covers a null return.
                val endTimePref = ManagerPreferences().getString(this, "NOTIFICATION_SERVER_ALERTS_END_HOUR", "07:00") ?: "07:00"

                // Verificar si debe mostrarse la notificación de forma silenciosa
                if (doNotDisturbPref) {

                    // Obtener la hora actual
                    val currentHour = DateUtils.getCurrentTime()

                    // Verificar si está en el rango
                    val isSilent = Utils().isTimeInTimeRanges(currentHour, startTimePref, endTimePref)

                    if (isSilent) {

                        // Notificación silenciosa
                        LocalNotificationsUtils.buildNotification(this, intentAction, title, body, "SERVER_ALERTS_SILENT")

                    } else {

                        // Notificación normal (visible y con sonido/ vibración)
                        LocalNotificationsUtils.buildNotification(this, intentAction, title, body, "SERVER_ALERTS")

                    }

                } else {

                    // Notificación normal si no está habilitado "No molestar"
                    LocalNotificationsUtils.buildNotification(this, intentAction, title, body, "SERVER_ALERTS")

                }

                // Mostrar lo que se obtuvo desde las SharedPreferences através del log de consola
                Utils().printLog("$debugTag: doNotDisturbPref = $doNotDisturbPref, startTimePref = $startTimePref, endTimePref = $endTimePref")

            }

            // Notificaciones de viajes del conductor
            15 -> {

                // eventId is compared as text. The values are distinct, so at most one branch
                // runs, and any other value in type 15 produces nothing.
                if (eventId == "1") {

                    // Obtener la instancia de la actividad actual
                    val mainActivity = contextApp.currentActivity

                    // Tomar de la descripción el ID del nuevo viaje
                    val descriptionSplit = description.split(" ").getOrNull(1)
                    val newTravelId = descriptionSplit?.toIntOrNull() ?: return

                    // When the driver screen is already current, the dialog is shown in place and
                    // no system notification is built.
                    if (mainActivity is MainNavigationDriverActivity) {

                        // Es ese caso solo se muestra el diálogo porque ya está la aplicación abierta: MainNavigation
                        mainActivity.showDialogNewTravel(title, body, newTravelId)

                    } else {

                        intentAction.setClass(this, MainNavigationDriverActivity::class.java)
                        intentAction.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        intentAction.putExtra("TYPE_PUSH_NOTIFICATION", 1)
                        intentAction.putExtra("TITTLE_NOTIFICATION", title)
                        intentAction.putExtra("BODY_NOTIFICATION", body)
                        intentAction.putExtra("NEW_TRAVEL_ID", newTravelId)
                        LocalNotificationsUtils.buildNotification(context, intentAction, title, body, "NEW_TRAVEL")

                    }

                }

                if (eventId == "2") {

                    // Navegar a la Activity de MainNavigationDriverActivity
                    intentAction.setClass(this, MainNavigationDriverActivity::class.java)
                    intentAction.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    intentAction.putExtra("TYPE_PUSH_NOTIFICATION", 2)
                    LocalNotificationsUtils.buildNotification(context, intentAction, title, body, "ASSIGNED_MOBILE_TRAILER")

                }

                if (eventId == "3") {

                    // Navegar a la Activity de MainNavigationDriverActivity
                    intentAction.setClass(this, MainNavigationDriverActivity::class.java)
                    intentAction.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    intentAction.putExtra("TYPE_PUSH_NOTIFICATION", 3)
                    LocalNotificationsUtils.buildNotification(context, intentAction, title, body, "MODIFICATION_TRAVEL")

                }

                // Notificación de cancelación de viaje
                if (eventId == "4") {

                    // Navegar a la Activity de MainNavigationDriverActivity
                    intentAction.setClass(this, MainNavigationDriverActivity::class.java)
                    intentAction.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    intentAction.putExtra("TYPE_PUSH_NOTIFICATION", 4)
                    LocalNotificationsUtils.buildNotification(context, intentAction, title, body, "CANCEL_TRAVEL")

                }

                if (eventId == "5") {

                    // Navegar a la Activity de MainNavigationDriverActivity
                    intentAction.setClass(this, MainNavigationDriverActivity::class.java)
                    intentAction.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    intentAction.putExtra("TYPE_PUSH_NOTIFICATION", 5)
                    LocalNotificationsUtils.buildNotification(context, intentAction, title, body, "APPOINTMENT_LOAD_UNLOAD_TRAVEL")

                }

                if (eventId == "6") {

                    // Navegar a la Activity de MainNavigationDriverActivity
                    intentAction.setClass(this, MainNavigationDriverActivity::class.java)
                    intentAction.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    intentAction.putExtra("TYPE_PUSH_NOTIFICATION", 6)
                    LocalNotificationsUtils.buildNotification(context, intentAction, title, body, "CONFIRM_FUEL_REQUEST")

                }

                if (eventId == "7") {

                    // Navegar a la Activity de MainNavigationDriverActivity
                    intentAction.setClass(this, MainNavigationDriverActivity::class.java)
                    intentAction.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    intentAction.putExtra("TYPE_PUSH_NOTIFICATION", 7)
                    LocalNotificationsUtils.buildNotification(context, intentAction, title, body, "START_NEXT_DRIVER")

                }

                if (eventId == "8") {

                    // Event 8 is only spoken and builds no notification. If the TextToSpeech
                    // setup has not finished, the message waits for it.
                    speakNotification(title + " " + body)

                }

            }
        }

    }

    // Reproducir una notificación de voz
    private fun speakNotification(message: String) {

        // Reproduce el mensaje de texto; si el motor aún no está listo, queda en espera hasta onInit
        synchronized(this) {
            if (textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null, null) != TextToSpeech.SUCCESS && !ttsReady) {
                pendingSpeech = message
            }
        }

    }

    private fun closeSession() {

        Utils().printLog("unSubscribeUserDevice en closeSession MyFirebaseMessagingService")
        // Both callbacks are empty, so the local session is closed whatever the unsubscribe result
        // is. The steps below run without waiting for the response.
        PushRepository.getInstance(application).unSubscribeUserDevice(context, object : PushRepository.OnListenerUnSubscribeUserDevice {

            override fun onResponseSuccessUnSubscribeUserDevice(response: Err) {

            }

            override fun onResponseErrorUnSubscribeUserDevice(error: Int, message: String) {

            }

        })

        // The flag is cleared right after the request is sent, not after it succeeds.
        ManagerPreferences().putBoolean(context, "INIT_SESSION", false)
        Utils().printLog("MyFirebaseMessagingService.kt->closeSession()->Se cierra la sesión de Firebase Authentication del usuario actual de Firebase Auth")
        // If there is no current activity, nothing is finished.
        AppSpace.instanceApp.currentActivity?.finishAffinity()     // Cierra todas las actividades

    }

}
