/*
 * Downloads marker icon images with Picasso, saves each one to internal storage and reports
 * completion through callbacks. The list entry point drops duplicate and skipped names, then the
 * counting method starts one single-image download per name and calls onComplete after every
 * per-image callback has fired. A single download is skipped when LocalImageManager reports the
 * file exists. Otherwise a Picasso Target saves the bitmap on the IO dispatcher, records the saved
 * path under "VEH_IMG_PATH" and finishes on the main thread. A shared downloadComplete flag lets
 * success, failure or the timeout finish each download only once.
 */
package com.co.melrevio.usecases

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.co.melrevio.tools.Utils
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Delegating to MainScope lets the Target callbacks call launch directly, so their coroutines run
 * in this object's scope.
 */
class GetIconsForMarkers(val context: Context) : CoroutineScope by MainScope() {

    private val debugTag = GetIconsForMarkers::class.simpleName ?: ""

    companion object {
        // Picasso keeps only weak references to targets, so pending ones are held here until
        // loaded. They are kept in the companion, as each instance is used once and dropped.
        private val pendingTargets: MutableSet<Target> = mutableSetOf()
    }

    fun downloadAndSaveIconMapImagesFromList(imagesList: List<String>,
                                             onComplete: () -> Unit) {

        // Copying into a set removes repeated names, so each image is requested once; for example,
        // ["a", "a", "b"] starts two downloads.
        val images: MutableSet<String> = mutableSetOf()
        images.addAll(imagesList)
        images.remove("Incial.png")
        images.remove("")

        Utils().printLog("$debugTag: images = $images")

        // When every name was filtered out, the call completes at once, because the counting
        // method would never reach a count that matches an empty list.
        if(images.isEmpty()) {
            onComplete()
            return
        }

        downloadAndSaveIconMapImage(images.toList(), onComplete)
    }

    fun downloadAndSaveIconMapImage(imagesList: List<String>,
                                    onComplete: () -> Unit) {

        // Each per-image callback increments counter, and onComplete fires when counter equals the
        // list size; with three images, it fires on the third callback.
        var counter = 0

        val increaseCounterCheckAndJump: () -> Unit = {
            counter++
            if(counter == imagesList.size) {
                onComplete()
            }
        }

        imagesList.forEach {
            downloadAndSaveIconMapImage(it) {
                increaseCounterCheckAndJump()
            }
        }
    }

    fun downloadAndSaveIconMapImage(vehImgPath: String,
                                    onComplete: () -> Unit) {

        if (vehImgPath.isEmpty() || vehImgPath == "Incial.png") {
            Utils().printLog("$debugTag: downloadAndSaveIconMapImage: default image, do not download image")
            onComplete()
            return
        }

        // The path saved by the last successful download is passed together with the new name for
        // the existence check.
        val oldVehImgPath: String = ManagerPreferences().getString(context, "VEH_IMG_PATH", "") ?: ""

        if(LocalImageManager().imageFileExist(oldVehImgPath, vehImgPath)) {
            Utils().printLog("$debugTag: downloadAndSaveIconMapImage: image exists, do not download image")
            onComplete()
            return
        }

        val vehImageUrl = "https://tracking.example/Site/img/LayerPoint/$vehImgPath.png"
        Utils().printLog("$debugTag: URL de Imagen: $vehImageUrl")

        // This flag is set by whichever of success, failure or timeout runs first, and it stops
        // the other two from calling onComplete again.
        var downloadComplete = false

        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                pendingTargets.remove(this)

                // The disk write and the preference update run off the main thread. Completion is
                // then posted back to Main, so the flag is only checked there.
                launch(Dispatchers.IO) {

                    val iconPath = LocalImageManager().saveToInternalStorage(bitmap!!, vehImgPath, context)

                    ManagerPreferences().putString(context, "VEH_IMG_PATH", iconPath)

                    Utils().printLog("$debugTag: downloadAndSaveIconMapImage: onBitmapLoaded: path = $iconPath")

                    launch(Dispatchers.Main) {
                        if(!downloadComplete) {
                            downloadComplete = true
                            onComplete()
                        }
                    }
                }
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                Utils().printLog("$debugTag: downloadAndSaveIconMapImage: onBitmapFailed")
                pendingTargets.remove(this)
                if(!downloadComplete) {
                    downloadComplete = true
                    onComplete()
                }
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                Utils().printLog("$debugTag: downloadAndSaveIconMapImage: onPrepareLoad")

                // Completes anyway if the download has not finished after 5 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    if(!downloadComplete) {
                        downloadComplete = true
                        onComplete()
                    }
                }, 5000L)
            }
        }

        pendingTargets.add(target)
        // NO_STORE tells Picasso not to write the response into its disk cache; the copy that is
        // kept is the one saved to internal storage.
        Picasso.get().load(vehImageUrl)
            .networkPolicy(NetworkPolicy.NO_STORE).into(target)
    }
}
