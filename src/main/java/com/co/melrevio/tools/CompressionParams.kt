/*
 * Builds the three inputs for a video compression call from one source file path: a single-entry
 * Uri list, a shared-storage destination under the movies location, and a medium-quality
 * configuration.
 */
package com.co.melrevio.tools

import android.net.Uri
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.abedelazizshe.lightcompressorlibrary.config.SaveLocation
import com.abedelazizshe.lightcompressorlibrary.config.SharedStorageConfiguration
import com.abedelazizshe.lightcompressorlibrary.config.StorageConfiguration
import com.abedelazizshe.lightcompressorlibrary.config.VideoResizer
import java.io.File

object CompressionParams {
    /**
     * Always returns exactly one file-scheme Uri for the given path.
     */
    fun myUris(originalFilePath: String): List<Uri> {
        val file = File(originalFilePath)
        return listOf(Uri.fromFile(file))
    }

    fun myStorage(): StorageConfiguration {
        return SharedStorageConfiguration(
            saveAt = SaveLocation.movies
        )
    }

    /**
     * The output name is the source file's last path segment, extension included, and it pairs
     * with the single Uri from myUris.
     */
    fun myConfig(originalFilePath: String): Configuration {
        return Configuration(
            quality = VideoQuality.MEDIUM,
            isMinBitrateCheckEnabled = true,
            videoBitrateInMbps = 1,
            disableAudio = false,
            resizer = VideoResizer.matchSize(640.0),
            videoNames = listOf(File(originalFilePath).name)
        )
    }
}
