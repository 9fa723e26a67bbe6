/*
 * Lists virtual key users in a RecyclerView, with one swipeable row per user showing the username
 * and the start–end date range. Rows share swipe state through the last clamped cell and its
 * position, so starting a swipe on another row closes the previously open one. The right-side
 * action deletes the row through removeAt, and the left-side action hands the row's user to
 * editUserTask.
 */
package com.co.melrevio.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.co.melrevio.databinding.ItemListVirtualkeyUsersBinding
import com.co.melrevio.model.entities.VirtualKeyUser
import com.co.melrevio.view.customviews.swipelayout.SwipeLayout

class AdapterVirtualKeyUsers(
    var usersList: ArrayList<VirtualKeyUser>
): RecyclerView.Adapter<AdapterVirtualKeyUsers.ViewHolder>() {

    var afterDeleteItemTask: () -> Unit = {}
    /**
     * Row whose swipe last reached its clamp; while it is null, onBeginSwipe resets nothing.
     */
    private var lastSwipedCell: SwipeLayout? = null
    /**
     * Adapter position of lastSwipedCell; the default 0 is only compared once lastSwipedCell is
     * set.
     */
    private var lastSwipedCellPosition = 0
    private val debugTag = AdapterVirtualKeyUsers::class.simpleName ?: ""
    /**
     * Called with the tapped row's user from the left swipe action; does nothing until it is
     * replaced.
     */
    var editUserTask: (VirtualKeyUser) -> Unit = {}

    inner class ViewHolder(
        val itemBinding: ItemListVirtualkeyUsersBinding
    ): RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ItemListVirtualkeyUsersBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return  ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return usersList.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.itemBinding.txtUserr.text = usersList[position].username
        holder.itemBinding.txtDate.text = "${usersList[position].startDate} - ${usersList[position].endDate}"

        holder.itemBinding.swipeComponent.onSwipeListener = object : SwipeLayout.OnSwipeListener {

            override fun onBeginSwipe(swipeLayout: SwipeLayout, moveToRight: Boolean) {

                // Resets the open row only when the new swipe starts at a different position, so
                // swiping the already open row again leaves it as it is.
                if ((lastSwipedCell != null) && (holder.absoluteAdapterPosition!= lastSwipedCellPosition))
                    lastSwipedCell?.animateReset()
            }

            override fun onSwipeClampReached(scrollView: SwipeLayout, moveToRight: Boolean) {
                lastSwipedCell = scrollView
                lastSwipedCellPosition = holder.absoluteAdapterPosition
            }

            override fun onLeftStickyEdge(scrollView: SwipeLayout, moveToRight: Boolean) {}

            override fun onRightStickyEdge(scrollView: SwipeLayout, moveToRight: Boolean) {}

        }

        // position is captured at bind time, so the size check stops a position past the end of
        // the list from reaching removeAt.
        holder.itemBinding.linearlayoutSwipeRight.setOnClickListener {
            if (position < usersList.size) {
                holder.itemBinding.swipeComponent.animateReset()
                removeAt(position)
            }
        }

        holder.itemBinding.linearlayoutSwipeLeft.setOnClickListener {
            editUserTask(usersList[position])
        }


    }

    /**
     * Removes the user, then notifies the removal and a change from that position onward, so later
     * rows rebind with shifted positions; for example, with 4 users, removeAt(1) leaves 3 and
     * rebinds rows from position 1.
     */
    fun removeAt(position: Int) {
        usersList.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, usersList.size)
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the row at the
     * same position.
     */
    override fun getItemViewType(position: Int): Int = position
}
