package com.co.melrevio.model.entities.editrack

import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView

/**
 * List of a file control with its adapter and the button that adds files; the button is hidden
 * once maxFiles are attached.
 */
data class ListViewAdapterFile(
    val proID: Int,
    val listView: ListView,
    val adapter: ArrayAdapter<Archive>,
    val layoutContainerFile: LinearLayout,
    val maxFiles: Int
)
