package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.co.melrevio.R
import com.co.melrevio.model.entities.editrack.Archive
import com.co.melrevio.model.entities.editrack.FileList
import com.co.melrevio.model.entities.editrack.ListViewAdapterFile
import com.co.melrevio.model.entities.editrack.b64File
import com.co.melrevio.tools.AdapterUtils
import com.co.melrevio.tools.FileUtils
import com.co.melrevio.tools.ListViewUtils
import com.co.melrevio.tools.MySearchTextWatcher
import com.co.melrevio.tools.SystemUtils
import com.co.melrevio.tools.TextViewUtils
import com.co.melrevio.tools.UnitUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.editrack.AdapterFiles
import java.io.File
import java.io.IOException

class CustomFormEditrackDialog : DialogFragment(), MySearchTextWatcher.OnServiceListener {

    private var compressingVideoDialog: AlertDialog? = null

    private var fullVideoPath: String? = null
    private var insufficientFreeSpaceDialog: AlertDialog? = null
    private var txtMessage: TextView? = null

    private var permissionDeniedDialog: AlertDialog? = null
    private var maxVideoLengthDialog: AlertDialog? = null
    private var fileNotFoundDialog: AlertDialog? = null
    private var notificationPermissionDeniedDialog: AlertDialog? = null
    private var noLocationAccessDialog: AlertDialog? = null

    private var fileListArray: ArrayList<FileList> = ArrayList()
    private val listViewAdapterFileList: ArrayList<ListViewAdapterFile> = ArrayList()


