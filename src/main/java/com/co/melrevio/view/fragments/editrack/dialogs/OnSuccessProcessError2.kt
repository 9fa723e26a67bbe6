/*
 * Only shows a long retry toast tagged [2], which keeps this message apart from the [1] one.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.widget.Toast

suspend fun onSuccessProcessError2(safeContext: Context) {
    Toast.makeText(safeContext, "No se pudo procesar[2] el vídeo, intenta otra vez", Toast.LENGTH_LONG).show()
}
