package com.co.melrevio.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.util.TypedValue
import android.view.View
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Utility object for handling Bitmap operations including:
 * - Thumbnail generation
 * - Bitmap to byte conversion
 * - Bitmap resizing
 * - Screen capture
 * - Image decoding and rotation
 */
object BitmapUtils {
    /**
     * Creates a thumbnail version of the provided bitmap while maintaining aspect ratio.
     * @param image The source bitmap to create thumbnail from
     * @param maxSize The maximum length of the longer side of the thumbnail
     * @return A scaled bitmap thumbnail
     */
    fun getBitmapThumbnail(image: Bitmap, maxSize: Int): Bitmap {
        // A square image goes to the else branch and keeps maxSize on both sides. For example,
        // 1600x1200 with maxSize 400 gives a ratio of 1.333 and a 400x300 thumbnail.
        var req_Width = maxSize
        var req_Height = maxSize
        val ratio = image.width.toFloat() / image.height.toFloat()
        if (ratio > 1f) {
            req_Height = (maxSize / ratio).toInt()
        } else {
            req_Width = (maxSize * ratio).toInt()
        }
        return Bitmap.createScaledBitmap(image, req_Width, req_Height, true)
    }

    /**
     * Converts a Bitmap to a byte array in JPEG format with maximum quality (100).
     * @param bitmap The bitmap to convert
     * @return ByteArray representing the compressed bitmap
     */
    fun bitmapToByte(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val byteArray = stream.toByteArray()
        stream.close()
        return byteArray
    }

    /**
     * Resizes a bitmap according to a predefined percentage, maintaining aspect ratio.
     * @param bitmap The source bitmap to resize
     * @param percent The desired output size percentage (30%, 50%, 80%)
     * @param degrees The rotation angle in degrees
     * @return A new resized and rotated bitmap
     */
    fun resizeBitmap(bitmap: Bitmap, percent:String, degrees:Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        var newWidth = 0.5F
        var newHeight = 0.5F
        // Any value other than "30%" or "80%", "50%" included, keeps the 0.5 factor. "30%" gives
        // 0.5 * 0.6 = 0.3 and "80%" gives 0.5 * 1.6 = 0.8.
        when(percent) {
            "30%" -> {
                newWidth *= 0.6F
                newHeight *= 0.6F
            }
            "80%" -> {
                newWidth *= 1.6F
                newHeight *= 1.6F
            }
        }
        // Calculate the scale factor
        val scaleWidth = newWidth * width / width
        val scaleHeight = newHeight * height / height
        val matrix = Matrix()
        // Scale is added before rotation, so the rotation turns the already scaled image.
        matrix.postScale(scaleWidth, scaleHeight)
        matrix.postRotate(degrees)
        // Create a new bitmap with the calculated size
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    /**
     * Draws the view, scaled down to at most 1024 pixels per side, onto a bitmap
     * filled with the theme's window background.
     * @param view The view to capture
     * @return The captured bitmap
     */
    fun generateScreenCaptureFromView(view: View): Bitmap {
        val width = view.width
        val height = view.height

        val desiredLength = 1024f
        // For a 2048x1536 view the ratios are 0.5 and 0.667, so the capture is 1024x768.
        val desiredRatio = desiredLength / width
        val desiredHeightRatio = desiredLength / height

        // The cap at 1 keeps views smaller than 1024 at their own size instead of enlarging them.
        val scaleRatio = min(1f, min(desiredRatio, desiredHeightRatio))

        // RGB_565 has no alpha channel, so the background is painted first to fill the areas the
        // view leaves transparent.
        val bitmap = Bitmap.createBitmap(
            (width * scaleRatio).toInt(), (height * scaleRatio).toInt(),
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)

        // The scale is set before any drawing so that both the background and the view are shrunk
        // to the bitmap size.
        canvas.scale(scaleRatio, scaleRatio)

        val typedValue = TypedValue()

        if (view.context.theme.resolveAttribute(
                android.R.attr.windowBackground,
                typedValue,
                true
            )
        ) {
            // For a color attribute, data holds the packed ARGB value.
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                canvas.drawColor(typedValue.data)
            } else if (typedValue.type == TypedValue.TYPE_STRING) {
                val bgdrawable = view.context.getDrawable(typedValue.resourceId)
                bgdrawable?.setBounds(0, 0, width, height)
                bgdrawable?.draw(canvas)
            }
        } else {
            canvas.drawColor(Color.WHITE)
        }

        // The view is drawn last so that it sits on top of the background.
        view.draw(canvas)
        return bitmap
    }

