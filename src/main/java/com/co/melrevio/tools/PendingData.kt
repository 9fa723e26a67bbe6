package com.co.melrevio.tools

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.co.melrevio.application.AppSpace
import com.co.melrevio.framework.session.EdinsaSessionManager
import com.co.melrevio.model.entities.editrack.GenericFile
import com.co.melrevio.model.roomdao.DataImageSpecial
import com.co.melrevio.model.roomdao.DataSpecialFile
import com.co.melrevio.model.roomdao.DataSpecialForm
import com.google.firebase.Firebase
import com.google.firebase.storage.storage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import kotlin.coroutines.CoroutineContext

/**
 * Shared scope for all pending uploads. Work runs on Dispatchers.IO, and the SupervisorJob keeps
 * one failed coroutine from cancelling the others. Because job is a var, assigning a new job
 * changes the context only for launches made after that.
 */
object PendingData : CoroutineScope {
    var job: Job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    // Función para enviar datos para formularios especiales
    fun sendSpecialFormData(context: Context, dataSpecialFormList:List<DataSpecialForm>,
                            sessionManager: EdinsaSessionManager, onStopServices: () -> Unit) {
        val utils = Utils()
        // The call returns at once. The outcome is reported only through
        // sessionManager.sendDataFormAsync and its onStopServices callback, and only when the form
        // is actually sent.
        launch {
            val listSize = dataSpecialFormList.size
            if (listSize == 0) {
                utils.printLog("ES-FormsSpec pendientes: 0")
            } else {
                utils.printLog("ES-FormsSpec pendientes: $listSize")
                // Only the first pending form is handled per call. The rest stay in the list for
                // later calls.
                val special = dataSpecialFormList[0]
                val intMobileID = special.intMobileID
                val dtForm = special.dtForm
                val sjson = special.sJSON
                val iForm = special.iForm
                val uuid = special.uuid

                val dataImageSpecialDao = AppSpace.invoke(context).dataImageSpecialDao()
                val dataSpecialFileDao = AppSpace.invoke(context).dataSpecialFileDao()

                // Lista de estructura de datos para genericFiles, en lugar de DataImageSpecial y DataSpecialFile
                val genericFileList = arrayListOf<GenericFile>()

                // Listas de las entidades de Room
                val dataImageSpecialList = dataImageSpecialDao.getPendingWSByUuid(uuid)
                val dataSpecialFileList = dataSpecialFileDao.getPendingWSByUuid(uuid)

                // Se añaden los datos de la tabla de imágenes a la lista de estructura de datos genericFiles
                if (dataImageSpecialList.isNotEmpty()) {
                    for (item in dataImageSpecialList) {
                        genericFileList.add(GenericFile(item.FileName, item.Base64, "IMAGE", item.destinationRoute))
                    }
                }

                // Se añaden los datos de la tabla de archivos a la lista de estructura de datos genericFiles
                if (dataSpecialFileList.isNotEmpty()) {
                    for (item in dataSpecialFileList) {
                        genericFileList.add(GenericFile(item.fileName, item.filePath,  item.type, item.destinationRoute))
                    }
                }

                val platformUrlFileList = mutableListOf<String>()

                // If para validar si hubieran imágenes y archivos
                utils.printLog("PendingData.kt->sendSpecialFormData()->genericFileList.size:${genericFileList.size}")
                // A form with no image or file rows is sent directly and skips both URL checks.
                if (genericFileList.size == 0) { // Si no hay imágenes ni archivos pendientes, se envía el formulario directamente al servicio del formulario especial
                    utils.printLog("PendingData.kt->sendSpecialFormData()->NO hay imagenes ni archivos, se puede enviar el formulario especial")
                    sessionManager.sendDataFormAsync(intMobileID, sjson, iForm, dtForm, uuid, genericFileList, onStopServices)
                } else { // Si hay imágenes o archivos pendientes...
                    // Se recorren las imágenes y archivos de la lista, y se arman las URLs a validad de acuerdo al tipo de archivo
                    for (item in genericFileList) {
                        // The platform path depends on the type. IMAGE goes straight under the
                        // form's iForm folder, PDF goes under its DOC subfolder, and every other
                        // type, not only video, goes under VIDEO.
                        val platformUrlFile = when (item.type) {
                            "IMAGE" -> {
                                Log.e("App DEBUG", "PendingData.kt->sendSpecialFormData()->item.FileName(IMAGE):${item.fileName}")
                                utils.getBackendUrl("https://web1.forms-host.example/DOC/Forms/$iForm/${item.fileName}")
                            }
                            "PDF" -> {
                                Log.e("App DEBUG", "PendingData.kt->sendSpecialFormData()->item.FileName(PDF):${item.fileName}")
                                utils.getBackendUrl("https://web1.forms-host.example/DOC/Forms/$iForm/DOC/${item.fileName}")
                            }
                            else -> {
                                Log.e("App DEBUG", "PendingData.kt->sendSpecialFormData()->item.FileName(VIDEO):${item.fileName}")
                                utils.getBackendUrl("https://web1.forms-host.example/DOC/Forms/$iForm/VIDEO/${item.fileName}")
                            }
                        }
                        platformUrlFileList.add(platformUrlFile)
                    }
                    utils.printLog("PendingData.kt->sendSpecialFormData()->platformUrlFiles: $platformUrlFileList")

                    // Llamada a la función para validar todas las URLs de las imágenes...
                    // Se espera hasta que se finalice validación
                    val results1 = WebUtils.checkAllUrls(platformUrlFileList)
                    utils.printLog("PendingData.kt->sendSpecialFormData()->results1:$results1")

                    // Se verifica si todas las URLs son validas o se alguna no lo es
                    val allValid1 = results1.all { it }
                    utils.printLog("PendingData->sendSpecialFormData()->allValid1: $allValid1")
                    // If every expected platform URL already exists, the form is taken as
                    // delivered earlier. The local rows are deleted and nothing is sent again.
                    if (allValid1) { // Si son validas todas...
                        // Si son válidas las URLs de la plataforma, significa que en un intento anterior ya se envió el formulario especial,
                        // por lo que solo hay que eliminar los registros de las tablas de la base local Room
                        utils.printLog("PendingData.kt->sendSpecialFormData()->Todas las URLs de plataforma son válidas... el formulario actual ya se envió")

                        // Se elimina el registro especial de la base de datos local
                        val dataSpecialFormDao = AppSpace.invoke(context).dataSpecialFormDao()
                        val id = dataSpecialFormDao.getIdByFieldValues(intMobileID, dtForm, dtForm, sjson, dtForm, iForm, dtForm, 0, uuid)
                        // The image and file rows are deleted only when the form row is found. If
                        // the lookup returns null, all rows stay pending.
                        if (id != null) {
                            dataSpecialFormDao.deletePendingById(id)
                            utils.printLog("PendingData.kt->sendSpecialFormData()->Se borran de Room todas las imágenes y archivos pendientes del formulario especial: $uuid")
                            // Se eliminan los registros de imágenes y archivos de las tablas de DataImageSpecial y DataSpecialFile de la base de datos local
                            dataImageSpecialDao.deletePendingByUuid(uuid)
                            dataSpecialFileDao.deletePendingByUuid(uuid)
                        }
                    } else { // Si NO son válidas las URLs de la plataforma..
                        utils.printLog("PendingData.kt->sendSpecialFormData()->Algunas o todas las URLs de plataforma NO son válidas... se sigue con la verificacion de URLs normal")

                        if (genericFileList.isNotEmpty()) { // Si hay imágenes y/o archivos pendientes...
                            utils.printLog("PendingData.kt->sendSpecialFormData()->Hay imagenes y/o archivos")
                            utils.printLog("PendingData.kt->sendSpecialFormData()->allValid2: false")

                            // Se genera una lista con las URLs de Firebase de imágenes y archivos
                            val allUrlFileList = genericFileList.map { it.fileUrl }
                            utils.printLog("PendingData.kt->sendSpecialFormData()->allUrlFileList:$allUrlFileList")
                            utils.printLog("PendingData.kt->sendSpecialFormData()->allUrlFileList.size:${allUrlFileList.size}")

                            // Llamada a la función para validar todas las URLs de imágenes...
                            // Se espera hasta que se finalice validación
                            val results2 = WebUtils.checkAllUrls(allUrlFileList)
                            utils.printLog("PendingData.kt->sendSpecialFormData()->results2:$results2")

                            // Se verifica si todas las URLs son validas o se alguna no lo es
                            val allValid2 = results2.all { it }
                            utils.printLog("PendingData.kt->sendSpecialFormData()->allValid2: $allValid2")
                            if (allValid2) { // Si son todas validas...
                                utils.printLog("PendingData.kt->sendSpecialFormData()->Todas las URLs de Firebase son válidas... se puede enviar el formulario especial.")
                                // Se envia el formulario especial
                                sessionManager.sendDataFormAsync(intMobileID, sjson, iForm, dtForm, uuid, genericFileList, onStopServices)
                            } else { // Si NO son todas validas...
                                utils.printLog("PendingData.kt->sendSpecialFormData()->Algunas URLs de Firebase NO son válidas, NO se puede enviar el formulario especial.")
                            }
                        }
                    }
                }
            }
        }
    }
    // Send Special Image to Firebase
    fun sendSpecialImageToFirebase(context: Context, dataImageSpecialList:List<DataImageSpecial>) {
        val utils = Utils()
        utils.printLog("PendingData.kt->sendSpecialImageToFirebase()->API: ${Build.VERSION.SDK_INT}")
        // Below API 33, both storage permissions must be granted. If either is missing, the user
        // gets a notification and nothing is uploaded on this call. From API 33 on, no permission
        // is checked here.
        if (Build.VERSION.SDK_INT < 33) { // Si la version es menor a 33 
            utils.printLog("PendingData.kt->sendSpecialImageToFirebase()->Menor a API 33, [API ${Build.VERSION.SDK_INT}]")
            utils.printLog("PendingData.kt->sendSpecialImageToFirebase()->Se solicitan los permiso WRITE_EXTERNAL_STORAGE y/o READ_EXTERNAL_STORAGE si no se han otorgado")
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                utils.printLog("PendingData.kt->sendSpecialImageToFirebase()->Se muestra una notificación para otorgar permiso")
                LocalNotificationsUtils.showFilePermissionNotification(context)
                return
            }
        }
        val storageRef = this.let { Firebase.storage }.reference

