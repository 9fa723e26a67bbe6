// Stands in for LightCompressor's VideoCompressor: copies each video unchanged (no re-encoding) into the configured storage and reports through the listener.
package com.abedelazizshe.lightcompressorlibrary

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.abedelazizshe.lightcompressorlibrary.config.StorageConfiguration
import java.io.File

object VideoCompressor {

    @Volatile
    private var worker: Thread? = null

    @Volatile
    private var cancelled = false

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs on a worker thread. Start, success and failure reach the listener on the main thread,
     * progress and cancellation on the worker, as in the library. The output of uris[i] is named
     * configureWith.videoNames[i].
     */
    fun start(
        context: Context,
        uris: List<Uri>,
        storageConfiguration: StorageConfiguration,
        configureWith: Configuration,
        listener: CompressionListener
    ) {
        cancelled = false
        val appContext = context.applicationContext ?: context
        val thread = Thread {
            for ((index, uri) in uris.withIndex()) {
                if (cancelled) {
                    listener.onCancelled(index)
                    return@Thread
                }
                mainHandler.post { listener.onStart(index) }
                val name = configureWith.videoNames.getOrNull(index) ?: (uri.lastPathSegment ?: "video_$index.mp4")
                // Quality, bitrate, resizer, disableAudio and the minimum-bitrate check are never
                // read here, so the output keeps the input's bytes and size, whereas
                // LightCompressor re-encodes the video by these settings.
                val output = File(storageConfiguration.createFileToSave(appContext, name))
                try {
                    output.parentFile?.mkdirs()
                    val input = appContext.contentResolver.openInputStream(uri)
                        ?: throw IllegalStateException("The video could not be opened: $uri")
                    val total = sizeOf(appContext, uri)
                    var copied = 0L
                    input.use { source ->
                        output.outputStream().use { target ->
                            val buffer = ByteArray(8 * 1024)
                            while (true) {
                                if (cancelled) break
                                val read = source.read(buffer)
                                if (read < 0) break
                                target.write(buffer, 0, read)
                                copied += read
                                if (total > 0) listener.onProgress(index, (copied * 100f / total).coerceAtMost(100f))
                            }
                        }
                    }
                    if (cancelled) {
                        output.delete()
                        listener.onCancelled(index)
                        return@Thread
                    }
                    val size = output.length()
                    val path = output.absolutePath
                    mainHandler.post { listener.onSuccess(index, size, path) }
                } catch (e: Exception) {
                    output.delete()
                    val message = e.message ?: e.toString()
                    mainHandler.post { listener.onFailure(index, message) }
                }
            }
        }
        worker = thread
        thread.start()
    }

    /** Bytes of the video at uri, or -1 when unknown. */
    private fun sizeOf(context: Context, uri: Uri): Long {
        if (uri.scheme == "file") return uri.path?.let { File(it).length() } ?: -1L
        return try {
            context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
        } catch (e: Exception) {
            -1L
        }
    }

    /** Stops the running copy; its listener gets onCancelled and the partial output is removed. */
    fun cancel() {
        if (worker?.isAlive == true) {
            cancelled = true
        }
    }
}
