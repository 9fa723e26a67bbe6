/*
 * Shows one tile per status entry in values, in list order. onBindViewHolder maps each status name
 * through Utils to an icon and a label, shows the value as given and adds a percent sign to perc.
 * A tap on the tile's click area passes that entry to the listener. The adapter keeps the caller's
 * list object, so changes to it appear only after a notify call on this adapter.
 */
package com.co.melrevio.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.databinding.ItemListStateBinding
import com.co.melrevio.model.roomdao.DataMobileStatus
import com.co.melrevio.tools.Utils

/**
 * Status tiles of the dashboard: icon, count, name and share of the vehicles. A tap on a tile goes
 * to the listener, which filters the device list by that status.
 */
class AdapterDashboardStates(
    private val values: ArrayList<DataMobileStatus>,
    private val listenerOnClick: ListenerOnClickStateFilter
) : RecyclerView.Adapter<AdapterDashboardStates.ViewHolder>() {

    interface ListenerOnClickStateFilter {
        fun onClickDeviceDetail(childDevice: DataMobileStatus)
    }

    inner class ViewHolder(val itemBinding: ItemListStateBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemListStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val status = values[position]
        val context = holder.itemView.context
        // Both the icon and the label are resource ids that Utils picks from status.name alone;
        // the rest of the entry plays no part in choosing them.
        holder.itemBinding.imgIconState.setImageDrawable(
            context.getDrawable(Utils().getStatusDrawable(status.name))
        )
        holder.itemBinding.txtName.text = context.getString(Utils().getStatusLabelForDashboard(status.name))
        holder.itemBinding.txtValue.text = status.value
        // perc is inserted as it comes, with no rounding or formatting here.
        holder.itemBinding.textPercent.text = "${status.perc}%"
        holder.itemBinding.viewClick.setOnClickListener {
            listenerOnClick.onClickDeviceDetail(status)
        }
    }
}
