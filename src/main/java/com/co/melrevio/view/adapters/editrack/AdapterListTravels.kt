/*
 * Binds TravelsInfo rows to travel cards that show a title, schedule, codes, ETA and status.
 * Tapping the header toggles an expandable panel, and that state lives only in the panel's
 * visibility. Tapping the point count or the expanded panel calls
 * ListenerTravels.onItemClickNumPoints with the bound travel.
 */
package com.co.melrevio.view.adapters.editrack

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.co.melrevio.R
import com.co.melrevio.databinding.ItemEditrackTravelsBinding
import com.co.melrevio.model.roomdao.TravelsInfo
import com.co.melrevio.view.fragments.editrack.travels.ListenerTravels

class AdapterListTravels(
    private val list: List<TravelsInfo>, private val listener: ListenerTravels): RecyclerView.Adapter<AdapterListTravels.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEditrackTravelsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Obtener el objeto
        val item = list[position]
        // Only an exactly empty Route falls back to the endpoints; for example, Origin "A" and
        // Destiny "B" give "A - B".
        if (item.Route == "") {
            holder.itemBinding.textTitleListItem.text = item.Origin + " - " + item.Destiny
        } else {
            holder.itemBinding.textTitleListItem.text = item.Route
        }
        holder.itemBinding.textNumber.text = item.numPoints.toString()
        holder.itemBinding.textScheduledDate.text = item.DIni
        holder.itemBinding.textCode.text = item.Code
        holder.itemBinding.textOrigin.text = item.Origin
        holder.itemBinding.textDestination.text = item.Destiny
        holder.itemBinding.textETA.text = item.ETA
        holder.itemBinding.textStatus.text = item.OperationStatus

        // The expanded state is read back from collapsedTravel's visibility, and the background
        // and arrow icon switch with it. Nothing in onBindViewHolder resets this state.
        holder.itemBinding.parentView.setOnClickListener {
            if (holder.itemBinding.collapsedTravel.visibility == View.GONE) {
                holder.itemBinding.collapsedTravel.visibility = View.VISIBLE
                holder.itemBinding.parentView.setBackgroundResource(R.drawable.bg_text_title_item_preoperational_select)
                holder.itemBinding.imgArrow.setImageResource(R.drawable.ic_down)
            } else {
                holder.itemBinding.collapsedTravel.visibility = View.GONE
                holder.itemBinding.parentView.setBackgroundResource(R.drawable.bg_text_title_item_preoperational)
                holder.itemBinding.imgArrow.setImageResource(R.drawable.ic_right)
            }
        }

        holder.itemBinding.textNumber.setOnClickListener {
            listener.onItemClickNumPoints(item)
        }

        holder.itemBinding.collapsedTravel.setOnClickListener {
            listener.onItemClickNumPoints(item)
        }
    }

    inner class ViewHolder(val itemBinding: ItemEditrackTravelsBinding) : RecyclerView.ViewHolder(itemBinding.root)

    /**
     * With one view type per position, a holder and its expanded state are reused only for that
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
