/*
 * Runs a foreground service that checks, every five seconds, whether the pending-data sender
 * PendingServiceNew should be started or stopped, and shows driver reminder notifications.
 * onStartCommand first posts the ongoing notification and then schedules internetCheckRunnable on
 * the main-thread handler. Each run of the runnable calls managePendingService, launches the
 * reminder work, and then reposts itself, so the loop continues until onDestroy removes it.
 * Database and preference work runs in serviceScope on the IO dispatcher, while the connectivity
 * checks run on the main thread. When the task is swiped away, onTaskRemoved sets a one-second
 * alarm that starts the service again.
 */
package com.co.melrevio.services

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.tools.LocalNotificationsUtils
import com.co.melrevio.tools.RoomUtils
import com.co.melrevio.tools.ServiceUtils
import com.co.melrevio.tools.SystemUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.activities.SplashActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A started-only service: it offers no binding and returns START_STICKY on every start, so the
 * system may recreate it after killing the process.
 */
class InternetCheckService: Service() {

    /**
     * Holds the service itself, so it can only reach resources once the framework has attached the
     * base context. Both the runnable and the notification setup read it.
     */
    var context: Context = this
    /**
     * Bound to the main looper, so each run of internetCheckRunnable and each connectivity check
     * in managePendingService happens on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val delayMillis: Long = 5000 // Intervalo de 5 segundos
    /**
     * The single scope for all background work. Cancelling it in onDestroy stops every coroutine
     * launched from the runnable and from managePendingService.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO) // Alcance de la corrutina en el servicio

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Utils().printLog("InternetCheckService.kt->onStartCommand()")
        // A null intent means the system recreated the sticky service by itself. In that case
        // neither the notification nor the check loop is started here, and the service waits for
        // an activity to start it again.
        if (intent == null) {
            Utils().printLog("InternetCheckService.kt->onStartCommand()->Reinicio del sistema... esperando MainNavigationDriverActivity.kt o MainNavigationAdminSupervisorActivity.kt para lanzar el service")
            return START_STICKY
        }else{
            Utils().printLog("InternetCheckService.kt->onStartCommand()->Inicio normal del service")
            // The foreground notification is posted before the loop begins, so the service is
            // already in the foreground when the first check runs five seconds later.
            showForegroundNotification()
            startInternetCheck()
            return START_STICKY
        }
    }

    // Cuando la aplicación se cierra desde "Apps recientes", reiniciar el servicio.
    override fun onTaskRemoved(rootIntent: Intent?) {
        // Reinicia el servicio usando AlarmManager
        val restartServiceIntent = Intent(applicationContext, this.javaClass).apply {
            // Keeps the intent limited to this app's package, on top of the explicit component
            // class.
            setPackage(packageName)
        }

        // Every branch uses request code 1, so a later call with an equal intent reuses the same
        // PendingIntent.
        val restartServicePendingIntent: PendingIntent =
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On API 34 and above the PendingIntent is reusable (no FLAG_ONE_SHOT) and carries
                // the flag for implicit intents.
                PendingIntent.getForegroundService(applicationContext, 1, restartServiceIntent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT)
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a foreground-service PendingIntent is used, because plain background
                // starts are restricted there. FLAG_ONE_SHOT lets it fire only once.
                PendingIntent.getForegroundService(applicationContext, 1, restartServiceIntent,PendingIntent.FLAG_MUTABLE.or( PendingIntent.FLAG_ONE_SHOT))
            } else {
                PendingIntent.getService(applicationContext, 1, restartServiceIntent,PendingIntent.FLAG_MUTABLE.or( PendingIntent.FLAG_ONE_SHOT))
            }

        // ELAPSED_REALTIME does not wake the device. If the device is asleep, the restart fires at
        // the next wake-up rather than exactly one second later.
        val alarmService = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmService.set(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + 1000, // 1 segundo de retraso
            restartServicePendingIntent
        )

        super.onTaskRemoved(rootIntent)
    }

    /**
     * Clearing the callbacks first stops repeated onStartCommand calls from stacking loops. Two
     * starts without this would produce two checks every five seconds.
     */
    private fun startInternetCheck() {
        handler.removeCallbacks(internetCheckRunnable)
        handler.postDelayed(internetCheckRunnable, delayMillis)
    }

