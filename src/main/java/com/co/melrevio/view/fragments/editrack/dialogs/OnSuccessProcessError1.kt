/*
 * Only shows a long retry toast tagged [1]. It neither hides the progress dialog nor attaches
 * anything.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.Toast

suspend fun onSuccessProcessError1(safeContext: Context) {
    Toast.makeText(safeContext, "No se pudo procesar[1] el vídeo, intenta otra vez", Toast.LENGTH_LONG).show()
}
