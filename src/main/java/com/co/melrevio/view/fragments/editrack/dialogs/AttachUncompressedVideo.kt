/*
 * Attaches the original, uncompressed video and shows a confirmation Toast; it hides the
 * compressing dialog itself because the failure path that calls it has not.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.Toast

fun attachUncompressedVideo(
    dialog: CustomFormEditrackDialog,
    proId: Int,
    originalFilePath: String,
    originalFileName: String,
    safeContext: Context
) {
    dialog.hideCompressingVideoDialog()
    dialog.attachVideoFile(proId, originalFilePath, originalFileName)
    Toast.makeText(safeContext, "Vídeo agregado", Toast.LENGTH_LONG).show()
}