    //    *************************************************************************
//    ****************************TOMAR FOTO O VIDEO***************************
    //    ** ***********************************************************************
    private fun captureVideo(context: Context, proID: Int): Int {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

        // Se creará el video en la carpeta "Videos" dentro de las películas de la app
        val mainPath = "${context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)}${File.separator}Videos"
        Utils().printLog("CustomFormEditrackDialog.kt->captureVideo()->mainPath: $mainPath")
        val videosFolder = File(mainPath)

        try {
            // Crear la carpeta de videos si no existe
            videosFolder.mkdirs()
            // Nombre del video
            val videoFileName = FileUtils.generateMediaFileName("VIDEO", "mp4")
            // Ruta + nombre
            fullVideoPath = mainPath + "/" + videoFileName

            // Crear archivo preparado para vídeo
            val video = File(videosFolder, videoFileName)
            Utils().printLog("CustomFormEditrackDialog.kt->captureVideo()->video: $video")
            // Uri del archivo, con el nombre del paquete de la app + ".provider"
            val videoUri = FileProvider.getUriForFile(
                context.applicationContext, context.applicationContext.packageName + ".provider",
                video)
            Utils().printLog("CustomFormEditrackDialog.kt->captureVideo()->videoUri: $videoUri")


            // Preparar el espacio de grabación
            intent.apply {
                putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                // Duración máxima del video en segundos
                putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // If no app can record video, nothing is launched and no message is shown, but
            // fullVideoPath has already been set.
            if (intent.resolveActivity(context.applicationContext.packageManager) != null) {
                // Request code 5 marks a camera capture, and 6 marks a gallery pick.
                startActivityForResult(intent, 5)
            }
        } catch (ioEx: IOException) {
            Utils().printLog("CustomFormEditrackDialog.kt->captureVideo()->IOException: " + ioEx.message)
            val error = ioEx.message

            // An ENOSPC error means the device has run out of storage. The dialog reports the
            // current free space in megabytes instead of the raw message.
            if (error != null && error.contains("ENOSPC")) {
                val availableSpace = SystemUtils.freeStorageSpace()
                val availableSpaceInMB = UnitUtils.bytesToMegabytes(availableSpace)
                insufficientFreeSpaceDialog =
                    SystemDialog.showInsufficientFreeSpaceDialog(context, availableSpaceInMB)
                insufficientFreeSpaceDialog?.show()
            } else {
                Toast.makeText(
                    context, "captureVideo()->" + ioEx.message, Toast.LENGTH_LONG
                ).show()
            }
        } catch (secEx: SecurityException) {
            Utils().printLog(
                "CustomFormEditrackDialog.kt->captureVideo()->SecurityException: " + secEx.message
            )

            Toast.makeText(
                context, "captureVideo()->" + secEx.message, Toast.LENGTH_LONG
            ).show()

        }catch (ex: Exception){
            Utils().printLog(
                "CustomFormEditrackDialog.kt->captureVideo()->Exception: " + ex.message
            )
            Toast.makeText(
                context, "captureVideo()->" + ex.message, Toast.LENGTH_LONG
            ).show()
        }

        // The proID is returned unchanged, whether or not the capture started.
        return proID
    }

    private fun pickVideo(proID: Int): Int {
        val pickVideoIntent =
            Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        // setDataAndType keeps the same URI but narrows the picker to video/mp4.
        pickVideoIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4")
        startActivityForResult(pickVideoIntent, 6)

        return proID
    }

    //    *************************************************************************
//    ****************************OnPause & OnDestroy*****************************
    //    *************************************************************************
    override fun onPause() {
        super.onPause()
        // Any pause, such as switching apps or turning the screen off, cancels an in-progress
        // compression and hides its dialog.
        hideCompressingVideoDialog()
        VideoCompressor.cancel()
        Utils().printLog("CustomFormEditrackDialog.kt->onPause()->Se cancela la compresión del dialogo")
    }

    override fun onDestroy() {
        // Every dialog still showing is dismissed so that none of their windows outlive the
        // fragment.
        super.onDestroy()
        dismissPermissionDeniedDialog()
        dismissMaxVideoLengthDialog()
        dismissFileNotFoundDialog()
        dismissInsufficientFreeSpaceDialog()
        dismissCompressingVideoDialog()
        dismissNotificationPermissionDeniedDialog()
        dismissNoLocationAccessDialog()
    }

    private fun dismissPermissionDeniedDialog() {
        // The isShowing check avoids dismissing a dialog that was never shown or was already
        // closed.
        if (permissionDeniedDialog != null && permissionDeniedDialog!!.isShowing) {
            permissionDeniedDialog!!.dismiss()
        }
    }

    private fun dismissMaxVideoLengthDialog() {
        if (maxVideoLengthDialog != null && maxVideoLengthDialog!!.isShowing) {
            maxVideoLengthDialog!!.dismiss()
        }
    }

    private fun dismissFileNotFoundDialog() {
        if (fileNotFoundDialog != null && fileNotFoundDialog!!.isShowing) {
            fileNotFoundDialog!!.dismiss()
        }
    }

    private fun dismissInsufficientFreeSpaceDialog() {
        if (insufficientFreeSpaceDialog != null && insufficientFreeSpaceDialog!!.isShowing) {
            insufficientFreeSpaceDialog!!.dismiss()
        }
    }

    private fun dismissCompressingVideoDialog() {
        if (compressingVideoDialog != null && compressingVideoDialog!!.isShowing) {
            compressingVideoDialog!!.dismiss()
        }
    }

    private fun dismissNotificationPermissionDeniedDialog() {
        if (notificationPermissionDeniedDialog != null && notificationPermissionDeniedDialog!!.isShowing) {
            notificationPermissionDeniedDialog!!.dismiss()
        }
    }

    private fun dismissNoLocationAccessDialog() {
        if (noLocationAccessDialog != null && noLocationAccessDialog!!.isShowing) {
            noLocationAccessDialog!!.dismiss()
        }
    }

    // Adaptador de archivos que permite eliminar un archivo de la lista del proID
    private fun createEmptyFileAdapter(
        context: Context,
        proID: Int,
        controlType: String,
        archiveList: List<Archive>
    ): AdapterFiles {
        val adapterFiles = AdapterFiles(context, archiveList, object : AdapterFiles.OnFileListener {

            override fun onClickRemoveFile(archive: Archive) {
                // Buscar y eliminar file de FileList
                val fileList = getFileListArray().find { it.proID == proID }
                fileList?.apply {
                    var file: b64File? = null

                    // When several entries share the path, the loop keeps the last match, so one
                    // click removes only one of them.
                    for (item in pathFileList) {
                        // Encontrar el archivo que coincida filePath
                        if (archive.filePath == item.base64) {
                            file = item
                        }
                    }

                    file?.apply {
                        fileList.pathFileList.remove(this)
                    }

                    var archiveObj: Archive? = null

                    // The same last-match rule applies here, and the archive is removed separately
                    // from the path entry, so the two lists can fall out of step if only one of
                    // them matches.
                    for (item3 in fileList.archivesList) {
                        // Encontrar el archive que coincida filePath
                        if (archive.filePath == item3.filePath) {
                            archiveObj = item3
                        }
                    }

                    archiveObj?.apply {
                        fileList.archivesList.remove(this)
                    }

                    Utils().printLog("CustomFormEditrackDialog.kt->createEmptyFileAdapter()-> fileList.archivesList.size:" + fileList.archivesList.size)

                    // Quitar el archivo del adaptador del proID y actualizar su vista
                    val listViewAdapterFileObj =
                        getListViewAdapterFileList().find { it.proID == proID }
                    listViewAdapterFileObj?.apply {
                        val adapter = this.adapterFiles
                        adapter.remove(archive)
                        adapter.notifyDataSetChanged()
                        ListViewUtils.showOrHideListViewFile(
                            getFileListArray(),
                            this.listViewFile,
                            proID
                        )

                        //Hacer saltar el Toast según el ControlType
                        val textToast = when (controlType) {
                            "UploadDocument" -> getString(R.string.deleted_video)
                            else -> getString(R.string.deleted_video)
                        }

                        Toast.makeText(context, textToast, Toast.LENGTH_SHORT).show()
                    }

                    //Poner la cantidad de archivos
                    TextViewUtils.setTextViewIndicatorText(fileList)
                    Utils().printLog("CustomFormEditrackDialog.kt->AdapterFiles()->fileList: $fileList")
                    showOrHideLayoutContainerFile(proID, fileList)
                }
            }
        })

        return adapterFiles
    }

    private fun showOrHideLayoutContainerFile(proID: Int, fileList: FileList) {
        val listViewAFObj = listViewAdapterFileList.find { it.proID == proID }
        listViewAFObj?.let {
            val maxFileLength = it.maxFiles

            // The add-file container hides once the field reaches its limit. For example, with
            // maxFiles 3, three files hide it and removing one shows it again.
            if (fileList.pathFileList.size >= maxFileLength) {
                it.layoutContainerFile.visibility = View.GONE
            } else {
                it.layoutContainerFile.visibility = View.VISIBLE
            }
        }
    }

    internal fun showCompressingVideoDialog(fileSize: String) {
        // If txtMessage is null, the dialog still appears but without the file size.
        txtMessage?.text = getString(R.string.compressing_video_msg, fileSize)
        compressingVideoDialog?.show()
    }

    internal fun hideCompressingVideoDialog() {
        compressingVideoDialog?.dismiss()
    }

    internal fun attachVideoFile(
        proID: Int,
        originalFilePath: String,
        originalFileName: String
    ) {
        val filenamePath = FileUtils.generateFileName("mp4")

        // An empty generated name or a proID of 0 skips the attach entirely, with no message
        // shown.
        if (filenamePath != "" && proID != 0) {
            // comprueba que tenga un proID
            val fileList = fileListArray.find { it.proID == proID }

            fileList?.apply {
                // The generated file name is stored with the file, while the list view below gets
                // the original path and name.
                pathFileList.add(b64File(filenamePath, originalFilePath, "VIDEO"))
                TextViewUtils.setTextViewIndicatorText(this)
                addFileToListView(originalFilePath, proID, originalFileName)
                showOrHideLayoutContainerFile(proID, this)
            }
        }
    }

    private fun addFileToListView(filePath: String, proID: Int, fileName: String) {
        // Encontrar la lista de archivos del proID
        val fileListObj: FileList? = fileListArray.find { it.proID == proID }

        fileListObj?.let {
            //Guardar y actualizar el adapter del proID actual
            val archiveList: MutableList<Archive> = mutableListOf()
            // The archives are copied into a new list and then assigned back, so the FileList ends
            // up holding a new list object rather than a grown version of the old one.
            archiveList.addAll(it.archivesList)
            val archive = Archive(filePath, fileName, proID)
            archiveList.add(archive)
            it.archivesList = archiveList
            // The whole list is reversed in place, so the archive just appended becomes the first
            // entry and the older entries flip their order on every call.
            it.archivesList.reverse()

            AdapterUtils.resetCurrentFileAdapter(
                proID,
                listViewAdapterFileList,
                fileListArray
            )
        }
    }
}
