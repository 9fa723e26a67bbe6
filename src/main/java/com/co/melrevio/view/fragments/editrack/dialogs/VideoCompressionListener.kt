/*
 * Receives the compression library's callbacks for one picked video and turns each outcome into
 * file cleanup plus a UI step on the dialog. On success it copies the library's output to
 * outputFilePath, deletes that output, and renames the copy onto originalFile so the compressed
 * video replaces the full-size copy before it is attached. A too-low-bitrate failure attaches the
 * full-size copy instead. Any other failure, a null output path, a failed rename or a cancel
 * deletes the full-size copy and ends the pick. The two Ref holders are the size state it rewrites
 * once the file on disk changes.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context

import androidx.lifecycle.lifecycleScope

import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.co.melrevio.tools.FileUtils
import com.co.melrevio.tools.UnitUtils
import com.co.melrevio.tools.Utils

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every UI step after a callback is launched on Dispatchers.Main through the dialog's
 * lifecycleScope, so it runs on the main thread and does not run if that lifecycle is already
 * destroyed. The index argument of the callbacks is never read.
 */
internal class VideoCompressionListener(
    private val dialog: CustomFormEditrackDialog,
    private val outputFilePath: String,
    private val originalFile: File,
    private val originalFileBytes: Ref.LongRef,
    private val originalFileMegabytes: Ref.DoubleRef,
    private val originalFilePath: String,
    private val proID: Int,
    private val originalFileName: String,
    private val safeContext: Context,
) : CompressionListener {

    override fun onStart(index: Int) {
    }

    /**
     * The order matters: the library's output is copied before it is deleted, and the rename runs
     * only once that copy exists, so the compressed data always has at least one file holding it.
     */
    override fun onSuccess(index: Int, size: Long, path: String?) {
        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->onSuccess()->Ruta por defecto path: $path")

        dialog.hideCompressingVideoDialog()

        if (path != null) {
            // With overwrite = true, a compressed_video.mp4 already at outputFilePath is replaced
            // instead of copyTo throwing FileAlreadyExistsException.
            File(path).copyTo(File(outputFilePath), overwrite = true)

            // ✅ Eliminar el video crudo de la carpeta Movies
            FileUtils.deleteFileCopy(path)
            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->onSuccess()->Se borra el archivo de la ruta por defecto path: $path")

            // renameTo moves the compressed copy to the path of originalFile, and it reports a
            // failed move by returning false rather than by throwing.
            if (File(outputFilePath).renameTo(originalFile)) {
                Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->onSuccess()->Video original reemplazado")

                // The size is read again from disk because originalFile now holds the compressed
                // bytes. For example, a pick of 40,000,000 bytes that compresses to 8,000,000
                // leaves element at 8,000,000, and the megabyte holder is recomputed from it, so
                // any code holding the same Ref instances sees the new size.
                originalFileBytes.element = originalFile.length()
                originalFileMegabytes.element = UnitUtils.bytesToMegabytes(originalFileBytes.element)
                Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->onSuccess()->originalFileMegabytes: ${originalFileMegabytes.element} MB")

                dialog.lifecycleScope.launch(Dispatchers.Main) {
                    attachCompressedVideo(dialog, proID, originalFilePath, originalFileName, safeContext)
                }
            } else {
                // ✅ Borrar aquí el originalFilePath pesado
                Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->onSuccess()->Error al reemplazar el video original")
                FileUtils.deleteFileCopy(originalFilePath)
                Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->onSuccess()->Se borra el archivo pesado de originalFilePath: $originalFilePath")

                // Nothing is attached on this branch, so the pick ends with the failure message
                // after the full-size copy has been deleted.
                dialog.lifecycleScope.launch(Dispatchers.Main) {
                    showProcessFailedOne(safeContext)
                }
            }

        } else {
            // A null path means the library reported success without giving an output file. The
            // full-size copy is deleted, and the message shown differs from the one for a failed
            // rename.
            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->onSuccess()->El archivo no se creo en la ruta por defecto de la libreria: storage/emulated/0/Movies/yyyyMMdd_HHmmss.mp4")

            // ✅ Borrar aquí el originalFilePath pesado
            FileUtils.deleteFileCopy(originalFilePath)
            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->onSuccess()->Se borra el archivo pesado de originalFilePath: $originalFilePath")

            dialog.lifecycleScope.launch(Dispatchers.Main) {
                showProcessFailedTwo(safeContext)
            }
        }
    }

    override fun onFailure(index: Int, failureMessage: String) {
        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->onFailure()->failureMessage: $failureMessage")

        // The message is compared by its exact text, so any other wording falls to the else branch
        // and deletes the video. Only this failure keeps the video: the full-size copy at
        // originalFilePath is attached without compression.
        if (failureMessage == "The provided bitrate is smaller than what is needed for compression try to set isMinBitRateEnabled to false") {
            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->onFailure()->Se agrega el Video sin comprimir")

            // originalFile was never replaced on this path, so the size read here is that of the
            // full-size copy.
            originalFileBytes.element = originalFile.length()
            originalFileMegabytes.element = UnitUtils.bytesToMegabytes(originalFileBytes.element)
            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->onFailure()->originalFileMegabytes: ${originalFileMegabytes.element} MB")

            dialog.lifecycleScope.launch(Dispatchers.Main) {
                attachUncompressedVideo(dialog, proID, originalFilePath, originalFileName, safeContext)
            }
        } else {
            // ✅ Borrar aquí el originalFilePath pesado
            FileUtils.deleteFileCopy(originalFilePath)
            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->onFailure()->Se borra el archivo pesado de originalFilePath: $originalFilePath")

            // Every other failure deletes the full-size copy before the failure is shown, so no
            // uncompressed file is left in Galleries.
            dialog.lifecycleScope.launch(Dispatchers.Main) {
                showCompressionFailed(dialog, safeContext)
            }
        }
    }

    override fun onProgress(index: Int, percent: Float) {
    }

    /**
     * A cancel deletes the full-size copy and only hides the progress dialog. No message is shown
     * and nothing is attached.
     */
    override fun onCancelled(index: Int) {
        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->onCancelled()")

        // ✅ Borrar aquí el originalFilePath pesado
        FileUtils.deleteFileCopy(originalFilePath)
        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_ACTION_PICK_VIDEO->onCancelled()->Se borra el archivo pesado de originalFilePath: $originalFilePath")

        dialog.lifecycleScope.launch(Dispatchers.Main) {
            hideCompressingDialog(dialog)
        }
    }
}
