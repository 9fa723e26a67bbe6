/*
 * Feeds an ExpandableListView with events grouped by date: each GroupItemEvents is a header
 * showing its date, and its childList holds the EventsUser rows under it. Each child row shows the
 * plate, the time, the event name with an optional location and a colour strip. Its location
 * button starts MapsActivity with the event's emuID, and its evidence button goes to
 * mListener.onClickEvent. Group and child ids are plain positions, and hasStableIds is false, so
 * ids carry no meaning across data changes.
 */
package com.co.melrevio.view.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.co.melrevio.R
import com.co.melrevio.databinding.ItemEventsNotificationsBinding
import com.co.melrevio.model.entities.GroupItemEvents
import com.co.melrevio.model.roomdao.EventsUser
import com.co.melrevio.view.activities.MapsActivity

/**
 * Vehicle events grouped by day. The location button opens the event on the map; the evidence
 * button goes to the listener.
 */
class AdapterListEvents(
    private val context: Context,
    private val groupEvents: ArrayList<GroupItemEvents>,
    private val mListener: OnDataRouterListener
) : BaseExpandableListAdapter() {

    interface OnDataRouterListener {
        fun onClickEvent(item: EventsUser)
    }

    override fun getGroupCount(): Int = groupEvents.size

    override fun getChildrenCount(groupPosition: Int): Int = groupEvents[groupPosition].childList.size

    override fun getGroup(groupPosition: Int): Any = groupEvents[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Any =
        groupEvents[groupPosition].childList[childPosition]

    /**
     * Ids are positions, so child ids repeat across groups: child 0 of every group has id 0. This
     * holds together only because hasStableIds returns false.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A recycled header view is reused as it is; only its date text is set again.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_group_events, parent, false)
        view.findViewById<TextView>(R.id.textDateGroup).text = groupEvents[groupPosition].date
        return view
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // A recycled child view is bound again instead of inflated anew. This only works because
        // convertView comes from this same layout.
        val binding = if (convertView != null) {
            ItemEventsNotificationsBinding.bind(convertView)
        } else {
            ItemEventsNotificationsBinding.inflate(LayoutInflater.from(context), parent, false)
        }
        val item = groupEvents[groupPosition].childList[childPosition]

        binding.deviceName.text = item.VEH_LCNS
        // emuDateTime is "date time"; the group already shows the date
        binding.hourEvent.text = item.emuDateTime.substringAfter(" ")
        // With a location, the event name and the place go on two lines; without one, only the
        // name is shown.
        binding.messageEvent.text =
            if (item.emuLocation.isNotEmpty()) "${item.emuEventName}\n${item.emuLocation}" else item.emuEventName

        // The event's own colour when the server sends a readable one
        val color = try {
            // Both exceptions that parseColor can raise on bad input are caught, so a malformed
            // emuColor falls back to the blue notification colour instead of crashing the row.
            Color.parseColor(item.emuColor)
        } catch (e: IllegalArgumentException) {
            ContextCompat.getColor(context, R.color.colorBlueLineNotification)
        } catch (e: IndexOutOfBoundsException) {
            ContextCompat.getColor(context, R.color.colorBlueLineNotification)
        }
        // Set on every bind, so a recycled row never keeps the previous event's colour.
        binding.statusView.setBackgroundColor(color)

        // Both button listeners are replaced on every bind, so a recycled row's buttons always act
        // on the event now shown.
        binding.btnLocation.setOnClickListener {
            context.startActivity(Intent(context, MapsActivity::class.java).apply {
                putExtra("TYPE_MAP_DEVICE", 6)
                putExtra("POINT_EVENT_USER_EMU_ID", item.emuID)
            })
        }
        binding.btnEvidence.setOnClickListener {
            mListener.onClickEvent(item)
        }
        return binding.root
    }
}
