/*
 * Handles the compression library's listener events and decides whether the form gets the
 * compressed copy, the original, or nothing. On success the library's output is copied to
 * outputFilePath, that output is deleted, and the copy is renamed over originalFile; a
 * too-low-bitrate failure attaches the original instead. Other outcomes delete
 * dialog.fullVideoPath and show an error or, on cancel, only close the progress dialog. The Ref
 * holders are shared with the code that built this listener, so writing their element fields is
 * how the new size gets back to it. Toasts and attach calls are launched on the dialog's
 * lifecycleScope with Dispatchers.Main.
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

// Replaces the recorded video with its compressed copy and attaches it to the form.
class CompressionCallback(
    private val dialog: CustomFormEditrackDialog,
    private val outputFilePath: String,
    private val originalFile: File,
    private val originalFileBytes: Ref.LongRef,
    private val originalFileMegabytes: Ref.DoubleRef,
    private val proId: Int,
    private val originalFileName: String,
    private val safeContext: Context,
) : CompressionListener {
    override fun onStart(index: Int) {
    }

    /**
     * The compressing dialog is hidden here before any branch, which is why the success and error
     * helpers launched below do not hide it themselves.
     */
    override fun onSuccess(index: Int, size: Long, path: String?) {
        Utils().printLog(
            "CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->onSuccess()->Ruta por defecto path: $path"
        )
        dialog.hideCompressingVideoDialog()
        if (path != null) {
            // overwrite = true makes copyTo replace a leftover file at outputFilePath instead of
            // throwing FileAlreadyExistsException.
            File(path).copyTo(File(outputFilePath), overwrite = true)
            FileUtils.deleteFileCopy(path)
            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->onSuccess()->Se borra el archivo de la ruta por defecto path: $path")
            val compressFile = File(outputFilePath)
            // renameTo reports failure by returning false rather than throwing, so a failed
            // replace lands in the else branch.
            if (compressFile.renameTo(originalFile)) {
                Utils().printLog(
                    "CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->onSuccess()->Video original reemplazado"
                )
                // Size is re-read after the rename, so the shared holders now carry the compressed
                // file's size rather than the recorded one.
                originalFileBytes.element = originalFile.length()
                originalFileMegabytes.element = UnitUtils.bytesToMegabytes(originalFileBytes.element)
                Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->onSuccess()->originalFileMegabytes: ${originalFileMegabytes.element} MB")
                // Launched on the dialog's lifecycleScope so the attach and Toast run on the main
                // thread and are skipped if that scope is already cancelled.
                dialog.lifecycleScope.launch(Dispatchers.Main) {
                    attachCompressedVideo(
                        dialog,
                        proId,
                        dialog.fullVideoPath,
                        originalFileName,
                        safeContext
                    )
                }
            } else {
                Utils().printLog(
                    "CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->onSuccess()->Error al reemplazar el video original"
                )
                FileUtils.deleteFileCopy(dialog.fullVideoPath)
                Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->onSuccess()->Se borra el archivo pesado de fullVideoPath: ${dialog.fullVideoPath}")
                dialog.lifecycleScope.launch(Dispatchers.Main) {
                    showProcessFailedOne(
                        safeContext
                    )
                }
            }
        } else {
            // A null path means the library reported success without a file to copy, so the
            // recorded video is dropped and the [2] message shown.
            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->onSuccess()->El archivo no se creo en la ruta por defecto de la libreria: storage/emulated/0/Movies/yyyyMMdd_HHmmss.mp4")
            FileUtils.deleteFileCopy(dialog.fullVideoPath)
            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->onSuccess()->Se borra el archivo pesado de fullVideoPath: ${dialog.fullVideoPath}")
            dialog.lifecycleScope.launch(Dispatchers.Main) {
                showProcessFailedTwo(
                    safeContext
                )
            }
        }
    }

    override fun onFailure(index: Int, failureMessage: String) {
        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->onFailure()->failureMessage: $failureMessage")
        // Exact string equality against the library's message: only this bitrate case falls back
        // to the uncompressed file, and any rewording of the message sends it to the generic
        // failure branch.
        if (failureMessage == "The provided bitrate is smaller than what is needed for compression try to set isMinBitRateEnabled to false") { //Debo agregar el video sin comprimir solo si el error es -> Bitrate smaller
            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->onFailure()->Se agrega el Video sin comprimir")
            // Nothing was replaced here, so the holders are refreshed with the original file's own
            // size.
            originalFileBytes.element = originalFile.length()
            originalFileMegabytes.element = UnitUtils.bytesToMegabytes(originalFileBytes.element)
            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->onFailure()->originalFileMegabytes: ${originalFileMegabytes.element} MB")
            dialog.lifecycleScope.launch(Dispatchers.Main) {
                attachUncompressedVideo(
                    dialog,
                    proId,
                    dialog.fullVideoPath,
                    originalFileName,
                    safeContext
                )
            }
        } else { //Ocurrio algun error inesperado durante la compresion
            // Any other failure discards the recorded video at dialog.fullVideoPath before telling
            // the user to retry.
            FileUtils.deleteFileCopy(dialog.fullVideoPath)
            Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->onFailure()->Se borra el archivo pesado de fullVideoPath: ${dialog.fullVideoPath}")
            dialog.lifecycleScope.launch(Dispatchers.Main) {
                showCompressionFailed(
                    dialog,
                    safeContext
                )
            }
        }
    }

    override fun onProgress(index: Int, percent: Float) {
    }

    /**
     * Cancellation discards the recorded video and only closes the progress dialog, with no Toast.
     */
    override fun onCancelled(index: Int) {
        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->onCancelled()")
        FileUtils.deleteFileCopy(dialog.fullVideoPath)
        Utils().printLog("CustomFormEditrackDialog.kt->onActivityResult()->REQUEST_CODE_VIDEO_CAMERA->onCancelled()->Se borra el archivo pesado de de fullVideoPath: ${dialog.fullVideoPath}")
        dialog.lifecycleScope.launch(Dispatchers.Main) {
            hideCompressingDialog(
                dialog
            )
        }
    }
}