    /**
     * Decodes a file into a Bitmap with size optimization and rotation correction.
     * Handles image sampling to prevent OutOfMemory errors and corrects image orientation
     * based on EXIF data.
     * @param file The file to decode
     * @param width Target width for the final bitmap (default: 600)
     * @param height Target height for the final bitmap (default: 700)
     * @return Decoded and rotation-corrected Bitmap, or null if decoding fails
     */
    suspend fun decodeFile(file: File, width: Int = 600, height: Int = 700): Bitmap? {
        return withContext(Dispatchers.IO) {
            var b: Bitmap? = null
            try {
                val o = BitmapFactory.Options()
                o.inJustDecodeBounds = true
                val fis3 = FileInputStream(file)
                fis3.use { BitmapFactory.decodeStream(it, null, o) }

                var scale = 1
                // Halves until the next step would fall below either target, giving a power of
                // two. For example, 4000x3000 with 600x700 stops at scale 4 and decodes at
                // 1000x750.
                while (o.outWidth / scale / 2 >= width && o.outHeight / scale / 2 >= height) {
                    scale *= 2
                }

                val o2 = BitmapFactory.Options()
                o2.inSampleSize = scale
                // A second stream is opened because the bounds pass has already read the first
                // one.
                val fis = FileInputStream(file)

                b = fis.use { BitmapFactory.decodeStream(it, null, o2) }

                // Exceptions other than IOException thrown during rotation reach the catch below,
                // and then null is returned.
                b = handleImageRotation(file, b)
            } catch (e: Exception) {
                Utils().printLog("BitmapUtils.kt->handleImageRotation()->Exception: " + e.message)
            }
            b
        }
    }

    /**
     * Handles the rotation of a bitmap based on EXIF orientation data.
     * @param file The original image file containing EXIF data
     * @param bitmap The bitmap to rotate
     * @return Rotated bitmap, the unchanged bitmap if the EXIF data can't be read,
     * or null if the bitmap is null
     */
    private fun handleImageRotation(file: File, bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null

        return try {
            val exif = ExifInterface(file.absolutePath)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            Utils().printLog("BitmapUtils.kt->handleImageRotation()->orientation: $orientation")

            // Mirrored and transposed orientations map to 0 and are returned unrotated.
            val rotationAngle = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }

            if (rotationAngle != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotationAngle.toFloat())
                // This returns a new bitmap, and the source bitmap is left as it is.
                Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                )
            } else {
                bitmap
            }
        } catch (e: IOException) {
            Utils().printLog("BitmapUtils.kt->handleImageRotation()->IOException: " + e.message)
            bitmap
        }
    }

    /**
     * Retrieves a Bitmap from a content Uri using the provided context.
     * This is particularly useful when dealing with images from different content providers.
     * @param context The application or activity context
     * @param uri The content Uri of the image
     * @return The decoded Bitmap or null if the operation fails
     */
    suspend fun getBitmapFromUri(context: Context, uri: Uri): Bitmap? {
        return withContext(Dispatchers.IO) {
            var bitmap: Bitmap? = null
            try {
                // When openInputStream returns null, decodeStream also yields null, so the method
                // returns null.
                val inputStream = context.contentResolver.openInputStream(uri)
                bitmap = BitmapFactory.decodeStream(inputStream)
                inputStream?.close()
            } catch (e: Exception) {
                Utils().printLog("BitmapUtils.kt->getBitmapFromUri()->Exception: " + e.message)
            }
            bitmap
        }
    }
}