    private fun showForegroundNotification() {
        // The same resource string serves as the channel ID here and in the builder below.
        // Creating a channel whose ID already exists does not add a second channel.
        val channelNameEdiTrack: String = context.resources.getString(R.string.SpaceServiceChannel)
        val serviceChannelEdiTrack = NotificationChannel(channelNameEdiTrack, "EDITRACK notifications channel", NotificationManager.IMPORTANCE_DEFAULT)
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(serviceChannelEdiTrack)

        val notificationIntent = Intent(this@InternetCheckService, SplashActivity::class.java).apply {
            setPackage(packageName)
        }
        val pendingIntent: PendingIntent =
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On API 34 and above the tap intent is reusable. On older versions FLAG_ONE_SHOT
                // lets the notification open SplashActivity only once.
                PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT)
            } else {
                PendingIntent.getActivity(this@InternetCheckService, 0, notificationIntent, PendingIntent.FLAG_MUTABLE.or(PendingIntent.FLAG_ONE_SHOT))
            }
        val notification = NotificationCompat.Builder(this@InternetCheckService, channelNameEdiTrack)
                .setContentTitle(getString(R.string.operations_in_background, getString(R.string.app_name)))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(getString(R.string.tap_to_open_app))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build()
        // Notification ID 1. On API 26 and above this call must follow soon after a
        // startForegroundService request, or the system stops the app.
        startForeground(1, notification)
    }

    private val internetCheckRunnable = object : Runnable {
        // Schedules its next run only after the checks and the reminder coroutine have been
        // dispatched. The coroutine is not awaited, so the five-second interval is counted from
        // the end of dispatch.
        override fun run() {
            // Verificar conectividad a Internet
            managePendingService(context)
            //--------------------------------------------------------------------------------------------------------
            // Lógica para lanzar el recordatorio de los formularios de jornada laboral y preoperacional:
            // -------------------------------------------------------------------------------------------------------

            serviceScope.launch(Dispatchers.IO) {
              launch(Dispatchers.IO) {
                // A database handle is obtained on each tick. If there is no current user, the
                // reminder step ends without posting anything.
                val dataUserDao = AppSpace(context).dataUserDao()
                val currentUser = dataUserDao.getCurrentUser() ?: return@launch
                //  Esta lógica corre, independientemente de si hay internet o no
                val isDriver = currentUser.isDriver
                if (!isDriver) {
                    return@launch
                }
                // Reached on every tick for a driver, whether or not there is a connection. Any
                // throttling of these reminders has to come from LocalNotificationsUtils.
                LocalNotificationsUtils.showWorkingDayReminderNotification(context)
                LocalNotificationsUtils.showPreoperationalReminderNotification(context)
              }
            }
            // Volver a verificar después del intervalo
            handler.postDelayed(this, delayMillis)
        }
    }

    /**
     * Chooses among three outcomes. With a connection and pending rows, it starts the sender if
     * the sender is not running. With a connection and no rows, it clears the special-form UUID
     * and stops the sender. With no connection, it stops the sender.
     */
    fun managePendingService(context: Context) {
        val hasConnection = SystemUtils.isNetworkAvailable(context)
        Utils().printLog("InternetCheckService.kt->managePendingService()->¿Hay internet?: $hasConnection")
        val networkClass = SystemUtils.getNetworkClass(context)
        Utils().printLog("InternetCheckService.kt->managePendingService()->Tipo de red: $networkClass")
        if(hasConnection){
            serviceScope.launch(Dispatchers.IO) {
                launch(Dispatchers.IO){
                    val everyTotalPendingRows:Int = withContext(Dispatchers.IO) {
                        RoomUtils.totalPendingRows(context)
                    }
                    // Any non-zero count, for example 3, leads to the start branch. Only exactly 0
                    // leads to the cleanup branch.
                    if(everyTotalPendingRows!=0) {
                        Utils().printLog("InternetCheckService.kt->managePendingService()->Hay datos pendientes, totalPendingRows: $everyTotalPendingRows")
                        // The running check keeps the pending-data sender from being started twice
                        // across consecutive five-second ticks.
                        val isRunning = ServiceUtils.isServiceRunning(context, PendingServiceNew::class.java)
                        if(!isRunning){
                            Utils().printLog("InternetCheckService.kt->managePendingService()->Se lanza servicio de envío de pendientes: [${PendingServiceNew::class.java.name}]")
                            SystemUtils.ignoringBatteryOptimizations(context)
                            val intent = Intent(context, PendingServiceNew::class.java)
                            // From API 26 this requires PendingServiceNew to call startForeground
                            // itself soon after it starts.
                            ContextCompat.startForegroundService(context, intent)
                        }else{
                            Utils().printLog("InternetCheckService.kt->managePendingService()->El servicio de envío de pendientes: [${PendingServiceNew::class.java.name}] ya se lanzó antes, NO se vuelve a lanzar")
                        }
                    }else{
                        Utils().printLog("InternetCheckService.kt->managePendingService()->NO hay datos pendientes, totalPendingRows: $everyTotalPendingRows")
                        // With nothing left to send, a stored special-form UUID is reset to the
                        // empty string. A value that is already empty is not written again.
                        val currentPendingSpecialFormUUID: String = ManagerPreferences().getString(context,"CURRENT_PENDING_SPECIAL_FORM_UUID","")
                        if(currentPendingSpecialFormUUID!="") {
                            ManagerPreferences().putString(context, "CURRENT_PENDING_SPECIAL_FORM_UUID", "")
                        }
                        val isRunning = ServiceUtils.isServiceRunning(context, PendingServiceNew::class.java)
                        if(isRunning){
                            Utils().printLog("InternetCheckService.kt->managePendingService()->El servicio de envío de pendientes está en ejecución, y NO hay ningún dato pendiente. Se detiene el servicio: [${PendingServiceNew::class.java.name}]")
                            val intent = Intent(context, PendingServiceNew::class.java)
                            context.stopService(intent)
                            // After stopping the sender, this branch also cancels notification
                            // 101. The no-connection branch below stops the sender without
                            // cancelling that notification.
                            LocalNotificationsUtils.cancelNotification(context, 101)
                        }else{
                            Utils().printLog("InternetCheckService.kt->managePendingService()->El servicio de envío de pendientes: [${PendingServiceNew::class.java.name}] NO está en ejecución, NO se hace nada")
                        }
                    }
                }
            }
        }else{
            Utils().printLog("InternetCheckService.kt->managePendingService()->NO hay Internet")
            // This branch is not launched in a coroutine, so the running check and stopService
            // happen on the handler's main thread.
            val isRunning = ServiceUtils.isServiceRunning(context, PendingServiceNew::class.java)
            if(isRunning){
                Utils().printLog("InternetCheckService.kt->managePendingService()->El servicio de envío de pendientes: [${PendingServiceNew::class.java.name}] está en ejecución, se detiene el servicio")
                val intent = Intent(context, PendingServiceNew::class.java)
                context.stopService(intent)
            }else{
                Utils().printLog("InternetCheckService.kt->managePendingService()->El servicio de envío de pendientes: [${PendingServiceNew::class.java.name}] NO está en ejecución, NO se hace nada")
            }
        }
    }

    override fun onDestroy() {
        // The pending callback is removed first, so no new tick can launch work into the scope
        // after it has been cancelled.
        handler.removeCallbacks(internetCheckRunnable)
        serviceScope.cancel() // Cancelar las corrutinas cuando el servicio se destruye
        super.onDestroy()
    }

    /**
     * Returns null because the service only supports being started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
