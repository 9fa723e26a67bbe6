package com.co.melrevio.view.fragments.editrack.dialogs

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.co.melrevio.R
import com.co.melrevio.model.entities.editrack.ListViewAdapter
import com.co.melrevio.model.entities.editrack.Photo
import com.co.melrevio.model.entities.editrack.PhotoList
import com.co.melrevio.model.entities.editrack.b64Image
import com.co.melrevio.tools.AdapterUtils
import com.co.melrevio.tools.BitmapUtils
import com.co.melrevio.tools.CompressionParams
import com.co.melrevio.tools.FileUtils
import com.co.melrevio.tools.FormatUtils
import com.co.melrevio.tools.MySearchTextWatcher
import com.co.melrevio.tools.TextViewUtils
import com.co.melrevio.tools.UnitUtils
import com.co.melrevio.tools.Utils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch

class CustomFormEditrackDialog : DialogFragment(),
    MySearchTextWatcher.OnServiceListener {

    // Last object saved
    // It is used to identify the last object to which the photo has been attached
    var currentProID = 0
    /**
     * Used for video the way currentProID is used for photos; it is read when a video result
     * arrives.
     */
    var currentVideoProID = 0

    private val listViewAdapterList =  ArrayList<ListViewAdapter>()
    /**
     * Each PhotoList is found by proID; only the first match is used.
     */
    private var photoListArray =  ArrayList<PhotoList>()

    /**
     * Launchers must be registered as fields, before the fragment is started. Their callbacks are
     * empty, so a granted permission does not resume the action; the user has to choose the option
     * again.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    private val galleryPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    private val pdfPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    private val qrPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    private val allFilesPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**************************************************************************************************************************/
    /*
     Functions for get image from the gallery
 */
    private fun pickImage(proID: Int): Int {
        // Implementing the code to pick an image from the gallery
        // used startActivityForResult, request code 1 is the gallery
        startActivityForResult(
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            ), 1
        )
        // proID is returned unchanged; the picked image arrives later in onActivityResult with
        // request code 1.
        return proID
    }

    // OnActivityResult is overridden here to handle the result of launched activities.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the fragment is no longer attached, the result is dropped.
        val context = context ?: return // Safely retrieve context nullable

        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // Handle the different request codes from activity results.
            when (requestCode) {
                // Image from the gallery
                1 -> lifecycleScope.launch {
                    onActivityResult1(data, context, this@CustomFormEditrackDialog)
                }
                // Photo from the camera
                2 -> lifecycleScope.launch {
                    try {
                        // get full photo path logs
                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_CAMERA->fullPhotoPath: $fullPhotoPath")

                        // decode the bitmap
                        val file = File(fullPhotoPath)
                        val bitmap = BitmapUtils.decodeFile(file)

                        if (bitmap != null) {
                            // The list is read from currentProID when the camera result arrives,
                            // not when the camera was opened, so the photo goes to whichever list
                            // is current at that moment.
                            val proID =  currentProID // obtain the ID of the open list

                            // save the filename and path for the list that is open
                            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_CAMERA->proID: $proID")
                            val originalFileName = getString(R.string.uploaded_photo)
                            attachImage(context, bitmap, proID, originalFileName, "PhotosReduced")
                        } else {
                            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_CAMERA->El Bitmap es null")
                            Toast
                                .makeText(
                                    context,
                                    getString(R.string.could_not_get_photo),
                                    Toast.LENGTH_SHORT
                                )
                                .show()
                        }
                    } catch (e: Exception) {
                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_CAMERA->Exception: ${e.message}")
                        Toast
                            .makeText(
                                context,
                                getString(R.string.could_not_get_photo),
                                Toast.LENGTH_SHORT
                            )
                            .show()
                    }
                }
                // Video from the camera
                5 -> lifecycleScope.launch {
                    try {
                        // get current videoProID
                        val currentVideoProID = currentVideoProID

                        // Variables
                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->currentVideoProID: ${currentVideoProID}")
                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->fullVideoPath: ${fullVideoPath}")

                        // Get the name of the original file from the video path
                        // Obtiene el nombre del archivo original desde la ruta del video
                        val originalFileName = fullVideoPath.substring(fullVideoPath.lastIndexOf("/") + 1)
                        // originalFileName is the text after the last '/': "/a/b/v.mp4" gives
                        // "v.mp4", and a path with no '/' is kept whole because lastIndexOf
                        // returns -1.
                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->originalFileName: $originalFileName")

                        // Obtain the video file that is inside the
                        // fullVideoPath folder to compress it
                        val originalFile = File(fullVideoPath)
                        // File.length() returns 0 for a missing file, so a bad path shows 0 MB
                        // here instead of throwing.
                        val originalFileBytes = originalFile.length()
                        val originalFileMegabytes = UnitUtils.bytesToMegabytes(originalFileBytes)
                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->originalFileMegabytes: $originalFileMegabytes MB")
                        // The size is shown with two decimals, e.g. 12.3456 MB becomes 12.35.
                        val variable = FormatUtils.valueWithDecimals(originalFileMegabytes,2)
                        showCompressingVideoDialog(variable)

                        // Fetching the path to store the
                        // compressed videos
                        val compressedFile =
                            "${context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)}${File.separator}Videos"
                        // onSuccess attaches this fixed path and ignores its own path argument, so
                        // the compressed output must land at Videos/compressed_video.mp4. The old
                        // copy is deleted first so a file from an earlier run is never attached.
                        val file2Delete =
                            compressedFile + "/" + "compressed_video.mp4"
                        FileUtils.deleteFileCopy(file2Delete)
                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->Se borra el archivo 'compressed_video.mp4' de la carpeta Videos ya si existe")

                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->Se llama VideoCompressor.cancel()")
                        // Any compression still running is cancelled before a new one starts.
                        VideoCompressor.cancel()

                        // Starting video compression
                        // by passing context, uris,
                        // destination storage along with
                        // compression configurations
                        VideoCompressor.start(
                            context = context,
                            uris = CompressionParams.myUris(fullVideoPath),
                            storageConfiguration = CompressionParams.myStorage(),
                            configureWith = CompressionParams.myConfig(fullVideoPath),
                            listener = object : CompressionListener {
                                override fun onProgress(index: Int, percent: Float) {
                                }

                                override fun onStart(index: Int) {
                                }

                                override fun onSuccess(index: Int, size: Long, path: String?) {

                                    // lifecycleScope runs this on the main thread, and the work is
                                    // dropped if the fragment has already been destroyed.
                                    lifecycleScope.launch {

                                        // Name of the compressed file once the compression
                                        // process is successful
                                        val compressedVideoName  = file2Delete.substring(file2Delete.lastIndexOf("/") + 1)
                                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->compressedVideoName: $compressedVideoName")

                                        // currentVideoProID here is the local copy read when the
                                        // result arrived, so changing the field while compression
                                        // runs does not move this video to another list.
                                        try {
                                            // attach video
                                            attachVideo(context, file2Delete,currentVideoProID, originalFileName,"Videos")
                                            hideCompressingVideoDialog()
                                        } catch (e: Exception) {
                                            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->attachVideo() error: ${e.message}")
                                        }
                                    }
                                }

                                override fun onFailure(index: Int, failureMessage: String) {
                                    lifecycleScope.launch {
                                        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->onFailure-> ${failureMessage}")
                                    }
                                    hideCompressingVideoDialog()
                                }

                                override fun onCancelled(index: Int) {
                                }
                            })
                    } catch (e: Exception) {
                        hideCompressingVideoDialog()
                        Toast
                            .makeText(
                                context,
                                "No se pudo obtener el vídeo, intenta otra vez",
                                Toast.LENGTH_SHORT
                            )
                            .show()
                    }
                }
                // Video from the gallery
                6 -> lifecycleScope.launch {
                    try {
                        // A cancelled pick or an empty result leaves everything unchanged.
                        if (data != null && data.data != null) {
                            val videoUri = data.data

                            // Creación inicial del archivo destino
                            val destinationFile =
                                File(activity?.getExternalFilesDir(null), "temp_original.mp4")

                            try {
                                val inputStream = context.contentResolver.openInputStream(videoUri!!)
                                inputStream?.use { input ->
                                    destinationFile.outputStream().use { output ->
                                        val buffer = ByteArray(1024)
                                        var bytesRead = input.read(buffer)
                                        // read returns -1 only at end of stream; the data is
                                        // copied in 1024-byte chunks.
                                        while (bytesRead >= 0) {
                                            output.write(buffer, 0, bytesRead)
                                            bytesRead = input.read(buffer)
                                        }
                                    }
                                }

                                val originalFileName = "temp_original.mp4"

                                videoPath =
                                    destinationFile.absolutePath

                                attachVideo(context, destinationFile.absolutePath, currentVideoProID, originalFileName, "Videos")
                            } catch (e: Exception) {
                                Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_GALLERY->Create destinationFile file <ERROR> ${e.message}")
                            }
                        }
                    } catch (e: Exception) {
                        Utils().printLog("onActivityResult()->REQUEST_CODE_VIDEO_GALLERY->onActivityResult(): ${e.message}")
                    }
                }
            }
        }
    }

    private fun attachImage(
        context: Context,
        bitmap: Bitmap,
        proID: Int,
        originalFileName: String,
        folderName: String
    ) {
        // Convert the bitmap to bytes and generate the file name
        val byteArray = BitmapUtils.bitmapToByte(bitmap)
        // This name is the one stored in b64Image; the file on disk gets a separate name from
        // generateMediaFileName in getImageFullPath.
        val fileName = FileUtils.generateFileName("jpg")

        // A proID of 0 means no list is open: nothing is written and no message is shown.
        if (proID != 0) {
            // Write the image and get its full path
            val fullPath = getImageFullPath(context, byteArray, folderName)
            Utils().printLog("CustomFormEditrackDialog.kt->attachImage()->fullPath: $fullPath")

            // An empty path is the failure value from getImageFullPath, which returns it only for
            // an IOException; other exceptions reach the caller.
            if (fullPath != "") {
                Utils().printLog("fullPath-image: Se creó la ruta de la imagen y se escribieron los datos de la imagen dentro de la ruta")

                // If no PhotoList has this proID, the file stays on disk but is not recorded, and
                // no message is shown.
                val photoList = photoListArray.firstOrNull { it.proID == proID }
                if (photoList != null) {
                    photoList.pathImageList.add(b64Image(fileName, fullPath))

                    // Set photo text indicator
                    TextViewUtils.setTextViewIndicatorText(photoList)

                    addPhotoToListView(fullPath, originalFileName, proID)
                    showOrHideLayoutContainerImage(proID, photoList)
                }
                return
            }
            Utils().printLog("fullPath-image: es vacio NO se pudo crear la ruta de la imagen")
            Toast
                .makeText(
                    context,
                    "NO se pudo guardar la imagen, revisa los permisos de la app",
                    Toast.LENGTH_LONG
                )
                .show()
        }
    }

    // Writes the image bytes into the folder and returns its full path, or "" on error
    private fun getImageFullPath(context: Context, byteArray: ByteArray, folderName: String): String {
        val fileName = FileUtils.generateMediaFileName("PHOTO", "jpg")
        return try {
            val mainPath = "${context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}${File.separator}$folderName"
            Utils().printLog("CustomFormEditrackDialog.kt->getImageFullPath()->mainPath: $mainPath")
            val directory = File(mainPath)
            // The result of mkdirs is not checked; if the folder cannot be made, FileOutputStream
            // throws an IOException and "" is returned.
            directory.mkdirs()
            val file = File(directory, fileName)
            val stream = FileOutputStream(file)
            stream.write(byteArray)
            stream.flush()
            stream.close()
            "$mainPath/$fileName"
        } catch (e: IOException) {
            ""
        }
    }

    private fun addPhotoToListView(fullPath: String, filename: String, proID: Int) {
        val list = photoListArray.firstOrNull { it.proID == proID }
        if (list != null) {
            val prevPhotoListArray: MutableList<Photo> = ArrayList()
            prevPhotoListArray.addAll(list.photosList)
            prevPhotoListArray.add(Photo(fullPath, filename, proID))
            list.photosList = prevPhotoListArray

            // The new photo was appended last, so after this reverse it is always first, but the
            // rest of the list flips each time: [A] plus B gives [B, A]; adding C to that gives
            // [C, A, B].
            list.photosList.reverse()

            Utils().printLog("addPhotoToListView(): ***************************")
            Utils().printLog("proID: " + list.proID)
            // This logs file names from every list, not only the list for this proID.
            val pathImageListArray = photoListArray.flatMap { it.pathImageList }
            for (item in pathImageListArray) {
                Utils().printLog("Lista-2-pathImageListArray-Add: " + item.fileName)
            }
            Utils().printLog("addPhotoToListView(): ***************************")

            // The adapter is reset after photosList is replaced, so it shows the new list.
            AdapterUtils.resetCurrentPhotoAdapter(proID, listViewAdapterList, photoListArray)
        }
    }

    /**
     * Each call asks for at most one permission. An unknown key or a null context does nothing.
     */
    private fun launchPermissionRequest(permissionDenied: String) {
        context?.let {
            when (permissionDenied) {
                "QR" -> {
                    qrPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
                "ALL" -> {
                    // "ALL" and "Pdf" ask for the same permission through separate launchers.
                    allFilesPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                "Pdf" -> {
                    pdfPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                "Gallery" -> {
                    // Below API 33, WRITE_EXTERNAL_STORAGE is asked for first and
                    // READ_EXTERNAL_STORAGE only once WRITE is granted. From API 33,
                    // READ_MEDIA_IMAGES comes first, then READ_MEDIA_VIDEO.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(
                                it,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            galleryPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                        } else {

                            if (ContextCompat.checkSelfPermission(
                                    it,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                galleryPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                            }
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(
                                it,
                                Manifest.permission.READ_MEDIA_IMAGES
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            galleryPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)

                        } else {

                            if (ContextCompat.checkSelfPermission(
                                    it,
                                    Manifest.permission.READ_MEDIA_VIDEO
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                galleryPermissionLauncher.launch(Manifest.permission.READ_MEDIA_VIDEO)
                            }
                        }
                    }
                }
                "Camera" -> {
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }
        }
    }


    fun videoOptionsDialog(context: Context, proID: Int): Int {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.which_option_do_you_want_to_use))
            .setItems(R.array.options) { _, which ->
                // The 'which' argument contains the index position
                // of the selected item
                if (which == 0) {
                    // if the selected option is "get video from camera" then allow the permissions a
                    // nd if they are already granted then continue
                    if (android.os.Build.VERSION.SDK_INT < 33) {
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Camara'->Menor a API 33, [API ${android.os.Build.VERSION.SDK_INT}]")
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Camara'->Se solicitan los permisos: CAMERA y WRITE_EXTERNAL_STORAGE si no se han otorgado")
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            launchPermissionRequest("Camera") // load the permission request
                        } else {
                            // Below API 33 this "Gallery" request first asks for
                            // WRITE_EXTERNAL_STORAGE, so camera video needs both CAMERA and WRITE
                            // before captureVideo runs.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                launchPermissionRequest("Gallery") // load the permission request
                            } else {
                                captureVideo(context,proID)
                            }
                        }
                    } else {
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Camara'->Mayor o igual a API 33, [API ${android.os.Build.VERSION.SDK_INT}]")
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Camara'->Se solicitan solo el permiso CAMERA si no se ha otorgado")
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            launchPermissionRequest("Camera") // load the permission request
                        } else {
                            captureVideo(context,proID)
                        }
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT < 33) {
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Galería'->Menor a API 33, [API ${android.os.Build.VERSION.SDK_INT}]")
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Galería'->Se solicita el permiso READ_EXTERNAL_STORAGE si no se ha otorgado")
                        // verify that they have permission to read the video if the permission has not been granted
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            launchPermissionRequest("Gallery")
                        } else {
                            pickVideo(proID)
                        }
                    } else {
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Galeria'->Mayor o igual a API 33, [API ${android.os.Build.VERSION.SDK_INT}]")
                        Utils().printLog("CustomFormEditrackDialog.kt->videoOptionsDialog()->'Galeria'->Se solicita el permiso READ_MEDIA_VIDEO si no se ha otorgado")
                        // check if they have permission to read videos if it has not been granted

                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                            launchPermissionRequest("Gallery")
                        } else {
                            pickVideo(proID)
                        }
                    }
                }
            }

        // Crea y muestra el diálogo
        val dialog = builder.create()
        dialog.show()
        // proID is returned at once, before the user chooses, and is never changed here.
        return proID
    }
}
