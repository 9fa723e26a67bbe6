package com.co.melrevio.view.activities

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.co.melrevio.R
import com.co.melrevio.databinding.ActivityMapsBinding
import com.co.melrevio.model.SafeParkingListener
import com.co.melrevio.model.entities.DataMobileFleet
import com.co.melrevio.model.roomdao.DataMobileDevice
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.AdapterFilteredDevicesBySpeed
import com.co.melrevio.view.adapters.AdapterFilteredFleet
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import java.util.Locale

class MapsActivity : AppCompatActivity(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, SafeParkingListener,
    GoogleMap.OnMyLocationClickListener,
    GoogleMap.OnMyLocationButtonClickListener,
    OnMapReadyCallback {
    lateinit var mMap: GoogleMap
    private lateinit var binding: ActivityMapsBinding
    var typeSelectSearch: String = ""
    private val TYPE_SELECT_DEVICE = "TYPE_SELECT_DEVICE"
    private val TYPE_SELECT_FLEET = "TYPE_SELECT_FLEET"
    var isSelectSearch: Boolean = false
    private lateinit var adapterFilterDevices: AdapterFilteredDevicesBySpeed
    private lateinit var adapterFilterFleet: AdapterFilteredFleet
    private var zoneSelectSearchDevice : Circle? = null
    private var isCenterPositionDevice: Boolean = false
    private var dataListDevicesFilter: ArrayList<DataMobileDevice> = ArrayList()
    var fleetsList: List<DataMobileFleet> = ArrayList()
    private var mRunnable: Runnable? = null
    private var latLngDeviceOld: LatLng? = null
    private lateinit var polyline: Polyline
    private var renderCluster: CustomClusterRender? = null
    lateinit var deviceDetailCard : LinearLayout
    private var pointsArray: ArrayList<LatLng> = ArrayList()
    private fun closeSearch(){
        binding.editSearch.visibility = View.GONE
        binding.mapsActivityTitle.visibility = View.VISIBLE
        binding.btnCloseSearch.visibility = View.GONE
        binding.btnSearch.visibility = View.VISIBLE
        binding.recyclerRecentSearches.visibility = View.GONE
        binding.viewTypeSearch.visibility = View.GONE
        // Clearing the text also runs the watcher's empty branch, which keeps the result list
        // hidden.
        binding.editSearch.setText("")
        Utils().hideKeyboard(this, binding.btnCloseSearch)
    }
    private fun searchFilterDevice() {
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // Empty text hides the result list instead of filtering, so the list only shows while
            // something is typed. Text typed before a search type is chosen matches neither
            // branch, so the list is shown but not refiltered.
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    if (typeSelectSearch == TYPE_SELECT_DEVICE) {
                        filterDevice(s.toString())
                    } else if (typeSelectSearch == TYPE_SELECT_FLEET) {
                        filterFleet(s.toString())
                    }
                    binding.recyclerRecentSearches.visibility = View.VISIBLE
                } else {
                    binding.recyclerRecentSearches.visibility = View.GONE
                }
            }
        })
    }
    /**
     * The match is a case-insensitive substring on the plate: "ab1" matches "XAB123". With no
     * match the adapter gets an empty list.
     */
    private fun filterDevice(text: String) {
        val filteredList = ArrayList<DataMobileDevice>()
        for (device in dataListDevicesFilter) {
            if (device.vehPlate.lowercase(Locale.getDefault())
                    .contains(text.lowercase(Locale.getDefault()))
            ) {
                filteredList.add(device)
            }
        }
        adapterFilterDevices.filter(filteredList)
    }
    private fun setupRecyclerViewDevice() {
        binding.recyclerRecentSearches.layoutManager = LinearLayoutManager(this)
        // The adapter starts empty, so rows only appear once filterDevice passes it a filtered
        // list.
        val dataLst: ArrayList<DataMobileDevice> = arrayListOf()
        adapterFilterDevices = AdapterFilteredDevicesBySpeed(
            this,
            dataLst,
            object : AdapterFilteredDevicesBySpeed.ListenerOnClickDevice {
                override fun onClickListenerItemDevice(
                    childDevice: DataMobileDevice
                ) {
                    // The keyboard is hidden only when a view holds focus.
                    when (currentFocus) {
                        null -> {}
                        else -> {
                            Utils().hideKeyboard(
                                this@MapsActivity,
                                currentFocus!!
                            )
                        }
                    }
                    centerDeviceSelect(
                        LatLng(childDevice.latitude.toDouble(), childDevice.longitude.toDouble()),
                        childDevice.vehId
                    )
                }

                override fun onClickDeviceDetail(
                    childDevice: DataMobileDevice,
                    childPosition: Int
                ) {
                    when (currentFocus) {
                        null -> {}
                        else -> {
                            Utils().hideKeyboard(
                                this@MapsActivity,
                                currentFocus!!
                            )
                        }
                    }
                    centerDeviceSelect(
                        LatLng(childDevice.latitude.toDouble(), childDevice.longitude.toDouble()),
                        childDevice.vehId
                    )
                }
            })
        binding.recyclerRecentSearches.adapter = adapterFilterDevices
    }
    /**
     * Requires polyline, renderCluster and mMap to be set before a device is picked, since the
     * lateinit fields throw and the !! call fails if they are not. The steps clear the previous
     * selection (route, points, zone, handlers) before drawing the new one.
     */
    fun centerDeviceSelect(latLngCenter: LatLng, vehId: String) {
        Utils().printLog("centerDeviceSelect vehId: $vehId")
        closeSearch()
        polyline.remove()
        pointsArray.clear()
        deleteZoneSelectDeviceSearch()
        removeHandlers()
        isSelectSearch = true
        // Zooms to level 13 over a 1000 ms animation.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngCenter, 13.0f), 1000, null )
        isCenterPositionDevice = true
        binding.viewOdometerTimer.visibility = View.VISIBLE
        // Resets the last stored device position to (0,0) so nothing from the previously selected
        // device carries over.
        latLngDeviceOld = LatLng(0.0,0.0)
        addZoneSelectDeviceSearch(latLngCenter)
        renderCluster!!.setItemSelectSearch(vehId)
        requestDataMobileLocationCache(vehId, 1)
        // The periodic request is started only when no runnable exists yet, so picking another
        // device does not start a second loop.
        if (mRunnable == null) {
            Utils().printLog("Iniciamos el runable runRequestDataMobileSelectedDetail")
            runRequestDataMobileSelectedDetail()
        }
        deviceDetailCard.visibility = View.GONE

    }
    private fun addZoneSelectDeviceSearch(position: LatLng) {
        // The radius is in metres: a 500 m circle around the picked device.
        val circleOptions =
            CircleOptions().center(position).radius(500.0).strokeColor(
                getColor(R.color.strokeSafeParkingZone)
            ).fillColor(getColor(R.color.fillSafeParkingZone)).clickable(true)
        zoneSelectSearchDevice = mMap.addCircle(circleOptions)
    }
    fun deleteZoneSelectDeviceSearch() {
        // Does nothing before the first zone is drawn.
        zoneSelectSearchDevice?.remove()
    }
    private fun filterFleet(text: String) {
        val filteredList = ArrayList<DataMobileFleet>()
        for (fleet in fleetsList) {
            if (fleet.name.lowercase(Locale.getDefault())
                    .contains(text.lowercase(Locale.getDefault()))
            ) {
                filteredList.add(fleet)
            }
        }
        adapterFilterFleet.filter(filteredList)
    }
    private fun setupRecyclerViewFleet() {
        // The device and fleet searches share one RecyclerView, so switching type replaces its
        // layout manager and adapter.
        binding.recyclerRecentSearches.layoutManager = LinearLayoutManager(this)
        val dataLst: ArrayList<DataMobileFleet> = arrayListOf()
        adapterFilterFleet = AdapterFilteredFleet(
            this,
            dataLst,
            object : AdapterFilteredFleet.ListenerOnClickFleet {
                override fun onClickListenerItemFleet(
                    childFleet: DataMobileFleet
                ) {
                    Utils().printLog("Fleet select: $childFleet")
                    // Picking a fleet loads that fleet's devices and then switches the search back
                    // to vehicles.
                    requestDataMobileConsoleFleetCluster(childFleet.fleetId)
                    closeSearch()
                    selectSearchTypeButton("VEHICLE")
                }
            })
        binding.recyclerRecentSearches.adapter = adapterFilterFleet
    }
    /**
     * Only "VEHICLE" and "FLEET" are handled. Any other value leaves the current search type
     * unchanged.
     */
    private fun selectSearchTypeButton(typeSearch: String) {
        if (typeSearch == "VEHICLE") {
            typeSelectSearch = TYPE_SELECT_DEVICE
            // Clearing the text fires afterTextChanged with empty input, which hides the list
            // before the new adapter is attached.
            binding.editSearch.setText("")
            setupRecyclerViewDevice()
            binding.clickSearchByFleet.background = getDrawable(R.drawable.corner_radius_button_search_noselected)
            binding.clickSearchByVehicle.background = getDrawable(R.drawable.corner_radius_button_search_selected)
            binding.fleetSearch.setTextColor(getColor(R.color.color_main_greeting))
            binding.vehicleSearch.setTextColor(getColor(R.color.colorPrimaryIconsTint))
        } else if (typeSearch == "FLEET") {
            typeSelectSearch = TYPE_SELECT_FLEET
            binding.editSearch.setText("")
            setupRecyclerViewFleet()
            binding.clickSearchByFleet.background = getDrawable(R.drawable.corner_radius_button_search_selected)
            binding.clickSearchByVehicle.background = getDrawable(R.drawable.corner_radius_button_search_noselected)
            binding.fleetSearch.setTextColor(getColor(R.color.colorPrimaryIconsTint))
            binding.vehicleSearch.setTextColor(getColor(R.color.color_main_greeting))
        }
    }
    private fun responseFleetList() {
        val mainViewModel = mapsViewModel
        mainViewModel.mFleetsList.observe(this) { fleetsList ->
            if (!fleetsList.isNullOrEmpty()) {
                this.fleetsList = fleetsList
            }
        }
    }
}
