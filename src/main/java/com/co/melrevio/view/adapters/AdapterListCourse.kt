/*
 * Shows a vehicle's journeys, each row bound from one JourneyByMobileID. Each journey's number is
 * its list position plus one, built at bind time. That number appears in the title and goes to the
 * listener together with the item on tap. Dates, times and places are shown as given; only the
 * distance is converted.
 */
package com.co.melrevio.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.model.roomdao.JourneyByMobileID

/**
 * Journeys of a vehicle, numbered from 1 in list order. Tapping one hands it and its number to the
 * listener.
 */
class AdapterListCourse(
    var listValue: List<JourneyByMobileID>,
    var mListener: OnClickMyAppListener
) : RecyclerView.Adapter<AdapterListCourse.ViewHolder>() {

    interface OnClickMyAppListener {
        fun onClickMyAppSelect(item: JourneyByMobileID, nameCourse: String)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val viewItemCourse: View = view.findViewById(R.id.viewItemCourse)
        val textNameCourse: TextView = view.findViewById(R.id.textNameCourse)
        val textTimeCourse: TextView = view.findViewById(R.id.textTimeCourse)
        val textDateInit: TextView = view.findViewById(R.id.textDateInit)
        val textAddressInit: TextView = view.findViewById(R.id.textAddressInit)
        val textDateFinish: TextView = view.findViewById(R.id.textDateFinish)
        val textAddressFinish: TextView = view.findViewById(R.id.textAddressFinish)
        val textDistanceCourse: TextView = view.findViewById(R.id.textDistanceCourse)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_course, parent, false)
        return ViewHolder(view)
    }

    /**
     * listValue is a var. After a new list is assigned, a notify call is needed before the count
     * and the rows follow it.
     */
    override fun getItemCount(): Int {
        return listValue.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listValue[position]
        val context = holder.itemView.context
        // The number comes from the position, not from any field of the journey, so sorting or
        // filtering listValue renumbers the journeys. Position 0 is shown as "1", position 2 as
        // "3".
        val nameCourse = "${position + 1}"

        holder.textNameCourse.text = "${context.getString(R.string.title_journey)} $nameCourse"
        holder.textTimeCourse.text = item.rhwTimeStr
        holder.textDateInit.text = "${context.getString(R.string.journey_from)}: ${item.rhwDateOn}"
        holder.textAddressInit.text = item.rhwLocationOn
        holder.textDateFinish.text = "${context.getString(R.string.journey_to)}: ${item.rhwDateOff}"
        holder.textAddressFinish.text = item.rhwLocationOff
        // The distance comes in meters, shown in kilometers as on the journey's map
        holder.textDistanceCourse.text = "%.2f km".format((item.rhwDistance.toFloatOrNull() ?: 0f) / 1000)

        // The number captured here is the one from this bind. If rows shift without a rebind, the
        // listener gets the number shown on screen, not the new position.
        holder.viewItemCourse.setOnClickListener {
            mListener.onClickMyAppSelect(item, nameCourse)
        }
    }
}
