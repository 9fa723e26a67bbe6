/*
 * Downloads vehicle map-icon images, stores them on the device, and reports through a callback
 * when a whole batch has finished. The device-list entry point reduces devices to their distinct
 * image names. The list overload passes each name to the single-image method and counts
 * completions. The single-image method skips default names and files already saved; otherwise it
 * loads the image through Picasso and saves it off the main thread. Each Picasso target is held in
 * a shared companion set so it is not collected during the load.
 */
package com.co.melrevio.usecases

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.tools.Utils
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GetDeviceIcons(val context: Context) : CoroutineScope by MainScope() {
    val debugTag = this::class.simpleName.orEmpty()

    companion object {
        // Picasso keeps only weak references to targets, so pending ones are held here until
        // loaded.
        private val pendingTargets: MutableSet<Target> = mutableSetOf()
    }

    fun downloadAndSaveIconMapImagesFromDataDevices(
        mobilesList: List<DataMobileDevice>,
        onComplete: () -> Unit
    ) {
        // Collecting into a set drops duplicate names, so devices that share an icon cause one
        // download; e.g. paths "a.png", "a.png", "" reduce to {"a.png"}.
        val images = mobilesList.map { it.vehImgPath }.toMutableSet()
        images.remove("Incial.png")
        images.remove("")
        Utils().printLog("$debugTag: launcherMapDevicesFleet: images = $images")

        // onComplete has to be called here directly, because the list overload never fires it for
        // an empty list.
        if (images.isEmpty()) {
            onComplete()
        } else {
            downloadAndSaveIconMapImage(images.toList(), onComplete)
        }
    }

    fun downloadAndSaveIconMapImage(
        imagesList: List<String>,
        onComplete: () -> Unit
    ) {
        // Completions are counted rather than matched to names. With three names, the third
        // completion takes counter from 2 to 3, which equals size and fires onComplete. The list
        // must be non-empty, since with no entries the comparison is never reached.
        var counter = 0

        fun increaseCounterCheckAndJump() {
            counter++
            if (counter == imagesList.size) {
                onComplete()
            }
        }

        for (vehImgPath in imagesList) {
            downloadAndSaveIconMapImage(vehImgPath) {
                increaseCounterCheckAndJump()
            }
        }
    }

    fun downloadAndSaveIconMapImage(
        vehImgPath: String,
        onComplete: () -> Unit
    ) {
        // Default or empty names finish at once, without touching storage or the network.
        if (vehImgPath.isEmpty() || vehImgPath == "Incial.png") {
            Utils().printLog("$debugTag: downloadAndSaveIconMapImage: default image, do not download image")
            onComplete()
            return
        }

        val manager = ManagerPreferences()
        // The path stored by the last save is passed to LocalImageManager together with the image
        // name, to decide whether the file is already present.
        val previousPath = manager.getString(context, "VEH_IMG_PATH", "") ?: ""
        if (LocalImageManager().imageFileExist(previousPath, vehImgPath)) {
            Utils().printLog("$debugTag: downloadAndSaveIconMapImage: image exists, do not download image")
            onComplete()
            return
        }

        val url = "https://maps.example/Site/img/IconsMaps/" + vehImgPath

        // Shared by the success, failure and timeout paths, so onComplete runs at most once per
        // image, whichever path finishes first.
        var downloadComplete = false

        Picasso
            .get()
            .load(url)
            .networkPolicy(NetworkPolicy.NO_STORE)
            .into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    pendingTargets.remove(this)
                    // Saving runs on the IO dispatcher and the stored path is replaced with the
                    // new location. Completion is then switched back to Main, so the flag and the
                    // caller's counter are only touched on the main thread.
                    launch(Dispatchers.IO) {
                        val manager = LocalImageManager()
                        val newPath = manager.saveToInternalStorage(bitmap!!, vehImgPath, context)
                        ManagerPreferences().putString(context, "VEH_IMG_PATH", newPath)
                        Utils().printLog("$debugTag: downloadAndSaveIconMapImage: onBitmapLoaded: path = $newPath")
                        launch(Dispatchers.Main) {
                            if (!downloadComplete) {
                                downloadComplete = true
                                onComplete()
                            }
                        }
                    }
                }

                override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                    pendingTargets.remove(this)
                    Utils().printLog("$debugTag: downloadAndSaveIconMapImage: onBitmapFailed")
                    if (!downloadComplete) {
                        downloadComplete = true
                        onComplete()
                    }
                }

                // The five-second fallback only reports completion. A bitmap that arrives later is
                // still saved, but the flag suppresses its second onComplete.
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    Utils().printLog("$debugTag: downloadAndSaveIconMapImage: onPrepareLoad")
                    // Fallback: report completion if the download has not finished in time
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            if (!downloadComplete) {
                                downloadComplete = true
                                onComplete()
                            }
                        },
                        5000L
                    )
                }
            }.also { pendingTargets.add(it) })
    }
}
