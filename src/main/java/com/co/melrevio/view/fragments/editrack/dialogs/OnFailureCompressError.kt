/*
 * Hides the compression progress and shows a long toast asking the user to retry. No video is
 * attached.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.Toast

suspend fun onFailureCompressError(dialog: CustomFormEditrackDialog, safeContext: Context) {
    dialog.hideCompressingVideoDialog()
    Toast.makeText(safeContext, "No se pudo comprimir el vídeo, intenta otra vez", Toast.LENGTH_LONG).show()
}
