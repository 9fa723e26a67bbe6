// Stands in for LightCompressor's VideoQuality: the quality level asked for (only the one the app uses).
package com.abedelazizshe.lightcompressorlibrary

enum class VideoQuality {
    MEDIUM
}
