package com.co.melrevio.model.entities.editrack

import android.widget.TextView

/**
 * Images taken for one image (or signature) control: the ones to send and the ones listed, with
 * the text that shows how many there are.
 */
data class PhotoList(
    val proID: Int,
    val pathImageList: ArrayList<b64Image>,
    var photoList: MutableList<Photo>,
    val proNameLabel: String,
    val indicatorText: TextView
)
