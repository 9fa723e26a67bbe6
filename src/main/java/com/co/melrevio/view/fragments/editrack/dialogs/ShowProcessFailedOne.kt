/*
 * Shows a long retry Toast tagged [1], used when replacing the original video failed.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.Toast

fun showProcessFailedOne(safeContext: Context) {
    Toast.makeText(safeContext, "No se pudo procesar[1] el vídeo, intenta otra vez", Toast.LENGTH_LONG).show()
}
