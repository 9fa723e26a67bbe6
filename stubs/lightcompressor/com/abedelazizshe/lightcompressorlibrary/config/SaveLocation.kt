// Stands in for LightCompressor's SaveLocation: the shared folder an output video goes to (only the one the app uses).
package com.abedelazizshe.lightcompressorlibrary.config

import android.os.Environment

enum class SaveLocation(val directory: String) {
    movies(Environment.DIRECTORY_MOVIES)
}
