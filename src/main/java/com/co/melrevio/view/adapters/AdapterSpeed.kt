/*
 * Shows one button per speed range, with the number of vehicles in it, and keeps the last tapped
 * range marked. The mark is stored as the range's name in selectedName, and each bind compares its
 * entry's name with it. A tap stores the name, rebinds every row so the old mark clears and the
 * new one appears, and then passes the entry to the listener. The adapter itself never clears the
 * mark.
 */
package com.co.melrevio.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.model.roomdao.DataMobileStatus

/**
 * Buttons of the speed tab, one per speed range ("low_high") with its number of vehicles. The
 * tapped range stays marked and goes to the listener.
 */
class AdapterSpeed(
    private val context: Context,
    private val values: ArrayList<DataMobileStatus>,
    private val listenerOnClick: ListenerOnClickSpeed
) : RecyclerView.Adapter<AdapterSpeed.ViewHolder>() {

    interface ListenerOnClickSpeed {
        fun onClickSpeed(childDevice: DataMobileStatus)
    }

    /**
     * Name of the tapped range, so the mark follows the range when the list is refilled.
     */
    private var selectedName: String = ""

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val button: LinearLayout = view.findViewById(R.id.speedRangeButton)
        val name: TextView = view.findViewById(R.id.speedRangeName)
        val value: TextView = view.findViewById(R.id.speedRangeValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_speed_range_button, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val range = values[position]
        // A name such as "40_80" splits into "40" and "80", which fill the two placeholders of
        // speed_range_label. A name without exactly one underscore is shown unchanged.
        val bounds = range.name.split("_")
        holder.name.text = if (bounds.size == 2)
            context.getString(R.string.speed_range_label, bounds[0], bounds[1]) else range.name
        holder.value.text = context.getString(R.string.speed_range_devices, range.value)

        val selected = range.name == selectedName
        holder.button.background = context.getDrawable(
            if (selected) R.drawable.corner_radius_button_filter_selected
            else R.drawable.corner_radius_button_filter_noselected
        )
        // The marked row takes the secondary text colour against its selected background; all
        // others take the primary.
        holder.name.setTextColor(context.getColor(if (selected) R.color.textColorSecondary else R.color.textColorPrimary))

        holder.button.setOnClickListener {
            selectedName = range.name
            // Every row is rebound because the previously marked one may be anywhere in the list;
            // notifying only this row would leave the old mark in place.
            notifyDataSetChanged()
            listenerOnClick.onClickSpeed(range)
        }
    }
}
