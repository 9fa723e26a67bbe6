/*
 * Shows technician requests in list order, each as a title line and a detail line. The whole
 * TechRequest goes to onItemClick when its row is tapped. Labels come from string resources, and
 * values are inserted as given except the service, whose underscores become spaces.
 */
package com.co.melrevio.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.co.melrevio.R
import com.co.melrevio.model.roomdao.TechRequest

/**
 * Technician requests: number and service, then plate, MDA and IMEI. A tap gives the request.
 */
class AdapterTechniciansRequest(
    private val techRequests: List<TechRequest>,
    private val onItemClick: (TechRequest) -> Unit
) : RecyclerView.Adapter<AdapterTechniciansRequest.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtTitle: TextView = view.findViewById(R.id.txtTechRequestTitle)
        val txtDetails: TextView = view.findViewById(R.id.txtTechRequestDetails)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_technicians_request, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = techRequests.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val techRequest = techRequests[position]
        val context = holder.itemView.context
        // Service types come with underscores, e.g. "Programacion_de_Revision".
        holder.txtTitle.text = "${context.getString(R.string.request)} ${techRequest.id} - ${techRequest.service.replace("_", " ")}"
        // Plate, MDA and IMEI share one line, each label followed by a colon and its value. Three
        // spaces separate each pair.
        holder.txtDetails.text = "${context.getString(R.string.text_plate)}: ${techRequest.plate}   " +
                "${context.getString(R.string.text_mda)}: ${techRequest.mda}   " +
                "${context.getString(R.string.text_imei)}: ${techRequest.imei}"
        // The whole row is the tap target, and the lambda captures this bind's request.
        holder.itemView.setOnClickListener {
            onItemClick(techRequest)
        }
    }
}
