/*
 * Hides the progress dialog and shows a long Toast asking the user to retry after compression
 * failed.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.Toast

fun showCompressionFailed(dialog: CustomFormEditrackDialog, safeContext: Context) {
    dialog.hideCompressingVideoDialog()
    Toast.makeText(safeContext, "No se pudo comprimir el vídeo, intenta otra vez", Toast.LENGTH_LONG).show()
}
