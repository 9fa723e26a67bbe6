/*
 * Lists speed ranges, each with a switch that turns the range on or off. Each bind shows the range
 * label, sets the switch from enable and disables it for fixed ranges. It then attaches a listener
 * that reports the row's current position and the new state. The adapter never writes enable back
 * to values, so a rebind puts the switch back to enable unless the data was changed first.
 */
package com.co.melrevio.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.model.roomdao.DataSpeedRangePref

/**
 * Speed ranges with a switch each. A fixed range shows its switch disabled; a toggle gives the
 * position and the new state to the listener.
 */
class AdapterSpeedRanges(
    private val values: ArrayList<DataSpeedRangePref>,
    private val listenerOnClick: ListenerOnClickSpeedRange
) : RecyclerView.Adapter<AdapterSpeedRanges.ViewHolder>() {

    interface ListenerOnClickSpeedRange {
        fun onClickSpeedRange(speedPos: Int, value: Boolean)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.speedRangeName)
        val switch: SwitchCompat = view.findViewById(R.id.speedRangeSwitch)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_speed_range_pref, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val range = values[position]
        // As with "40_80", a value with exactly one underscore fills both label placeholders; any
        // other value is shown unchanged.
        val bounds = range.speed.split("_")
        holder.name.text = if (bounds.size == 2)
            holder.itemView.context.getString(R.string.speed_range_label, bounds[0], bounds[1]) else range.speed

        // The listener is removed while the recycled switch takes this row's state.
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = range.enable
        // A disabled switch cannot be toggled by the user, so a fixed range keeps whatever state
        // enable gave it.
        holder.switch.isEnabled = !range.fixed
        // The position is read at toggle time so it matches the row as it is now. It can be
        // NO_POSITION while the row is leaving.
        holder.switch.setOnCheckedChangeListener { _, isChecked ->
            listenerOnClick.onClickSpeedRange(holder.bindingAdapterPosition, isChecked)
        }
    }
}
