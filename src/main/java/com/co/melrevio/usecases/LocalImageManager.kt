/*
 * Writes bitmaps as WEBP files into the app's private imageDir and reads them back by directory
 * path and file name. The two save methods return the directory path. Callers pass that path, with
 * the same file name, to the load, get and exists methods. A missing file is reported with
 * printStackTrace rather than thrown.
 */
package com.co.melrevio.usecases

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.co.melrevio.tools.Utils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class LocalImageManager {

    private val debugTag: String = this::class.simpleName ?: ""

    /**
     * The ImageView must currently hold a BitmapDrawable; any other drawable type makes the cast
     * fail.
     */
    fun saveBitmap(
        imageView: ImageView,
        filename: String?,
        context: Context?
    ): String {
        val draw = imageView.drawable as BitmapDrawable
        val img: Bitmap = draw.bitmap
        return saveToInternalStorage(img, filename, context)
    }

    fun saveToInternalStorage(
        bitmapImage: Bitmap,
        filename: String?,
        context: Context?
    ): String {
        val cw = ContextWrapper(context)
        // path to /data/data/<package>/app_imageDir
        val directory = cw.getDir("imageDir", Context.MODE_PRIVATE)
        // Target file inside imageDir
        val mypath = File(directory, filename)

        var fos: FileOutputStream? = null
        try {
            // Opening the stream truncates any earlier file of the same name, so saving again
            // replaces the image.
            fos = FileOutputStream(mypath)
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.WEBP, 60, fos)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // The directory path is returned whether or not the write succeeded; the file name is
        // needed separately to find the file.
        return directory.absolutePath
    }

    fun loadImageFromStorage(
        path: String,
        filename: String,
        imageView: ImageView
    ) {
        try {
            val file = File(path, filename)
            // use closes the stream after decoding. decodeStream gives null for data it cannot
            // decode, and that null is set on the view.
            val imgBitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
            imageView.setImageBitmap(imgBitmap)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    fun getBitmapFromStorage(
        path: String,
        filename: String
    ): Bitmap? {
        // null comes back both when the file is missing and when decoding fails.
        var bit: Bitmap? = null
        try {
            val file = File(path, filename)
            bit = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
            Utils().printLog("image bitmap $bit")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return bit
    }

    fun imageFileExist(
        path: String,
        filename: String
    ): Boolean {
        Utils().printLog("$debugTag: imageFileExist: path = $path, file = $filename")
        try {
            val file = File(path, filename)
            // Only existence is checked, so an empty or undecodable file still counts as present.
            if(file.exists()){
                return true
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        return false
    }

}
