/*
 * Attaches a compressed video to the form and shows a confirmation Toast, without hiding the
 * progress dialog, which the caller already hid.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.Toast

fun attachCompressedVideo(
    dialog: CustomFormEditrackDialog,
    proId: Int,
    originalFilePath: String,
    originalFileName: String,
    safeContext: Context
) {
    dialog.attachVideoFile(proId, originalFilePath, originalFileName)
    Toast.makeText(safeContext, "Vídeo agregado", Toast.LENGTH_LONG).show()
}
