// Stands in for LightCompressor's SharedStorageConfiguration: output videos go to a shared folder of the device (Movies).
package com.abedelazizshe.lightcompressorlibrary.config

import android.content.Context
import android.os.Environment
import java.io.File

class SharedStorageConfiguration(
    val saveAt: SaveLocation
) : StorageConfiguration {

    @Suppress("DEPRECATION")
    override fun createFileToSave(context: Context, fileName: String): String {
        val folder = Environment.getExternalStoragePublicDirectory(saveAt.directory)
        return File(folder, fileName).absolutePath
    }
}
