/*
 * Shows the sensors offered as filters, each with its icon and name. A sensor whose isSelected is
 * true also gets a check mark and the primary tint colour. The adapter never changes isSelected
 * itself: a tap only passes the row position to the handler from setOnItemClicked. A row changes
 * its look only after its flag changes in values and the adapter is notified.
 */
package com.co.melrevio.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.databinding.ItemStatusFilterListBinding
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.FiltersViewModel

/**
 * Sensors offered as filters. A selected sensor shows its check; a tap gives the row position to
 * the click handler, which toggles it in the list.
 */
class AdapterSensors(
    private val values: ArrayList<FiltersViewModel.SensorFilter>
) : RecyclerView.Adapter<AdapterSensors.ViewHolder>() {

    /**
     * Does nothing until setOnItemClicked supplies a handler, so taps before that are ignored.
     */
    private var onItemClicked: (Int) -> Unit = {}

    inner class ViewHolder(val itemBinding: ItemStatusFilterListBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    fun setOnItemClicked(onItemClicked: (position: Int) -> Unit) {
        this.onItemClicked = onItemClicked
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemStatusFilterListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sensor = values[position]
        val context = holder.itemView.context
        holder.itemBinding.icon.setImageDrawable(context.getDrawable(Utils().getSensorDrawable(sensor.sensor)))
        holder.itemBinding.sensorName.text = sensor.sensor
        // Both branches set the visibility and the colour, because a recycled row may still hold
        // the other state.
        if (sensor.isSelected) {
            holder.itemBinding.check.visibility = View.VISIBLE
            holder.itemBinding.sensorName.setTextColor(context.getColor(R.color.colorPrimaryIconsTint))
        } else {
            holder.itemBinding.check.visibility = View.GONE
            holder.itemBinding.sensorName.setTextColor(context.getColor(R.color.colorSecondaryText))
        }
        holder.itemBinding.click.setOnClickListener {
            // The position is read at tap time. It can be NO_POSITION while the row is being
            // removed, and it is passed on as it is.
            onItemClicked(holder.bindingAdapterPosition)
        }
    }
}
