/*
 * View-tree helpers for assertions: they collect shown texts depth-first, lay a list out at a
 * fixed phone width so its adapter binds rows, gather ListViews, read adapter items, and bind
 * every RecyclerView row off-screen.
 */
package com.co.melrevio.testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of the shown TextViews under this view, in layout order (a list row's texts, a screen's labels). */
fun View.shownTexts(): List<String> = when {
    // A view that is invisible or gone hides its whole subtree, so nothing under it is collected,
    // even children marked visible.
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    // Children are visited in index order, depth-first, so a row's texts come before those of the
    // next row.
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}

/** Lays a list out at a phone's size, so that its adapter binds the rows a user would see. */
fun ViewGroup.laidOut(): ViewGroup = apply {
    // The width is exactly 1080 px and the height at most 4000 px, so rows that would fall below
    // 4000 px are not bound.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
}

/** The rows of a list (its laid-out children). */
fun ViewGroup.rows(): List<View> = laidOut().let { (0 until childCount).map { getChildAt(it) } }

/** The lists under this view, in layout order (the lists of a dialog). */
fun View.listViews(): List<android.widget.ListView> = when (this) {
    is android.widget.ListView -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).listViews() }
    else -> emptyList()
}

/** The texts a list's adapter shows. */
fun android.widget.AdapterView<*>.items(): List<String> = (0 until adapter.count).map { adapter.getItem(it).toString() }

/** Every row of a list as its adapter draws it, shown or scrolled away (for lists longer than a screen). */
@Suppress("UNCHECKED_CAST")
fun androidx.recyclerview.widget.RecyclerView.allRows(): List<View> {
    val a = adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
    // Each item gets a new view holder bound straight through the adapter, so no view is recycled
    // and rows past the screen are included; the views are never attached to the list.
    return (0 until a.itemCount).map { i -> a.createViewHolder(this, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView }
}
