/*
 * Shows one row per DataMobileStatus, with an icon and label looked up from the status name
 * through Utils and a check mark that marks whether that status is active in the filter. On each
 * bind, the starting check state is read from DataFilterPref. A tap flips the check and label
 * colour locally and sends the status name and its new state to the listener. The adapter never
 * writes to dataFilterPref, so a later bind shows the stored preference again unless the caller
 * has changed it.
 */
package com.co.melrevio.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.co.melrevio.R
import com.co.melrevio.databinding.ItemStatusFilterListBinding
import com.co.melrevio.model.roomdao.DataFilterPref
import com.co.melrevio.model.roomdao.DataMobileStatus
import com.co.melrevio.tools.Utils

class AdapterFilterStates(
    private val context: Context,
    private val values: ArrayList<DataMobileStatus>,
    private val dataFilterPref: DataFilterPref?,
    private val listenerOnClick: ListenerOnClickFilterStatus
) : RecyclerView.Adapter<AdapterFilterStates.ViewHolder>() {

    private val debugTag = AdapterFilterStates::class.simpleName

    inner class ViewHolder(val itemBinding: ItemStatusFilterListBinding) : RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the item view itself.
         */
        val binding = ItemStatusFilterListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return values.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val status = values[position]

        holder.itemBinding.icon.setImageDrawable(holder.itemView.context.getDrawable(Utils().getStatusDrawable(status.name)))
        holder.itemBinding.sensorName.text = holder.itemView.context.getString(Utils().getStatusLabelForDashboard(status.name))

        holder.itemBinding.click.setOnClickListener {
            // The toggle uses the current check visibility; for example, tapping a GONE check on
            // "ONLINE" shows it and calls onClickStateFilter("ONLINE", true), while an INVISIBLE
            // check matches neither branch and nothing happens.
            if (holder.itemBinding.check.visibility == View.GONE) {
                holder.itemBinding.check.visibility = View.VISIBLE
                holder.itemBinding.sensorName.setTextColor(context.getColor(R.color.colorPrimaryIconsTint))
                listenerOnClick.onClickStateFilter(status.name, true)
            } else if (holder.itemBinding.check.visibility == View.VISIBLE) {
                holder.itemBinding.check.visibility = View.GONE
                holder.itemBinding.sensorName.setTextColor(context.getColor(R.color.colorSecondaryText))
                listenerOnClick.onClickStateFilter(status.name, false)
            }
        }

        // Maps each known status name to its preference field; unknown names and a null
        // dataFilterPref both count as not active.
        val isActivated = if (dataFilterPref != null) {
            when (status.name) {
                "ONLINE" -> dataFilterPref.onLine
                "OFFLINE" -> dataFilterPref.noLocation
                "EngineShutdown" -> dataFilterPref.cmdOff
                "IGNON" -> dataFilterPref.enables
                "IGNOFF" -> dataFilterPref.disables
                "NOGPS" -> dataFilterPref.noGps
                "SLEEP" -> dataFilterPref.sleeping
                "BATERY" -> dataFilterPref.noBattery
                else -> false
            }
        } else false
        // Both branches set visibility and colour, so a recycled holder never keeps the check
        // state of the row it showed before.
        if (isActivated) {
            holder.itemBinding.check.visibility = View.VISIBLE
            holder.itemBinding.sensorName.setTextColor(context.getColor(R.color.colorPrimaryIconsTint))
        } else {
            holder.itemBinding.check.visibility = View.GONE
            holder.itemBinding.sensorName.setTextColor(context.getColor(R.color.colorSecondaryText))
        }

    }

    fun printDataSet() {
        // Writes with Kotlin print, going to standard output instead of through Utils().printLog.
        print("$debugTag: printDataSet: values = $values")
        print("$debugTag: printDataSet: dataFilterPref = $dataFilterPref")
    }

    /**
     * Receives the raw status name, such as "NOGPS", and true when the check was just shown or
     * false when it was just hidden.
     */
    interface ListenerOnClickFilterStatus {
        fun onClickStateFilter(status: String, value: Boolean)
    }

}
