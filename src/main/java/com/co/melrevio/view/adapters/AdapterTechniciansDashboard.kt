/*
 * Shows one counter cell per technician request filter, with its name and its count, and reports
 * the filter's type when a cell is tapped. The caller supplies both the list and the click
 * function when the adapter is built, and neither has a setter.
 */
package com.co.melrevio.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.co.melrevio.databinding.TechniciansItemDashboardBinding
import com.co.melrevio.model.entities.TechRequestFilterType
import com.co.melrevio.viewModel.TechniciansMainViewModel.TechRequestFilter

/**
 * Counters of the technician dashboard: one cell per filter with its name and number of requests.
 * A tap gives the filter.
 */
class AdapterTechniciansDashboard(
    private val filters: List<TechRequestFilter>,
    private val onItemClick: (TechRequestFilterType) -> Unit
) : RecyclerView.Adapter<AdapterTechniciansDashboard.ViewHolder>() {

    inner class ViewHolder(
        val itemBinding: TechniciansItemDashboardBinding
    ) : RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = TechniciansItemDashboardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = filters.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = filters[position]
        holder.itemBinding.txtName.text = filter.name
        // This second text field is cleared on every bind, so no cell ever shows text there.
        holder.itemBinding.txtName1.text = ""
        // count is turned into text with toString, so zero shows "0".
        holder.itemBinding.txtValue.text = filter.count.toString()
        holder.itemBinding.viewClick.setOnClickListener {
            // Only the type is passed, not the whole filter, so the receiver chooses what to load
            // from the type alone.
            onItemClick(filter.type)
        }
    }
}
