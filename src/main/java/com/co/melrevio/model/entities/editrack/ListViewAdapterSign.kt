package com.co.melrevio.model.entities.editrack

import android.widget.ArrayAdapter
import android.widget.ListView

/**
 * List of a signature control with its adapter.
 */
data class ListViewAdapterSign(
    val proID: Int,
    val listView: ListView,
    val adapter: ArrayAdapter<Photo>
)
