/*
 * Renders a device's sensors as a vertical list of tappable rows inside a caller-supplied
 * container, or shows an empty-state view when no sensors are returned. drawSensors asks Utils for
 * the sensor list and inflates one row per entry. It sets each row's icon and text and wires four
 * sensor kinds to the caller's click callbacks, each of which receives the same device detail.
 * setSensorColors restyles a row after it has been inflated. Each call rebuilds the container from
 * scratch.
 */
package com.co.melrevio.usecases

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.co.melrevio.R
import com.co.melrevio.model.entities.DataSensor
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils

class DeviceSensorsUseCase(private val context: Context) {
    private val debugTag = this::class.simpleName

    fun drawSensors(
        viewSensorContainer: LinearLayout,
        emptySensorView: LinearLayout,
        dataMobileDeviceDetail: DataMobileDeviceDetail,
        isMphCameraAllowed: Boolean,
        onClickVirtualKeyIcon: (DataMobileDeviceDetail) -> Unit,
        onClickLockIcon: (DataMobileDeviceDetail) -> Unit,
        onClickToppflyIcon: (DataMobileDeviceDetail) -> Unit,
        onClickMphCameraIcon: (DataMobileDeviceDetail) -> Unit
    ) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The device's mphCamera value is passed to Utils only when the camera is allowed;
        // otherwise the literal "0" is passed in its place.
        val sens = if (isMphCameraAllowed) dataMobileDeviceDetail.mphCamera else "0"
        val sensors: ArrayList<DataSensor> = Utils().listOfSensors(context, dataMobileDeviceDetail.sensors, sens)
        // Clearing first makes repeated calls replace the rows instead of appending a second copy
        // of them.
        viewSensorContainer.removeAllViews()

        if (sensors.isNotEmpty()) {
            for (i in sensors.indices) {
                // Inflating with a null parent returns the row's own root view, which is cast to
                // LinearLayout and added to the container at the end of the loop.
                val viewItemSensor = inflater.inflate(R.layout.item_sensors_list, null)
                    as LinearLayout

                val ivSensors = viewItemSensor.findViewById<ImageView>(R.id.img_sensor)
                val txtSensors = viewItemSensor.findViewById<TextView>(R.id.text_sensor)

                ivSensors.setImageDrawable(
                    context.getDrawable(
                        Utils().getSensorDrawable(sensors[i].sensor)
                    )
                )
                val sl = sensors[i].sl

                // These are independent exact-string checks, so a sensor kind matching none of
                // them gets no click listener and keeps the default styling; MPH_CAMERA rows are
                // clickable but are not recoloured.
                if (sensors[i].sensor == "MOBOKEY") {
                    viewItemSensor.setOnClickListener {
                        Utils().printLog("$debugTag: setOnClickListener: virtual key")
                        onClickVirtualKeyIcon(dataMobileDeviceDetail)
                    }

                    setSensorColors(viewItemSensor)
                }

                if (sensors[i].sensor == "LOCK") {
                    viewItemSensor.setOnClickListener {
                        Utils().printLog("$debugTag: setOnClickListener: JoinTech lock")
                        onClickLockIcon(dataMobileDeviceDetail)
                    }
                    setSensorColors(viewItemSensor)
                }

                if (sensors[i].sensor == "TOPPFLY") {
                    viewItemSensor.setOnClickListener {
                        Utils().printLog("$debugTag: setOnClickListener: Toppfly BLE")
                        onClickToppflyIcon(dataMobileDeviceDetail)
                    }
                    setSensorColors(viewItemSensor)
                }

                if (sensors[i].sensor == "MPH_CAMERA") {
                    viewItemSensor.setOnClickListener {
                        Utils().printLog("$debugTag: setOnClickListener: MPH Camera")
                        onClickMphCameraIcon(dataMobileDeviceDetail)
                    }
                }

                // Builds the label from the values of sl in iteration order, each followed by a
                // space and a newline, and never shows the keys; for example sl of {"v" to "12 V",
                // "s" to "On"} yields "12 V \nOn \n".
                var txt = ""
                for (key in sl.keys) {
                    val value = sl[key]
                    if (key == "") {
                        txt += "$value \n"
                    } else {
                        txt += "$value \n"
                    }
                }
                txtSensors.text = txt

                viewSensorContainer.addView(viewItemSensor)
                // Hidden as soon as any row is added, so the empty view stays visible only when
                // the sensor list came back empty.
                emptySensorView.visibility = View.GONE
            }
        } else {
            emptySensorView.visibility = View.VISIBLE
        }
    }

    /**
     * Switches a row to the highlighted background and text colour; both ids looked up here must
     * exist in item_sensors_list or the calls fail on null.
     */
    private fun setSensorColors(viewItemSensor: LinearLayout) {
        val sensorContainer = viewItemSensor.findViewById<LinearLayout>(R.id.sensorContainer)
        val txtSensors = viewItemSensor.findViewById<TextView>(R.id.text_sensor)
        sensorContainer.setBackgroundResource(R.drawable.corner_radius_stroke_item_sensor)
        txtSensors.setTextColor(context.getColor(R.color.specialSensor))
    }
}
