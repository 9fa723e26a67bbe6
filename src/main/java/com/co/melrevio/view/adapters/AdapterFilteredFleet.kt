/*
 * Shows each DataMobileFleet as a row with its name and vehCant count, with the arrow icon hidden.
 * Taps on the location icon are forwarded to ListenerOnClickFleet with that fleet. filter replaces
 * the backing list and rebinds all rows.
 */
package com.co.melrevio.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.databinding.ItemListDevicesBinding
import com.co.melrevio.model.entities.DataMobileFleet

class AdapterFilteredFleet(
    private val context: Context,
    private var values: ArrayList<DataMobileFleet>,
    private val listenerOnClick: ListenerOnClickFleet
) : RecyclerView.Adapter<AdapterFilteredFleet.ViewHolder>() {
    private val debugTag: String = AdapterFilteredFleet::class.simpleName ?: ""

    var isSeeLocationFromSensorsAllowed: Boolean = false

    inner class ViewHolder(val itemBinding: ItemListDevicesBinding) :
        RecyclerView.ViewHolder(itemBinding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemListDevicesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return values.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val fl: DataMobileFleet = values[position]

        holder.itemBinding.textTitleListItem.text = fl.name

        holder.itemBinding.textNumber.text = fl.vehCant
        // Set on every bind, so no row of this list shows the arrow.
        holder.itemBinding.imgArrow.visibility = View.GONE
        holder.itemBinding.imgLocation.setOnClickListener {
            listenerOnClick.onClickListenerItemFleet(fl)
        }


    }

    /**
     * Holds the caller's list itself, not a copy, so later changes to it appear on the next
     * rebind.
     */
    fun filter(listFiltered: ArrayList<DataMobileFleet>) {
        values = listFiltered
        notifyDataSetChanged()
    }
    //se pasa el evento desde el 'view' al listener recibido en el constructor
    interface ListenerOnClickFleet {
        fun onClickListenerItemFleet(fleet: DataMobileFleet)
    }
    /**
     * A distinct type per position means a holder only serves the position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
