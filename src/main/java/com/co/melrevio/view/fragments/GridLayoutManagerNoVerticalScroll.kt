/*
 * A grid layout manager with two columns that turns off vertical scrolling for the RecyclerView it
 * lays out.
 */
package com.co.melrevio.view.fragments

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class GridLayoutManagerNoVerticalScroll internal constructor(context: Context) :
    GridLayoutManager(context, 2) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
