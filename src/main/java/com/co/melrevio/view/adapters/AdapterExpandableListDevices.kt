/*
 * Adapts a list of fleets, each holding a list of devices, into the two-level rows of an
 * expandable list. Group rows show a fleet's name, its vehicle count and an expand arrow. Child
 * rows show a device's plate, location, speed and heading, and swipe buttons that start coroutines
 * in the adapter's own MainScope. Each bind reads the public permission flags and the shared
 * dataMobileDeviceDetail, so callers set them before rows are drawn. All taps are passed back to
 * the owner through ListenerOnClickItem, with the device's group and child positions.
 */
package com.co.melrevio.view.adapters

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.model.entities.DataMobileFleet
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.DeviceSensorsUseCase
import com.co.melrevio.view.customviews.swipelayout.SwipeLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Groups are DataMobileFleet entries and each fleet's children list supplies the device rows.
 * Delegating to MainScope makes launch() in the click handlers run on the main thread unless a
 * dispatcher is passed.
 */
class AdapterExpandableListDevices(
    internal val context: Context,
    internal var groupDevices: ArrayList<DataMobileFleet>,
    private val listenerOnClick: ListenerOnClickItem
) : BaseExpandableListAdapter(), CoroutineScope by MainScope() {

    /**
     * Prefix for every log line; falls back to an empty string when the class has no simple name.
     */
    internal val debugTag = AdapterExpandableListDevices::class.simpleName ?: ""

    /**
     * Callbacks the host implements; the adapter itself only binds views and forwards user actions
     * with the tapped fleet or device.
     */
    interface ListenerOnClickItem {
        fun onClickListenerFleet(fleetId: String, fleetName: String, mobilesList: List<DataMobileDevice>)
        fun onClickDeviceDetail(childDevice: DataMobileDevice, groupPosition: Int, childPosition: Int)
        fun onClickListenerItemDevice(
            childDevice: DataMobileDevice,
            groupPosition: Int,
            childPosition: Int
        )
        fun onVirtualKeyIconClicked(childDevice: DataMobileDevice)
        fun onLockIconClicked(childDevice: DataMobileDevice)
        fun onToppflyIconClicked(childDevice: DataMobileDevice)
        fun onMphCameraIconClicked(childDevice: DataMobileDevice)
    }

    var selectedVehicleIndex: Int = -1

    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes to it
     * show up here. Nothing here redraws the list, so rows keep their old content until the list
     * view asks for views again.
     */
    fun setData(data: ArrayList<DataMobileFleet>) {
        this.groupDevices = data
    }

    /**
     * Drives how many group rows the list shows; an empty fleet list gives an empty list.
     */
    override fun getGroupCount(): Int {
        return this.groupDevices.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return this.groupDevices[groupPosition]
    }

    /**
     * Ids are just positions, which is why hasStableIds returns false below.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // Throws ClassCastException if the list ever holds something other than a DataMobileFleet.
        val group = getGroup(groupPosition) as DataMobileFleet
        var contentView: View? = convertView
        // Recycled rows arrive as convertView; a new row is inflated only when none is offered,
        // and every field below is rebound because a recycled row still holds the previous fleet's
        // data.
        if (contentView == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            contentView = layoutInflater.inflate(R.layout.item_list_devices, null)
        }
        val textTitle = contentView!!.findViewById<TextView>(R.id.textTitleListItem)
        val textNumber = contentView.findViewById<TextView>(R.id.textNumber)
        val imgLocation = contentView.findViewById<LinearLayout>(R.id.img_location)
        val linearGroupDivider = contentView.findViewById<LinearLayout>(R.id.groupDivider)

        textTitle.text = group.name
        textNumber.text = group.vehCant

        // Replaced on every bind so the click reports the fleet now shown, not the one this
        // recycled row showed before.
        imgLocation.setOnClickListener {
            listenerOnClick.onClickListenerFleet(group.fleetId, group.name, group.children)
        }

        val imgArrow = contentView.findViewById<ImageView>(R.id.img_arrow)
        // Arrow points up while the group is open and down while it is closed.
        val iconResource = if (isExpanded) R.drawable.icons_uparrow else R.drawable.icons_downarrow
        imgArrow.setImageDrawable(
            contentView.resources.getDrawable(
                iconResource,
                context.theme
            )
        )
        // The divider under the group is hidden while expanded, so the header joins visually with
        // its first child.
        linearGroupDivider.visibility = if (isExpanded) View.GONE else View.VISIBLE


        // Exactly one of the two header shapes is visible at a time, chosen by the expanded state.
        if (isExpanded) {
            contentView.findViewById<LinearLayout>(R.id.collapsedShape).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.expandedShape).visibility = View.VISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.collapsedShape).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.expandedShape).visibility = View.GONE
        }

        return contentView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Throws if groupPosition is outside the fleet list; the list view only asks for positions
        // below getGroupCount.
        return this.groupDevices[groupPosition].children.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return this.groupDevices[groupPosition].children[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Only the child position is returned, so children in different groups share ids.
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // The logged detail is the one shared object used for every deployed row, not a per-child
        // value.
        Utils().printLog("$debugTag: getChildView: dataMobileDeviceDetail = $dataMobileDeviceDetail")
        var contentView: View? = convertView
        if (contentView == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            contentView = layoutInflater.inflate(R.layout.item_group_devices, null)
            // Set only on fresh inflation; the row's own parts carry the click and touch handling
            // instead.
            contentView.isClickable = false
        }
        val textPlate = contentView!!.findViewById<TextView>(R.id.textPlate)
        val textLocation = contentView.findViewById<TextView>(R.id.textLocation)
        val speedValue = contentView.findViewById<TextView>(R.id.speed_value)
        val backgroundSpeedValue = contentView.findViewById<FrameLayout>(R.id.background_speed_value)
        val locationImg = contentView.findViewById<ImageView>(R.id.imgLocation)
        val viewDataBasic = contentView.findViewById<LinearLayout>(R.id.view_data_basic)
        val virtualKeyLayout = contentView.findViewById<LinearLayout>(R.id.device_sensors_container)
        val textMsg = contentView.findViewById<TextView>(R.id.msgChild)
        val viewNoDeviceSensors = contentView.findViewById<LinearLayout>(R.id.empty_sensor_view)
        val deployDataLayout = contentView.findViewById<LinearLayout>(R.id.view_data_deploy)
        val swipeLayout = contentView.findViewById<SwipeLayout>(R.id.swipeComponent)
        val imgSafeParking = contentView.findViewById<FrameLayout>(R.id.imgSafeParking)
        val backgroundShape = contentView.findViewById<LinearLayout>(R.id.backgroundShape)
        val btnHistorical = swipeLayout.findViewById<LinearLayout>(R.id.btn_device_historical)
        val btnShareLoc = swipeLayout.findViewById<LinearLayout>(R.id.btn_device_share_loc)
        val btnCommands = swipeLayout.findViewById<LinearLayout>(R.id.btn_device_commands)
        val viewItemDevice = contentView.findViewById<LinearLayout>(R.id.viewItemDevice)

        // Without share permission the right swipe panel narrows to 60dp and the share button is
        // hidden; the local btnCommands here looks up btn_device_share_loc, so it is the share
        // button. Recycled rows are not restored if the flag later becomes true.
        if (!isShareLocationAllowed){
            val linear_right = swipeLayout.findViewById<LinearLayout>(R.id.linearlayout_swipe_right)
            val btnCommands = swipeLayout.findViewById<LinearLayout>(R.id.btn_device_share_loc)
            linear_right.layoutParams.width = Utils().dp2Px(60,swipeLayout.context)
            btnCommands.visibility = View.GONE
        }

        btnHistorical.setOnClickListener {
            // Starts on the IO dispatcher, then hands off to Main for openHistorical, which
            // receives this adapter and the row's positions.
            launch(Dispatchers.IO) {
                launch(Dispatchers.Main) {
                    openHistorical(this@AdapterExpandableListDevices, groupPosition, childPosition)
                }
            }
        }
        btnShareLoc.setOnClickListener {
            launch(Dispatchers.IO) {
                // Reads the first stored user on the IO thread; an empty table makes the index
                // throw inside this coroutine, so shareLocationForUser is not reached.
                val user = AppSpace(context).dataUserDao().getAll()[0]
                Utils().printLog("$debugTag: AdapterExpandableListDevices: user = ${user.User}")
                // Switches back to the main thread before shareLocationForUser, which receives the
                // user loaded above.
                launch(Dispatchers.Main) {
                    shareLocationForUser(this@AdapterExpandableListDevices, groupPosition, childPosition, user)
                }
            }
        }
        // Same IO-then-Main hand-off as the other swipe buttons, ending in openCommands for this
        // row.
        btnCommands.setOnClickListener {
            launch(Dispatchers.IO) {
                launch(Dispatchers.Main) {
                    openCommands(this@AdapterExpandableListDevices, groupPosition, childPosition)
                }
            }
        }

        /* obtiene el custom gesture detector. */
        val detector = GestureDetector(context, CustomGestureDetector())

        /* setea el listener para los iconos */
        virtualKeyLayout.setOnTouchListener { view, event ->
            if(event.action == MotionEvent.ACTION_DOWN){
                // Pressing inside the sensor icon area turns off swiping so a tap on an icon does
                // not drag the swipe layout open.
                swipeLayout.setSwipeEnabled(false)
            }
            // The listener returns the detector's result; when that is false the view's own click
            // handling still runs.
            return@setOnTouchListener detector.onTouchEvent(event)
        }

        /* setea el listener para los datos basicos */
        viewDataBasic.setOnTouchListener { view, event ->
            if(event.action == MotionEvent.ACTION_DOWN){
                // Pressing the basic data area turns swiping back on, undoing the lock set by the
                // icon area.
                swipeLayout.setSwipeEnabled(true)
            }
            return@setOnTouchListener detector.onTouchEvent(event)
        }

        textMsg.setOnTouchListener { view, event ->
            if(event.action == MotionEvent.ACTION_DOWN){
                // The message text also turns swiping back on, like the basic data area.
                swipeLayout.setSwipeEnabled(true)
            }
            return@setOnTouchListener detector.onTouchEvent(event)
        }

        // When the fleet has no devices the row is returned without any data bound.
        if (groupDevices[groupPosition].children.isNotEmpty()) {

            // Later listeners capture this child, so each callback reports the device shown when
            // the row was bound.
            val child = groupDevices[groupPosition].children[childPosition]

            textPlate.text = child.vehPlate
            textLocation.text = child.location

            if(isSeeLocationFromSensorsAllowed){
                /** obtiene localización desde sensores. */
                if (child.sensors.isNotEmpty()){
                    // With sensor data present, a non-empty coordinate string from the sensors
                    // replaces the stored location text; an empty result leaves child.location in
                    // place.
                    val coordinatesFromSensors
                        = Utils().getLocationFromSensorsString(child.sensors, "")
                    Utils().printLog("$debugTag: getChildView: location from sensors = '$coordinatesFromSensors'")
                    if (coordinatesFromSensors.isNotEmpty()) textLocation.text = coordinatesFromSensors
                }
            }

            if (isSafeParkingAllowed){
                // "0" hides the safe-parking badge and any other integer such as "1" shows it. An
                // empty value leaves the badge as the recycled row had it, and a non-numeric value
                // throws NumberFormatException.
                if (child.vhpSafeParking.isNotEmpty())
                    if (child.vhpSafeParking.toInt() != 0){
                        imgSafeParking.visibility = View.VISIBLE
                    }else{
                        imgSafeParking.visibility = View.GONE
                    }
            }
            // create background
            if (isLastChild) backgroundShape.background =
                context.getDrawable(R.drawable.two_corners_round_bottom_no_stroke)
            else backgroundShape.background =
                context.getDrawable(R.drawable.four_corners_square_no_stroke)

            // on click imgLocation
            locationImg.setOnClickListener {
                // After notifying the listener, the row is highlighted with the selected
                // background.
                listenerOnClick.onClickListenerItemDevice(child, groupPosition, childPosition)
                viewItemDevice.setBackgroundResource(R.drawable.corner_radius_item_mobile_select)
            }

            // onclick item
            viewDataBasic.setOnClickListener {
                Utils().printLog("$debugTag: getChildView: on click")
                // Taps on the basic data area open the device detail through the listener.
                listenerOnClick.onClickDeviceDetail(child, groupPosition, childPosition)
            }

            Utils().printLog("$debugTag: getChildView: deployed = ${child.deployed.toBoolean()}")

            // String.toBoolean is true only for "true", case ignored; "1" or "yes" counts as not
            // deployed.
            if (child.deployed.toBoolean()) {

                Utils().printLog("$debugTag: isMphCameraAllowed= $isMphCameraAllowed")
                // Sensor icons are drawn from the shared dataMobileDeviceDetail, whatever child
                // this row holds. Each of the four lambdas forwards the icon tap with this row's
                // child.
                val dsUseCase = DeviceSensorsUseCase(context)
                dsUseCase.drawSensors(
                    virtualKeyLayout, viewNoDeviceSensors, dataMobileDeviceDetail,
                    isMphCameraAllowed, {
                        Utils().printLog("$debugTag: onClickVirtualKeyIcon")
                        listenerOnClick.onVirtualKeyIconClicked(child)
                    }, {
                        Utils().printLog("$debugTag: onClickLockIcon")
                        listenerOnClick.onLockIconClicked(child)
                    }, {
                        Utils().printLog("$debugTag: onClickToppflyIcon")
                        listenerOnClick.onToppflyIconClicked(child)
                    }, {
                        Utils().printLog("$debugTag: onClickMphCameraIcon")
                        listenerOnClick.onMphCameraIconClicked(child)
                    }
                )
                // A deployed row shows the device message and the extra data block, using the
                // selected background.
                textMsg.visibility = View.VISIBLE
                textMsg.text = child.msg
                deployDataLayout.visibility = View.VISIBLE
                viewItemDevice.setBackgroundResource(R.drawable.corner_radius_item_mobile_select)
            } else {
                if (!child.deployed.toBoolean()){
                    // A collapsed row hides the extra data and message and resets the background,
                    // clearing what a recycled deployed row left visible.
                    deployDataLayout.visibility = View.GONE
                    textMsg.visibility = View.GONE
                    viewItemDevice.setBackgroundResource(R.drawable.corner_radius_item_mobile)
                }
            }

            // Speed is shown as given but must parse as an integer for the background lookup; "45"
            // works while "45.5" or "" throws NumberFormatException.
            speedValue.text = child.speed
            backgroundSpeedValue.background =
                context.getDrawable(Utils().getSpeedValueBgDrawable(child.speed.toInt()))

            // Heading is used as degrees of clockwise rotation, so "90" turns the location icon a
            // quarter turn right; it must parse as a float.
            locationImg.rotation = child.heading.toFloat()
        }

        return contentView
    }

    /**
     * Every child reports itself selectable, so the list view treats each device row as
     * selectable.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * False because ids above are positions, which change whenever the data changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     *  Clase que se especializa en detectar gestos sobre una de las vistas.
     */
    inner class CustomGestureDetector:
        GestureDetector.SimpleOnGestureListener ()

    /**
     * One detail object serves every deployed row; the owner replaces it, and rows use the new
     * value only when they are bound again.
     */
    var dataMobileDeviceDetail: DataMobileDeviceDetail = DataMobileDeviceDetail()

    /**
     * Inicializa la propiedad isMphCameraAllowed del componente. Esta variable determina si un
     * usuario tiene permiso para ver los dispositivos de cámara MPH.
     */
    var isMphCameraAllowed: Boolean = false

    /**
     * Inicializa la propiedad isSafeParkingAllowed del componente. Esta variable determina si un
     * usuario tiene permiso para ver el indicador de parqueo seguro.
     */
    var isSafeParkingAllowed: Boolean = false

    /**
     * Inicializa la propiedad isSeeLocationFromSensorsAllowed del componente. Esta variable determina
     * si un usuario tiene permiso para ver la localización obtenida a través de los sensores
     */
    var isSeeLocationFromSensorsAllowed: Boolean = false

    /**
     * Inicializa la propiedad isShareLocationAllowed del componente. Esta variable determina
     * si un usuario tiene permiso para compartir ubicación
     */
    var isShareLocationAllowed: Boolean = false

}
