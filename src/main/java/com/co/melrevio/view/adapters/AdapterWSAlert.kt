/*
 * Shows server status entries in a RecyclerView, each row listing name, server and total, all
 * drawn in the entry's color string or in black when that string is null or cannot be parsed.
 * onCreateViewHolder inflates the row layout, and the ViewHolder binds it once and keeps its
 * context so that onBindViewHolder can resolve colors and fill the views. Each bind also writes a
 * log line.
 */
package com.co.melrevio.view.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.co.melrevio.R
import com.co.melrevio.databinding.ItemServerAlertBinding
import com.co.melrevio.model.retrofit.ResponseServerStatus
import com.co.melrevio.tools.Utils

class AdapterWSAlert(
    var values: ArrayList<ResponseServerStatus>
): RecyclerView.Adapter<AdapterWSAlert.ViewHolder>() {

    private val debugTag = AdapterWSAlert::class.simpleName


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_server_alert, parent, false)
        return  ViewHolder(mView)
    }

    override fun getItemCount(): Int {
        return values.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item : ResponseServerStatus = values[position]

        // Default text color, which is used unless item.color is present and parses.
        var color = holder.context.getColor(R.color.colorBlack)

        val itemColor = item.color
        if (itemColor != null)
            // Color.parseColor accepts formats such as #RRGGBB or #AARRGGBB. An unknown or empty
            // string throws, and the row keeps black.
            color = try { Color.parseColor(itemColor) } catch (e: IllegalArgumentException) { color } catch (e: IndexOutOfBoundsException) { color }

        Utils().printLog("$debugTag: onBindViewHolder")

        holder.binding.apply {
            tvName.text = item.name
            tvServer.text = item.server
            tvTotal.text = item.total.toString()

            tvName.setTextColor(color)
            tvServer.setTextColor(color)
            tvTotal.setTextColor(color)
        }
    }

    inner class ViewHolder(mView: View): RecyclerView.ViewHolder(mView) {

        /**
         * Binds the view that was already inflated rather than inflating again, so the binding and
         * the holder refer to the same row.
         */
        val binding: ItemServerAlertBinding = ItemServerAlertBinding.bind(mView)
        val context: Context = mView.context

    }

}
