/*
 * Binds NotificationData rows: the title, message, raw date-time text and an elapsed-time message.
 * The header line and title color are chosen by notification type. Types 104, 105 and 106 switch
 * from the blue default to yellow, and every other type keeps blue.
 */
package com.co.melrevio.view.adapters.editrack

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.co.melrevio.R
import com.co.melrevio.databinding.ItemEditrackNotificationBinding
import com.co.melrevio.model.roomdao.NotificationData
import com.co.melrevio.tools.DateUtils
import com.co.melrevio.tools.Utils

class AdapterNotifications(
    private val context: Context,
    private val list: List<NotificationData>): RecyclerView.Adapter<AdapterNotifications.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEditrackNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Obtener el objeto
        val item = list[position]

        // Encabezado
        holder.itemBinding.txtTitle.text = item.title

        // Tiempo transcurrido
        val elapsedTime = DateUtils.stringToDateTime(item.dateTime)
        // The current time is taken as a string and parsed with the same DateUtils parser as the
        // notification's dateTime, so both Dates pass through one format before
        // getElapsedTimeMessage compares them.
        val currentDateTime = DateUtils.getCurrentDateTime()
        val currentDateTimeConverted = DateUtils.stringToDateTime(currentDateTime)
        // If either date fails to parse, txtElapsedTime is not assigned and keeps whatever text it
        // already had.
        if (elapsedTime != null && currentDateTimeConverted != null) {
            val message = DateUtils.getElapsedTimeMessage(elapsedTime, currentDateTimeConverted)
            holder.itemBinding.txtElapsedTime.text = message
        }

        // Mensaje
        holder.itemBinding.txtMessage.text = item.message

        // Fecha y hora
        holder.itemBinding.txtDateTime.text = item.dateTime

        val type = item.type
        Utils().printLog("AdapterNotifications.kt->onBindViewHolder()->type: $type")

        // Blue is the default; the when below overrides both colors only for the listed types and
        // has no else branch.
        var color = ContextCompat.getColor(context, R.color.colorBlueLineNotification)
        var textColor = ContextCompat.getColor(context, R.color.colorBlueTextNotification)

        when(type) {
            104, 105, 106 -> {
                color = ContextCompat.getColor(context, R.color.colorYellowLineNotification)
                textColor = ContextCompat.getColor(context, R.color.colorYellowTextNotification)
            }
        }

        // Se coloca el color de la línea
        holder.itemBinding.viewLine.setBackgroundColor(color)

        // Se coloca el color del encabezado
        holder.itemBinding.txtTitle.setTextColor(textColor)
    }

    inner class ViewHolder(val itemBinding: ItemEditrackNotificationBinding): RecyclerView.ViewHolder(itemBinding.root)

    /**
     * Returning the position gives each row its own view type, so holders are never shared between
     * positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
