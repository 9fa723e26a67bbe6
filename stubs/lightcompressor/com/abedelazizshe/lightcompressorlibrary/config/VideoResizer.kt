// Stands in for LightCompressor's VideoResizer: how the output frame is sized (only matchSize, the one the app uses).
package com.abedelazizshe.lightcompressorlibrary.config

class VideoResizer private constructor(val size: Double) {
    companion object {
        /** Longest side of the output frame, in pixels. */
        fun matchSize(size: Double): VideoResizer = VideoResizer(size)
    }
}
