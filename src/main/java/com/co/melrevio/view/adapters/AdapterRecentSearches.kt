/*
 * Shows recent searches in list order. Each row has the search text and a label, chosen from
 * byFleet, saying whether it was a fleet or a vehicle search. The whole row is the tap target and
 * hands the stored DataRecentSearch back to the listener, so the listener gets the full record,
 * not just the text.
 */
package com.co.melrevio.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.model.roomdao.DataRecentSearch

/**
 * Recent searches, each with whether it was by fleet or by vehicle. A tap gives the search to the
 * listener, which repeats it.
 */
class AdapterRecentSearches(
    private val values: ArrayList<DataRecentSearch>,
    private val listenerOnClick: OnClickRecentSearch
) : RecyclerView.Adapter<AdapterRecentSearches.ViewHolder>() {

    interface OnClickRecentSearch {
        fun onClickRecentSearch(item: DataRecentSearch)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val item: LinearLayout = view.findViewById(R.id.recentSearchItem)
        val text: TextView = view.findViewById(R.id.recentSearchText)
        val type: TextView = view.findViewById(R.id.recentSearchType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recent_search, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val search = values[position]
        holder.text.text = search.search
        // byFleet true shows the fleet label, false the vehicle label. The resource is resolved in
        // the TextView's context.
        holder.type.setText(if (search.byFleet) R.string.recent_search_by_fleet else R.string.recent_search_by_vehicle)
        // The lambda captures this bind's item, so a recycled row always reports the search it
        // currently shows.
        holder.item.setOnClickListener {
            listenerOnClick.onClickRecentSearch(search)
        }
    }
}
