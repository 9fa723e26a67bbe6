/*
 * Renders DataHST history entries with message, GPS date, speed in km/h, and location with
 * coordinates, and reports row taps and evidence-button taps through OnDataHistoryListener. The
 * evidence button appears only when the first entry that Utils().listOfSensors parses from the
 * sensors string marks S1 or S0 as "true". listValue is public and mutable, so a caller who
 * replaces it must notify the adapter for rows to update.
 */
package com.co.melrevio.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.databinding.ItemListHistoricalBinding
import com.co.melrevio.model.roomdao.DataHST
import com.co.melrevio.tools.Utils

class AdapterHistorical(
    val context: Context,
    var listValue: List<DataHST>,
    var mListener: OnDataHistoryListener
) : RecyclerView.Adapter<AdapterHistorical.ViewHolder>() {

    interface OnDataHistoryListener {
        fun onDataHistoricalSelect(item: DataHST)
        fun onClickListenerEvidence(item: DataHST)
    }

    inner class ViewHolder(val itemBinding: ItemListHistoricalBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemListHistoricalBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listValue.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pi: DataHST = listValue[position]

        holder.itemBinding.txtMsg.text = pi.mensage

        holder.itemBinding.txtDate.text = pi.dateGPS
        holder.itemBinding.txtSpeed.text = "${pi.vel} km/h"

        // Example: location "Centro", latitude 4.6, longitude -74.1 displays as "Centro | 4.6 ,
        // -74.1".
        holder.itemBinding.txtLocation.text = "${pi.location} | ${pi.latitude} , ${pi.longitude}"

        // Every branch sets visibility because holders are recycled and would otherwise keep a
        // previous entry's state.
        if (pi.sensors.isNotEmpty()) {
            val sens = Utils().listOfSensors(context, pi.sensors, "0")
            if (sens.isNotEmpty()) {
                Utils().printLog("sensor auxData = ${sens[0]}")
                // Only the first sensor entry is checked; a missing key gives null, which
                // contentEquals treats as unequal, so {"S0":"false","S1":"true"} shows the button
                // and {"S0":"false"} hides it.
                if (sens[0].sl["S1"].contentEquals("true") || sens[0].sl["S0"].contentEquals("true")){
                    holder.itemBinding.btnEvidence.visibility = View.VISIBLE
                }else{
                    holder.itemBinding.btnEvidence.visibility = View.GONE
                }
            }else{
                holder.itemBinding.btnEvidence.visibility = View.GONE
            }
        }else{
            holder.itemBinding.btnEvidence.visibility = View.GONE
        }

        // Listeners are reassigned on every bind so the lambdas capture the entry now at this
        // position.
        holder.itemBinding.btnEvidence.setOnClickListener {
            mListener.onClickListenerEvidence(pi)
        }

        holder.itemBinding.viewItemHistorical.setOnClickListener {//clic sobre el item del historial
            mListener.onDataHistoricalSelect(pi)
        }
    }

}
