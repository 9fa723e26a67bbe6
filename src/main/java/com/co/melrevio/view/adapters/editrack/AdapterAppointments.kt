/*
 * Shows load and unload appointments of travels in list order. Each bind turns the type "cargue"
 * or "descargue" into a readable title and shows any other type unchanged. It sets the date and
 * travel code as given. It hides the place and description fields when they are empty so no blank
 * line takes up space. Rows have no tap action.
 */
package com.co.melrevio.view.adapters.editrack

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.co.melrevio.databinding.ItemEditrackAppointmentBinding
import com.co.melrevio.model.roomdao.TravelsAppointments

/**
 * Load and unload appointment rows: type, date, travel code, place and description.
 */
class AdapterAppointments(
    private val context: Context,
    private val list: List<TravelsAppointments>): RecyclerView.Adapter<AdapterAppointments.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEditrackAppointmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Obtener el objeto
        val item = list[position]

        // Tipo de cita ("cargue" / "descargue")
        holder.itemBinding.txtType.text = when (item.Type) {
            "cargue" -> "Cita de cargue"
            "descargue" -> "Cita de descargue"
            else -> item.Type
        }

        // Fecha y hora de la cita
        holder.itemBinding.txtDate.text = item.D

        // Codigo del viaje
        holder.itemBinding.txtCode.text = item.Code

        // Lugar y descripcion; se ocultan si vienen vacios
        holder.itemBinding.txtPlace.text = item.P
        // Visibility is set in both branches, because a recycled row may have been hidden for an
        // earlier item; the description below follows the same rule.
        holder.itemBinding.txtPlace.visibility = if (item.P == "") View.GONE else View.VISIBLE
        holder.itemBinding.txtDescription.text = item.C
        holder.itemBinding.txtDescription.visibility = if (item.C == "") View.GONE else View.VISIBLE
    }

    inner class ViewHolder(val itemBinding: ItemEditrackAppointmentBinding): RecyclerView.ViewHolder(itemBinding.root)
}
