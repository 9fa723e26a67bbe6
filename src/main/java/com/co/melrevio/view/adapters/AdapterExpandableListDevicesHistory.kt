/*
 * Turns a list of DataMobileFleet groups, each holding a children list of devices, into a
 * two-level expandable list. Group rows show the group name, the vehCant text and an arrow that
 * follows the expanded state. Device rows show plate, location and speed, and pass location and
 * history taps to the ListenerOnClickItemHistory given at construction. The adapter is its own
 * coroutine scope through MainScope, which it uses for speed updates and history clicks. setData
 * only swaps the backing list, so callers still have to notify the adapter before the list
 * redraws.
 */
package com.co.melrevio.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.co.melrevio.R
import com.co.melrevio.model.entities.DataMobileFleet
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.tools.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AdapterExpandableListDevicesHistory(
    val context: Context,
    private var groupDevices: ArrayList<DataMobileFleet>,
    val listenerOnClick: ListenerOnClickItemHistory
) : BaseExpandableListAdapter(), CoroutineScope by MainScope() {

    private val debugTag = AdapterExpandableListDevicesHistory::class.simpleName ?: ""
    /**
     * When true, device rows show a location built from the device sensors instead of the stored
     * location, but only if that built string is not empty.
     */
    var isSeeLocationFromSensorsAllowed = false

    /**
     * Stores the caller's list reference as is; getGroupCount and getChildrenCount read from it on
     * the next layout pass.
     */
    fun setData(data: ArrayList<DataMobileFleet>) {
        this.groupDevices = data
    }

    override fun getGroup(groupPosition: Int): Any {
        return this.groupDevices[groupPosition]
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {

        val group = getGroup(groupPosition) as DataMobileFleet
        // A recycled convertView is reused as is; otherwise item_list_devices is inflated without
        // a parent.
        val view: View = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_list_devices, null)
        val title = view.findViewById<TextView>(R.id.textTitleListItem)
        val number = view.findViewById<TextView>(R.id.textNumber)
        title.text = group.name
        number.text = group.vehCant

        val imgArrow = view.findViewById<ImageView>(R.id.img_arrow)
        // For example, an expanded group gets icons_uparrow and a collapsed one gets
        // icons_downarrow; the arrow is set on every call, so recycled rows never keep a stale
        // arrow.
        val idDrawable = if (isExpanded) R.drawable.icons_uparrow else R.drawable.icons_downarrow
        imgArrow.setImageDrawable(
            view.resources.getDrawable(idDrawable, context.theme)
        )
        Utils().printLog("$debugTag: getGroupView: isExpanded = $isExpanded")

        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Reads straight from the group's children, so an out-of-range groupPosition throws.
        return this.groupDevices[groupPosition].children.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return this.groupDevices[groupPosition].children[childPosition]
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {

        var rowView = convertView
        if (rowView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rowView = inflater.inflate(R.layout.item_group_devices_history, null)
            // Only freshly inflated rows set this flag; recycled rows keep whatever they already
            // had.
            rowView!!.isClickable = false
        }

        val textPlate = rowView!!.findViewById<TextView>(R.id.textPlate)
        val textLocation = rowView.findViewById<TextView>(R.id.textLocation)
        val textSpeed = rowView.findViewById<TextView>(R.id.speed_value)
        val speedBackground = rowView.findViewById<FrameLayout>(R.id.background_speed_value)
        val imgLocation = rowView.findViewById<ImageView>(R.id.imgLocation)
        val viewData = rowView.findViewById<LinearLayout>(R.id.view_data_basic)

        // With no children nothing is bound, and a recycled row keeps the texts and listeners from
        // its earlier use.
        if (this.groupDevices[groupPosition].children.isNotEmpty()) {
            val childDevice = this.groupDevices[groupPosition].children[childPosition] as DataMobileDevice
            textPlate.text = childDevice.vehPlate
            textLocation.text = childDevice.location
            // The stored location set just above stays as the fallback, both when the flag is off
            // or there are no sensors and when the built string comes back empty.
            if (isSeeLocationFromSensorsAllowed && childDevice.sensors.isNotEmpty()) {
                val locationFromSensors = Utils().getLocationFromSensorsString(childDevice.sensors, "")
                Utils().printLog("$debugTag: onBindViewHolder: location from sensors = '$locationFromSensors'")
                if (locationFromSensors.isNotEmpty()) {
                    textLocation.text = locationFromSensors
                }
            }

            // Listeners are set again on every bind, so a recycled row reports the device it shows
            // now, not one from an earlier position.
            imgLocation.setOnClickListener {
                listenerOnClick.onClickDeviceLocation(childDevice)
            }
            viewData.setOnClickListener {
                // The IO coroutine only starts a Main coroutine, so onClickDeviceHistory always
                // runs on the main thread.
                launch(Dispatchers.IO) {
                    launch(Dispatchers.Main) {
                        listenerOnClick.onClickDeviceHistory(childDevice)
                    }
                }
            }
            // initialize speed mechanism view through coroutines
            launch(Dispatchers.IO) {
                launch(Dispatchers.Main) {
                    // These writes run after getChildView has already returned the row, so the
                    // speed and its background appear a moment after the other fields.
                    textSpeed.text = childDevice.speed.toString()
                    speedBackground.visibility = View.VISIBLE
                }
            }
        }

        return rowView
    }

    override fun getGroupCount(): Int {
        return this.groupDevices.size
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are plain positions; because hasStableIds returns false, the list does not rely on
        // them across data changes.
        return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Both callbacks receive the DataMobileDevice bound to the tapped row at the time its listener
     * was set.
     */
    interface ListenerOnClickItemHistory {
        fun onClickDeviceLocation(childDevice: DataMobileDevice)
        fun onClickDeviceHistory(childDevice: DataMobileDevice)
    }
}
