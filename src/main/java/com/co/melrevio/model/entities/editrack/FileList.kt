package com.co.melrevio.model.entities.editrack

import android.widget.TextView

/**
 * Files attached to one file control: the ones to send and the ones listed, with the text that
 * shows how many there are.
 */
data class FileList(
    val proID: Int,
    val pathFileList: ArrayList<b64File>,
    var archivesList: MutableList<Archive>,
    val proNameLabel: String,
    val indicatorText: TextView
)
