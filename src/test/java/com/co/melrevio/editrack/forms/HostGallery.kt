package com.co.melrevio.editrack.forms

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File
import java.nio.file.Files

/** The device's gallery as an app sees it: picked items are content URIs with a name and a size, read through the resolver. */
class HostGallery : ContentProvider() {

    companion object {
        const val AUTHORITY = "host.gallery"
        private val dir: File by lazy { Files.createTempDirectory("gallery").toFile() }

        /** Puts a file named [name] in the gallery; its URI is what a pick returns. */
        fun add(name: String, bytes: ByteArray): Uri {
            File(dir, name).writeBytes(bytes)
            return Uri.parse("content://$AUTHORITY/$name")
        }

        private fun file(uri: Uri) = File(dir, uri.lastPathSegment!!)
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
            addRow(arrayOf<Any>(file(uri).name, file(uri).length()))
        }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
