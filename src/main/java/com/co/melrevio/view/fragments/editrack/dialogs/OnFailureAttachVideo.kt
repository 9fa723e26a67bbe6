/*
 * Hides the compression progress, then attaches the file at dialog.fullVideoPath to control proID
 * and shows the same long toast as onSuccessAttachVideo.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.Toast

suspend fun onFailureAttachVideo(dialog: CustomFormEditrackDialog, proID: Int, originalFileName: String, safeContext: Context) {
    dialog.hideCompressingVideoDialog()
    dialog.attachVideoFile(proID, dialog.fullVideoPath, originalFileName)
    Toast.makeText(safeContext, "Vídeo agregado", Toast.LENGTH_LONG).show()
}
