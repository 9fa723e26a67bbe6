package com.co.melrevio.tools

import android.widget.TextView
import com.co.melrevio.model.entities.editrack.FileList
import com.co.melrevio.model.entities.editrack.PhotoList

object TextViewUtils {

    private val firstNumber = Regex("\\d+")

    /**
     * Puts the number of attached photos in place of the first number of the indicator text, so
     * "0 de 3" becomes "2 de 3". A text without numbers stays as it is.
     */
    fun setTextViewIndicatorText(photoList: PhotoList) {
        setCount(photoList.indicatorText, photoList.pathImageList.size)
    }

    /** Same as for photos, with the number of attached files. */
    fun setTextViewIndicatorText(fileList: FileList) {
        setCount(fileList.indicatorText, fileList.pathFileList.size)
    }

    private fun setCount(indicatorText: TextView, count: Int) {
        indicatorText.text = firstNumber.replaceFirst(indicatorText.text.toString(), count.toString())
    }
}
