/*
 * Shows a long retry Toast tagged [2], used when compression produced no output path.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.Toast

fun showProcessFailedTwo(safeContext: Context) {
    Toast.makeText(safeContext, "No se pudo procesar[2] el vídeo, intenta otra vez", Toast.LENGTH_LONG).show()
}
