package com.co.melrevio.model.entities.editrack

import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView

/**
 * List of an image control with its adapter and the button that adds photos; the button is
 * hidden once maxPhotos are attached.
 */
data class ListViewAdapter(
    val proID: Int,
    val listView: ListView,
    val adapter: ArrayAdapter<Photo>,
    val layoutContainerImage: LinearLayout,
    val maxPhotos: Int
)
