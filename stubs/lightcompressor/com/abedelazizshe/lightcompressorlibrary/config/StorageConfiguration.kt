// Stands in for LightCompressor's StorageConfiguration: where an output video is written.
package com.abedelazizshe.lightcompressorlibrary.config

import android.content.Context

interface StorageConfiguration {
    /** Full path of the file to write for the video named fileName. */
    fun createFileToSave(context: Context, fileName: String): String
}