        // Se toma la primera foto o firma pendiente de la lista
        val listSize = dataImageSpecialList.size
        if (listSize == 0) {
            utils.printLog("ES-Fotos o Firmas pendientes del formulario especial (Firebase): 0")
        } else {
            utils.printLog("ES-Fotos o Firmas pendientes del formulario especial (Firebase): $listSize")
            // Only the first image is uploaded per call. The others wait for later calls.
            val dataImageSpecial = dataImageSpecialList[0]
            val fileName = dataImageSpecial.FileName
            val base64 = dataImageSpecial.Base64
            utils.printLog("sendSpecialImageToFirebase()->dataImageSpecial.Base64: $base64")
            val strFormID = dataImageSpecial.strFormID
            val destinationRoute = dataImageSpecial.destinationRoute
            utils.printLog("destinationRoute: $destinationRoute")
            val uuid = dataImageSpecial.uuid
            val imageRef = storageRef.child(destinationRoute)
            @Suppress("BlockingMethodInNonBlockingContext")
            val stream = FileInputStream(File(base64))
            // The stream is closed in both the failure and the success listener, so it stays open
            // only while the upload is in flight.
            val uploadTask = imageRef.putStream(stream)
                .addOnFailureListener {
                    stream.close()
                    utils.printLog("Firebase: downloadUrl: Falló envío, Excepcion: ${it.message}")
                    Log.e("App DEBUG", "PendingData.kt->sendSpecialImageToFirebase()->Falló envío, Excepcion1: ${it.message}")
                }
            uploadTask.addOnSuccessListener {taskSnapshot ->
                @Suppress("BlockingMethodInNonBlockingContext")
                stream.close()
                taskSnapshot.storage.downloadUrl
                    .addOnSuccessListener {
                        // Firebase task listeners run on the main thread by default. The Room
                        // lookup and update are moved back into this IO scope.
                        launch {
                            utils.printLog("Firebase downloadUrl->addOnSuccessListener(): Se recibió la url de la imagen actual")
                            val imageUrl = it.toString()
                            utils.printLog("Firebase imageUrl: $imageUrl")
                            val dataImageSpecialDao = AppSpace.invoke(context).dataImageSpecialDao()
                            // Se verifica que el registro actual de la imagen existe en la entidad de Room, luego se hace un update después de recibir la url de Firebase
                            val id = dataImageSpecialDao.getIdByFieldValues(fileName, base64, strFormID, destinationRoute, uuid)
                            if (id != null) {
                                utils.printLog("PendingData->sendSpecialImageToFirebase(): Se guarda la url de la imagen en la tabla 'DataImageSpecial'")
                                // Storing this URL is what lets sendSpecialFormData later pass its
                                // check on the Firebase URLs.
                                dataImageSpecialDao.updateImageUrl(id, imageUrl)
                            }
                        }
                    }.addOnFailureListener {
                        // A failure to get the download URL leaves the file uploaded but the row
                        // without a URL, so the form is not sent until a later attempt stores one.
                        utils.printLog("Firebase downloadUrl: Falló al recibir la URL de la imagen de Firebase, Excepcion: ${it.message}")
                        Log.e("App DEBUG", "PendingData.kt->sendSpecialImageToFirebase()->Falló al recibir la URL de la imagen de Firebase, Excepcion2: ${it.message}")
                    }
            }
        }
    }
    /**
     * Same flow as sendSpecialImageToFirebase, but for DataSpecialFile rows. The file is read from
     * filePath, and type is also part of the row lookup.
     */
    fun sendSpecialFileToFirebase(context: Context, dataSpecialFileList:List<DataSpecialFile>) {
        val utils = Utils()
        utils.printLog("PendingData.kt->sendSpecialFileToFirebase()->API: ${Build.VERSION.SDK_INT}")
        // Same permission gate as for images. Below API 33, a missing permission ends the call
        // with a notification.
        if (Build.VERSION.SDK_INT < 33) { // Si la version es menor a 33
            utils.printLog("PendingData.kt->sendSpecialFileToFirebase()->Menor a API 33, [API ${Build.VERSION.SDK_INT}]")
            utils.printLog("PendingData.kt->sendSpecialFileToFirebase()->Se solicitan los permisos WRITE_EXTERNAL_STORAGE y/o READ_EXTERNAL_STORAGE si no se han otorgado")
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                utils.printLog("PendingData.kt->sendSpecialFileToFirebase()->Se muestra una notificación para otorgar permiso")
                LocalNotificationsUtils.showFilePermissionNotification(context)
                return
            }
        }
        val storageRef = this.let { Firebase.storage }.reference

        // Se toma el primer archivo pendiente de la lista
        val listSize = dataSpecialFileList.size
        if (listSize == 0) {
            utils.printLog("ES-Archivos pendientes del formulario especial (Firebase): 0")
        } else {
            utils.printLog("ES-Archivos pendientes del formulario especial (Firebase): $listSize")
            // Only the first file is uploaded per call.
            val dataSpecialFile = dataSpecialFileList[0]
            val fileName = dataSpecialFile.fileName
            val filePath = dataSpecialFile.filePath
            utils.printLog("sendSpecialFileToFirebase()->dataSpecialFile.filePath: $filePath")
            val strFormID = dataSpecialFile.strFormID
            val destinationRoute = dataSpecialFile.destinationRoute
            utils.printLog("destinationRoute: $destinationRoute")
            val type = dataSpecialFile.type
            val uuid = dataSpecialFile.uuid
            val fileRef = storageRef.child(destinationRoute)
            @Suppress("BlockingMethodInNonBlockingContext")
            val stream = FileInputStream(File(filePath))
            val uploadTask = fileRef.putStream(stream)
                .addOnFailureListener {
                    stream.close()
                    utils.printLog("Firebase downloadUrl: Falló envío, Excepcion: ${it.message}")
                    Log.e("App DEBUG", "PendingData.kt->sendSpecialFileToFirebase()->Falló envío, Excepcion1: ${it.message}")
                }
            uploadTask.addOnSuccessListener { taskSnapshot ->
                @Suppress("BlockingMethodInNonBlockingContext")
                stream.close()
                taskSnapshot.storage.downloadUrl
                    .addOnSuccessListener {
                        // The DAO work moves off the listener's thread into the IO scope.
                        launch {
                            utils.printLog("Firebase downloadUrl->addOnSuccessListener(): Se recibió la url del archivo actual")
                            val fileUrl = it.toString()
                            utils.printLog("Firebase fileUrl: $fileUrl")
                            utils.printLog("destinationRoute2: $destinationRoute")
                            val dataSpecialFileDao = AppSpace.invoke(context).dataSpecialFileDao()
                            // Se verifica que el registro actual del archivo existe en la entidad de Room, luego se hace un update después de recibir la url de Firebase
                            val id =
                                dataSpecialFileDao.getIdByFieldValues(fileName, filePath, strFormID, destinationRoute, type, uuid)
                            if (id != null) {
                                utils.printLog("PendingData->sendSpecialFileToFirebase(): Se guarda la url del archivo en la tabla 'DataSpecialFile'")
                                dataSpecialFileDao.updateFileUrl(id, fileUrl)
                            }
                        }
                    }.addOnFailureListener {
                        utils.printLog("Firebase downloadUrl: Falló al recibir la URL del archivo de Firebase, Excepcion: ${it.message}")
                        Log.e("App DEBUG", "PendingData.kt->sendSpecialFileToFirebase()->Falló al recibir la URL del archivo de Firebase, Excepcion2: ${it.message}")
                    }
            }
        }
    }
}
