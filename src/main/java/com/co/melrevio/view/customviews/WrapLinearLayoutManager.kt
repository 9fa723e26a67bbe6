/*
 * Lays out a vertical list exactly as LinearLayoutManager does. A pass that fails with
 * IndexOutOfBoundsException is only logged, so the app does not crash.
 */
package com.co.melrevio.view.customviews

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.tools.Utils

/**
 * Vertical LinearLayoutManager for lists whose data can change while a layout pass is running
 * (RecyclerView then throws IndexOutOfBoundsException, "Inconsistency detected"): the pass is
 * dropped and the next one lays the list out.
 */
class WrapLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Only IndexOutOfBoundsException is caught here. Any other exception from the base layout
        // still propagates.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Utils().printLog("WrapLinearLayoutManager: onLayoutChildren: ${e.message}")
        }
    }
}
