/*
 * Shows the top five ranking rows in the order they are given. The rank shown is the list position
 * plus one, so values must already be sorted. Name, description and measure are shown as they
 * come. Rows have no tap action.
 */
package com.co.melrevio.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.model.entities.Top5

/**
 * Top 5 ranking: position, name, description and measure of each vehicle or driver, in list
 * order.
 */
class AdapterTop5(
    private val context: Context,
    private val values: ArrayList<Top5>
) : RecyclerView.Adapter<AdapterTop5.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This field is the rank TextView, separate from the position parameter of
         * onBindViewHolder.
         */
        val position: TextView = view.findViewById(R.id.top5Position)
        val name: TextView = view.findViewById(R.id.top5Name)
        val description: TextView = view.findViewById(R.id.top5Description)
        val measure: TextView = view.findViewById(R.id.top5Measure)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates with the constructor's context rather than the parent's, so rows take that
        // context's theme.
        val view = LayoutInflater.from(context).inflate(R.layout.item_top5, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        // Position 0 shows "1". Nothing here limits the list to five entries.
        holder.position.text = (position + 1).toString()
        holder.name.text = item.name
        holder.description.text = item.description
        holder.measure.text = item.meassure
    }
}
