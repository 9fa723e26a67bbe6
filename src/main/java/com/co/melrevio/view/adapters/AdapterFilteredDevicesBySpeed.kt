/*
 * Binds DataMobileDevice records into rows showing plate, location, speed with a speed-dependent
 * background, and a location icon rotated by heading. Taps on the icon or the row body go to the
 * ListenerOnClickDevice passed by the host, carrying the record bound at that position. filter
 * swaps the backing list and redraws all rows. When isSeeLocationFromSensorsAllowed is true, a
 * location parsed from the record's sensors string replaces the stored one if parsing returns
 * non-empty text.
 */
package com.co.melrevio.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.databinding.ItemDeviceFilteredBySpeedBinding
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.tools.Utils

class AdapterFilteredDevicesBySpeed(
    private val context: Context,
    private var values: ArrayList<DataMobileDevice>,
    private val listenerOnClick: ListenerOnClickDevice
) : RecyclerView.Adapter<AdapterFilteredDevicesBySpeed.ViewHolder>() {
    private val debugTag: String = AdapterFilteredDevicesBySpeed::class.simpleName ?: ""

    /**
     * Read during each bind, so a change only shows on rows bound afterwards, for example after
     * filter.
     */
    var isSeeLocationFromSensorsAllowed: Boolean = false

    inner class ViewHolder(val itemBinding: ItemDeviceFilteredBySpeedBinding) :
        RecyclerView.ViewHolder(itemBinding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDeviceFilteredBySpeedBinding.inflate(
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
        val dv: DataMobileDevice = values[position]
        holder.itemBinding.textPlate.text = dv.vehPlate
        holder.itemBinding.textLocation.text = dv.location

        // The same speed value sets the text and, through toInt(), picks the background drawable
        // from Utils.
        holder.itemBinding.speedValue.setText(dv.speed)
        holder.itemBinding.backgroundSpeedValue.background = context.getDrawable(
            Utils().getSpeedValueBgDrawable(speed = dv.speed.toInt())
        )
        holder.itemBinding.imgLocation.rotation = dv.heading.toFloat()
        holder.itemBinding.imgLocation.setOnClickListener {
            listenerOnClick.onClickListenerItemDevice(dv)
        }
        // position is captured at bind time and matches the index in the list current when the row
        // was bound.
        holder.itemBinding.viewDataBasic.setOnClickListener {
            //clic sobre el item de vehiculo en la lista
            listenerOnClick.onClickDeviceDetail(dv, position)
        }

        // The stored dv.location set above stays when the flag is off, sensors is empty, or the
        // parsed location is empty.
        if(isSeeLocationFromSensorsAllowed) {
            if(dv.sensors.isNotEmpty()) {
                val locationFromSensors = Utils().getLocationFromSensorsString(
                    sensorsString = dv.sensors,
                    devID = ""
                )
                Utils().printLog("${debugTag}: onBindViewHolder: location from sensors = '$locationFromSensors'")
                if (locationFromSensors.isNotEmpty()) {
                    holder.itemBinding.textLocation.text = locationFromSensors
                }
            }
        }
    }

    /**
     * Keeps the given list by reference, and notifyDataSetChanged rebinds every row because no
     * per-item diff is made.
     */
    fun filter(listFiltered: ArrayList<DataMobileDevice>) {
        values = listFiltered
        notifyDataSetChanged()
    }
    //se pasa el evento desde el 'view' al listener recibido en el constructor
    interface ListenerOnClickDevice {
        fun onClickListenerItemDevice(childDevice: DataMobileDevice)
        fun onClickDeviceDetail(childDevice: DataMobileDevice, childPosition: Int)
    }
    /**
     * Each position gets its own view type, so a holder is reused only for the same position;
     * onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
