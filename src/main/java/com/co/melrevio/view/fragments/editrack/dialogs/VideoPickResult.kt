/*
 * Validates a video picked from the gallery, copies it into the app's Galleries folder under a
 * generated name and starts compressing that copy. Each check (missing uri, zero or over-45
 * duration, zero size, too little free space, unknown name, failed copy) ends the pick early with
 * a dialog or toast. The checks run before the copy, so a rejected pick never writes a file. Once
 * the copy exists, VideoCompressionListener decides whether the compressed file, the full-size
 * copy or nothing gets attached, and it deletes files to match.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.widget.Toast

import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.co.melrevio.R
import com.co.melrevio.tools.CompressionParams
import com.co.melrevio.tools.FileUtils
import com.co.melrevio.tools.FormatUtils
import com.co.melrevio.tools.SystemUtils
import com.co.melrevio.tools.UnitUtils
import com.co.melrevio.tools.Utils

import java.io.File

import kotlin.jvm.internal.Ref

internal suspend fun handleVideoPickResult(
    data: Intent?,
    dialog: CustomFormEditrackDialog,
    safeContext: Context,
) {
    // A null intent and an intent without data both give a null uri, and both end in the same
    // toast.
    val uri = data?.data

    Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->uri: $uri")

    if (uri == null) {
        Toast.makeText(safeContext, dialog.getString(R.string.could_not_get_gallery_video), Toast.LENGTH_LONG).show()
        return
    }

    // currentVideoProID is read once here and then carried unchanged to the attach step, so later
    // changes to the dialog's field during compression do not affect this pick.
    val proID = dialog.currentVideoProID
    Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->proID: $proID")

    Toast.makeText(safeContext, "Obteniendo vídeo, por favor espera...", Toast.LENGTH_LONG).show()

    val videoDuration = FileUtils.getVideoDuration(safeContext, uri)
    Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->videoDuration: $videoDuration segundos")

    // A duration of 0 is taken as an unreadable video. The limit is inclusive: 45 passes, while 46
    // is rejected with the maximum-length dialog, which is given the actual duration.
    when {
        videoDuration == 0L -> {
            // If the factory returns null, ?.show() evaluates to null and the elvis falls back to
            // a toast, so the toast appears only when no dialog was built. The same pattern
            // repeats for each dialog below.
            dialog.fileNotFoundDialog = SystemDialog.showFileNotFoundDialog(safeContext, "Video")
            dialog.fileNotFoundDialog?.show()
                ?: Toast.makeText(safeContext, dialog.getString(R.string.could_not_get_gallery_video), Toast.LENGTH_LONG).show()
            return
        }
        videoDuration > 45L -> {
            dialog.maxVideoLengthDialog = SystemDialog.showMaxVideoLengthDialog(safeContext, videoDuration)
            dialog.maxVideoLengthDialog?.show()
                ?: Toast.makeText(safeContext, dialog.getString(R.string.could_not_get_gallery_video), Toast.LENGTH_LONG).show()
            return
        }
    }

    val originalFileBytes = FileUtils.getFileSize(safeContext, uri)
    Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->originalFileBytes: $originalFileBytes bytes")

    // A size of 0 is treated like an unreadable file, the same as a zero duration.
    if (originalFileBytes == 0L) {
        dialog.fileNotFoundDialog = SystemDialog.showFileNotFoundDialog(safeContext, "Video")
        dialog.fileNotFoundDialog?.show()
            ?: Toast.makeText(safeContext, dialog.getString(R.string.could_not_get_gallery_video), Toast.LENGTH_LONG).show()
        return
    }

    val availableBytes = SystemUtils.freeStorageSpace()
    Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->availableBytes: $availableBytes bytes")

    // Free space must be strictly greater than the file size. With 500,000,000 bytes free, a video
    // of 500,000,000 bytes is rejected, while one of 499,999,999 bytes passes. The size compared
    // is that of the picked video, which is what the copy below writes.
    if (availableBytes <= originalFileBytes) {
        val availableMegabytes = UnitUtils.bytesToMegabytes(availableBytes)
        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->availableMegabytes: $availableMegabytes MB")
        dialog.insufficientFreeSpaceDialog = SystemDialog.showInsufficientFreeSpaceDialog(safeContext, availableMegabytes)
        dialog.insufficientFreeSpaceDialog?.show()
            ?: Toast.makeText(safeContext, dialog.getString(R.string.could_not_get_gallery_video), Toast.LENGTH_LONG).show()
        return
    }

    Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->SI hay espacio para guardar el video, espacio disponible: $availableBytes bytes es mayor al peso del video: $originalFileBytes bytes")

    // ✅ Obtener el nombre REAL del archivo antes del copy
    val originalFileName = FileUtils.getFileNameFromUri(safeContext, uri)
    Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->originalFileName: $originalFileName")

    // A null name stops the pick here, because the listener needs this name at attach time and the
    // copy below is stored under a generated name instead.
    if (originalFileName == null) {
        dialog.fileNotFoundDialog = SystemDialog.showFileNotFoundDialog(safeContext, "Video")
        dialog.fileNotFoundDialog?.show()
            ?: Toast.makeText(safeContext, dialog.getString(R.string.could_not_get_gallery_video), Toast.LENGTH_LONG).show()
        return
    }

    // The folder sits under the app-specific external files directory for movies, which Android
    // removes along with the app.
    val mainPath = "${safeContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES)}${File.separator}Galleries"
    Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->mainPath: $mainPath")

    // ✅ Copiar el video a la carpeta Galleries con un nombre generado
    val fileName = FileUtils.generateFileName("mp4")
    val originalFile = FileUtils.saveFile(
        context = safeContext,
        mainPath = mainPath,
        fileName = fileName,
        uri = uri,
    )

    // A null result from saveFile ends the pick with a toast before the progress dialog is shown
    // or any compression starts.
    if (originalFile == null) {
        Toast.makeText(safeContext, "No se pudo obtener el vídeo", Toast.LENGTH_LONG).show()
        return
    }

    // The path is rebuilt from the same mainPath and fileName given to saveFile. It serves as the
    // compressor's input and is the file the listener deletes on each failure or cancel.
    val originalFilePath = "$mainPath/$fileName"
    Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->originalFilePath: $originalFilePath")

    val originalFileMegabytes = UnitUtils.bytesToMegabytes(originalFileBytes)
    Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->originalFileMegabytes: $originalFileMegabytes MB")

    // The progress dialog is shown before the compressor starts, and the listener hides it in
    // onSuccess and onCancelled.
    dialog.showCompressingVideoDialog(FormatUtils.valueWithDecimals(originalFileMegabytes, 2))

    // compressed_video.mp4 is a fixed name shared by every pick, so a file left there by an
    // earlier run is deleted before the new job can write to it.
    val outputFilePath = "$mainPath/compressed_video.mp4"
    FileUtils.deleteFileCopy(outputFilePath)
    Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->Se borra el archivo 'compressed_video.mp4' de la carpeta Galleries si ya existe")

    Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->Se llama VideoCompressor.cancel()")
    // Cancelling first stops any job still running from an earlier pick, so no two jobs work
    // toward the shared output name at the same time.
    VideoCompressor.cancel()
    VideoCompressor.start(
        context = safeContext,
        uris = CompressionParams.myUris(originalFilePath),
        storageConfiguration = CompressionParams.myStorage(),
        configureWith = CompressionParams.myConfig(originalFilePath),
        listener = VideoCompressionListener(
            dialog = dialog,
            outputFilePath = outputFilePath,
            originalFile = originalFile,
            originalFileBytes = Ref.LongRef().apply { element = originalFileBytes },
            originalFileMegabytes = Ref.DoubleRef().apply { element = originalFileMegabytes },
            originalFilePath = originalFilePath,
            proID = proID,
            originalFileName = originalFileName,
            safeContext = safeContext,
        ),
    )
}
