/*
 * Attaches the file at dialog.fullVideoPath to control proID under its original name and shows a
 * long confirmation toast. Unlike onFailureAttachVideo, it does not hide the progress dialog.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.Toast

suspend fun onSuccessAttachVideo(dialog: CustomFormEditrackDialog, proID: Int, originalFileName: String, safeContext: Context) {
    dialog.attachVideoFile(proID, dialog.fullVideoPath, originalFileName)
    Toast.makeText(safeContext, "Vídeo agregado", Toast.LENGTH_LONG).show()
}
