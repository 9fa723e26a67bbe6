/*
 * A foreground service that, while the network is up, uploads pending special-form data from the
 * local Room database one form uuid at a time: first its images or signatures, then its files,
 * then the form record. onStartCommand creates the channel, posts the ongoing notification and
 * starts a coroutine loop that calls sendPendingData every 15 seconds. The uuid being worked on is
 * kept in the CURRENT_PENDING_SPECIAL_FORM_UUID preference, so progress on one form carries across
 * loop passes. When the network is down or nothing is pending, stopService waits 5 seconds, then
 * drops the foreground notification and stops the service.
 */
package com.co.melrevio.services

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.tools.LocalNotificationsUtils
import com.co.melrevio.tools.PendingData
import com.co.melrevio.tools.RoomUtils
import com.co.melrevio.tools.ServiceUtils
import com.co.melrevio.tools.SystemUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.view.activities.SplashActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PendingServiceNew : Service() {
    val context: Context = this
    /**
     * Runs the loop's database and network work off the main thread; only the launched job is
     * cancelled, never the scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Holds the running loop so that startServiceTask and onDestroy can cancel it.
     */
    private var job: Job? = null

    override fun onCreate() {
        super.onCreate()
        Utils().printLog("PendingServiceNew.kt->onCreate()")
        // Calling createNotificationChannel again with the same id, as onStartCommand does, does
        // not add a second channel.
        createNotificationChannel()
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Utils().printLog("PendingServiceNew.kt->onStartCommand()")
        createNotificationChannel()
        // Makes the service foreground with its notification before the upload loop starts.
        showForegroundNotification()
        startServiceTask()
        // If the system kills the service, START_STICKY lets it be recreated and onStartCommand
        // called again, possibly with a null intent, which is never read here.
        return START_STICKY
    }

    /**
     * Started-only service; binding is not supported.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
    /**
     * One pass sends at most one stage for the current uuid, because each stage checks lists read
     * before any upload. Example: a form with 2 images and 1 file: pass 1 sends the images, pass 2
     * the file, pass 3 the form. Pass 4 finds all three lists empty, clears the uuid, then stops
     * or moves to the next form.
     */
    private suspend fun sendPendingData() {
        val totalPendingSpecialForms = RoomUtils.totalPendingSpecialForms(context)
        // With 3 pending forms the text is "F.Especiales restantes: 3"; with 0 it is empty.
        val title = if (totalPendingSpecialForms != 0) "F.Especiales restantes: " + totalPendingSpecialForms else ""
        updateNotificationTitle(title)
        //1. Se cargan los listados de pendientes
        val dataImageSpaceDao = AppSpace.invoke(context).dataImageSpecialDao()
        val dataFileSpaceDao = AppSpace.invoke(context).dataSpecialFileDao()
        val dataSpecialFormDao = AppSpace.invoke(context).dataSpecialFormDao()
        // Only used when sending the form record itself.
        val edinsaSessionManager = AppSpace.getEdinsaSessionManager(this!!.application)
        val pendingListImage = dataImageSpaceDao.getPendingFirebase()
        val pendingListSpecialFile = dataFileSpaceDao.getPendingFirebase()
        val pendingListSpecialForm = dataSpecialFormDao.getPending()
        //2. Se hace la verificación del uuid actual del formulario especial, se muestran mensajes importantes:
        var currentPendingSpecialFormUuid = ManagerPreferences().getString(context, "CURRENT_PENDING_SPECIAL_FORM_UUID", "").toString()
        Utils().printLog("PendingServiceNew.kt->sendPendingData()->Formulario especial actual uuid: $currentPendingSpecialFormUuid")
        Utils().printLog("PendingServiceNew.kt->sendPendingData()->Verificando pendientes de formularios especiales...")
        // An empty preference means no form is in progress. The next uuid is taken from the first
        // pending image, else the first pending file, else the first pending form.
        if (currentPendingSpecialFormUuid == ""){
            Utils().printLog("PendingServiceNew.kt->sendPendingData()->'currentPendingSpecialFormUuid' es '', se obtiene el uuid del formulario especial de la BD")
            if (pendingListImage.isNotEmpty()){
                //Se guarda el uuid del primer formulario especial con fotos o firmas pendientes a Firebase
                currentPendingSpecialFormUuid = pendingListImage[0].uuid
                ManagerPreferences().putString(context, "CURRENT_PENDING_SPECIAL_FORM_UUID", currentPendingSpecialFormUuid)
            }else if (pendingListSpecialFile.isNotEmpty()){
                //Se guarda el uuid del primer formulario especial con archivos pendientes a Firebase
                currentPendingSpecialFormUuid = pendingListSpecialFile[0].uuid
                ManagerPreferences().putString(context, "CURRENT_PENDING_SPECIAL_FORM_UUID", currentPendingSpecialFormUuid)
            }else if (pendingListSpecialForm.isNotEmpty()){
                //Se guarda el uuid del primer formulario especial pendiente a Firebase
                currentPendingSpecialFormUuid = pendingListSpecialForm[0].uuid
                ManagerPreferences().putString(context, "CURRENT_PENDING_SPECIAL_FORM_UUID", currentPendingSpecialFormUuid)
            }
            // Re-read from the preference; if all three lists were empty it stays "" and the
            // queries below run with "".
            currentPendingSpecialFormUuid = ManagerPreferences().getString(context, "CURRENT_PENDING_SPECIAL_FORM_UUID", "").toString()
        }
        Utils().printLog("PendingServiceNew.kt->sendPendingData()->Formulario especial actual uuid: $currentPendingSpecialFormUuid")
        //3. Se cargan las listas específicas según el currentPendingSpecialFormUuid
        val pendingListImageByUuid = dataImageSpaceDao.getPendingListFirebaseByUuid(currentPendingSpecialFormUuid)
        //4. Se agrega la lógica para enviar el formulario especial completo sin faltar archivos, etc
        if (pendingListImageByUuid.isNotEmpty()){
            Utils().printLog("PendingServiceNew.kt->sendPendingData()->Se manda foto o firma del formulario especial de uuid: $currentPendingSpecialFormUuid")
            Utils().printLog("PendingServiceNew.kt->sendPendingData()->Se manda la lista de imagenes a Firebase")
            // Sends every pending image of this uuid in one call.
            PendingData.sendSpecialImageToFirebase(context, pendingListImageByUuid)
        }else{
            Utils().printLog("PendingServiceNew.kt->sendPendingData()->NO hay fotos o firmas de formulario especial pendientes del formulario especial actual de uuid: $currentPendingSpecialFormUuid a Firebase")
        }
        val pendingListSpecialFileByUuid = dataFileSpaceDao.getPendingListFirebaseByUuid(currentPendingSpecialFormUuid)
        // Uses the list read before the image upload, so a pass that sent images leaves files for
        // a later pass.
        if (pendingListImageByUuid.isEmpty()){ //Si ya se enviaron las imagenes o firmas
            if (pendingListSpecialFileByUuid.isNotEmpty()){
                Utils().printLog("PendingServiceNew.kt->sendPendingData()->Se manda archivo del formulario especial de uuid: $currentPendingSpecialFormUuid")
                Utils().printLog("PendingServiceNew.kt->sendPendingData()->Se manda la lista de archivos a Firebase")
                PendingData.sendSpecialFileToFirebase(context, pendingListSpecialFileByUuid)
            }else{
                Utils().printLog("PendingServiceNew.kt->sendPendingData()->NO hay archivos pendientes a Firebase del formulario especial actual de uuid: $currentPendingSpecialFormUuid a Firebase")
            }
        }
        // Read in every pass, because the completion check below needs it even when the send is
        // skipped.
        val pendingListSpecialFormByUuid = dataSpecialFormDao.getByUuid(currentPendingSpecialFormUuid)
        if (pendingListImageByUuid.isEmpty() && pendingListSpecialFileByUuid.isEmpty()){ //Ya se enviaron las imagenes y los archivos, ahora se procede con el formulario, si NO ya se envió
            if (pendingListSpecialFormByUuid.isNotEmpty()){
                Utils().printLog("PendingServiceNew.kt->sendPendingData()->Se manda el formulario especial actual de uuid: $currentPendingSpecialFormUuid")
                // The lambda only clears INIT_SESSION and calls ServiceUtils.stopServices; no
                // other step of this pass depends on it.
                PendingData.sendSpecialFormData(context, pendingListSpecialFormByUuid, edinsaSessionManager, {
                    //Si el formulario especial actual se envió correctamente, se pone en false la preferencia INIT_SESSION, para terminar la sesión
                    ManagerPreferences().putBoolean(context, "INIT_SESSION", false)
                    Utils().printLog("PendingServiceNew.kt->sendPendingData()->Se pone en false la preferencia INIT_SESSION")
                    ServiceUtils.stopServices(context)
                })
            }else{
                Utils().printLog("PendingServiceNew.kt->sendPendingData()->El formulario especial actual de uuid: $currentPendingSpecialFormUuid ya se envió")
            }
        }
        // All three lookups empty means this uuid has nothing left to send.
        if (pendingListImageByUuid.isEmpty() && pendingListSpecialFileByUuid.isEmpty() && pendingListSpecialFormByUuid.isEmpty()){
            Utils().printLog("PendingServiceNew.kt->sendPendingData()->Se enviaron todos los datos del formulario especial de uuid: $currentPendingSpecialFormUuid")
            // Clearing the uuid makes the selection step pick a new form on the next call.
            ManagerPreferences().putString(context, "CURRENT_PENDING_SPECIAL_FORM_UUID", "")
            //Si hay todavía pendientes de imágenes, archivos o formularios, se repite el call de la función
            if (RoomUtils.totalPendingRows(context) == 0){
                Utils().printLog("PendingServiceNew.kt->sendPendingData()->NO hay ningún dato pendiente, se detiene el servicio")
                ManagerPreferences().putString(context, "CURRENT_PENDING_SPECIAL_FORM_UUID", "")
                stopService(context)
            }else {
                Utils().printLog("PendingServiceNew.kt->sendPendingData()->Todavía hay formularios especiales pendientes por enviar, se pasa al siguiente formulario especial")
                // Recurses at once, without the 15 second wait, so the next form's first stage
                // starts in the same loop turn.
                sendPendingData()
            }
        }
    }
    /**
     * Rebuilds the whole notification on every call; updateNotificationTitle uses it to change the
     * text. The progress bar is indeterminate.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun showForegroundNotification(contentText: String= "") {
        val customTitle = context.getString(R.string.sending_data)
        val CHANNEL_ID = context.getString(R.string.SpaceServiceChannel)
        val notificationIntent = Intent(this, SplashActivity::class.java)
            // Limits the tap intent to this app's package.
            notificationIntent.setPackage(packageName)

        // Android 14 and later take one flag set; older versions add FLAG_ONE_SHOT, so the intent
        // can be sent only once.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT)
        } else {
            PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE)
        }


        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(customTitle)
            .setContentText(contentText)
            .setContentIntent(pendingIntent) // Intent que se activa al hacer clic en la notificación
            .setSmallIcon(R.mipmap.ic_launcher) // Icono pequeño
            .setProgress(0, 0, true)  // Marcar como proceso largo
            .setOngoing(true)  // Evita que se pueda cerrar
            .build()

        // Reuses id 2 on each call, so a repeat call replaces the shown notification instead of
        // adding one.
        startForeground(2, notification)
    }

    private fun createNotificationChannel() {
        // Must match the channel id read in showForegroundNotification, or the notification has no
        // channel.
        val CHANNEL_ID = context.getString(R.string.SpaceServiceChannel)
        val channel = NotificationChannel(
            CHANNEL_ID,
            "notifications channel",
            NotificationManager.IMPORTANCE_DEFAULT
        )

        val manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(channel)
    }
    /**
     * Each call starts the loop again: the loop of an earlier start is cancelled, so onDestroy's
     * cancel stops the only one.
     */
    private fun startServiceTask() {
        job?.cancel()
        job = coroutineScope.launch {
            // Cancelling the job also ends the loop at delay, which throws on cancellation.
            while (isActive) {
                // The network is checked at the start of every pass; going offline stops the
                // service and break ends the loop.
                if (!SystemUtils.isNetworkAvailable(context)) {
                    Utils().printLog("PendingServiceNew.kt->startServiceTask()->NO hay Internet. Servicio detenido.")
                    stopService(context)
                    break
                }
                Utils().printLog("PendingServiceNew.kt->startServiceTask()->SI hay Internet. Ejecutando tarea...")
                Utils().printLog("PendingServiceNew.kt->startServiceTask()->Hay Internet")
                sendPendingData()
                // 15000 ms between passes.
                delay(15000) // Ejecutar cada 15s
            }
        }
    }
    /**
     * Suspends for 5 seconds first; if the job is cancelled during that wait, the stop steps below
     * are not reached.
     */
    private suspend fun stopService(context: Context) {
        Utils().printLog("PendingServiceNew.kt->stopService()")
        delay(5000)
        Utils().printLog("PendingServiceNew.kt->stopService()->Se ejecuta después de 5 segundos")
        try {
            // Id 101 is a different notification from the foreground one, which uses id 2.
            LocalNotificationsUtils.cancelNotification(context, 101)
            // Passing true also removes the foreground notification.
            stopForeground(true)
            stopSelf()
        }catch (e: Exception){
            // Failures while stopping are only logged.
            Utils().printLog("PendingServiceNew.kt->stopService()->Service stopped without being started: ${e.message}")

        }
    }
    override fun onDestroy() {
        Utils().printLog("PendingServiceNew.kt->onDestroy()")
        // Stops the loop; a pass inside a suspending call ends at its next suspension point.
        job?.cancel()
        super.onDestroy()
    }
    /**
     * Despite the name, this sets the notification's content text, not its title, by rebuilding it
     * through showForegroundNotification.
     */
    private fun updateNotificationTitle(newContentText: String) {
        showForegroundNotification(newContentText)
    }
}
