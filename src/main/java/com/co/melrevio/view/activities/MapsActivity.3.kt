package com.co.melrevio.view.activities

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.co.melrevio.databinding.ActivityMapsBinding
import com.co.melrevio.model.SafeParkingListener
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapsActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, SafeParkingListener, GoogleMap.OnMyLocationClickListener,
    GoogleMap.OnMyLocationButtonClickListener {

    internal lateinit var binding: ActivityMapsBinding

    internal lateinit var mMap: GoogleMap

    internal var isActionMenuFloating = false
    internal var TYPE_MAP_VARIABLE = 0

    internal var isActiveDataVehicle = false

    private lateinit var polyline: Polyline
    private var isSelectSearch = false
    internal lateinit var dataMobileDeviceDetail: DataMobileDeviceDetail
    internal lateinit var viewNavigation: View

    private var fleetId = ""
    private var pointHstId = ""
    private var isCenterPositionDevice = false
    private var isShownMapOptions = false

    private var eventId = ""

    private fun setUIListeners() {
        binding.backNav.setOnClickListener {
            finish()
        }
        binding.btnMapCenter.setOnClickListener {
            closeSearch()
            // Leaving search mode clears its handlers and odometer view, and replaces the polyline
            // with an empty one so later drawing does not extend the searched route.
            if (isSelectSearch) {
                removeHandlers()
                binding.viewOdometerTimer.visibility = View.GONE
                isSelectSearch = false
                polyline = mMap.addPolyline(PolylineOptions())
            }
            // Set before the per-mode request so the code that handles the reloaded data sees
            // centering as requested.
            this.isCenterPositionDevice = true
            // TYPE_MAP_VARIABLE picks what to recenter on; any other value only sets the centering
            // flag.
            when (TYPE_MAP_VARIABLE) {
                1 -> requestDataMobileConsoleCluster()
                3 -> {
                    // dataMobileDeviceDetail is lateinit, so mode 3 requires it to be assigned
                    // first, or this throws.
                    val posMarker = LatLng(
                        dataMobileDeviceDetail.latitude.toDouble(),
                        dataMobileDeviceDetail.longitude.toDouble()
                    )
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(posMarker, 16.0f))
                }
                4 -> readHstForPointId(pointHstId)
                6 -> drawMarkerEventUser(eventUser)
                7 -> requestDataMobileConsoleFleetCluster(fleetId)
                // eventId must hold a decimal integer here; parseInt throws NumberFormatException
                // on the empty initial value.
                8 -> requestGetEventsByUser(Integer.parseInt(eventId))
            }
        }
        binding.btnShareLocation.setOnClickListener {
            actionShareLocation()
        }
        binding.btnMenu.setOnClickListener {
            // Runs on the IO dispatcher within lifecycleScope, so it is cancelled when the
            // activity is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                MapsActivity4Coroutine().start(
                    this@MapsActivity
                )
            }
        }
        binding.btnTraffic.setOnClickListener {
            actionTraffic()
        }
        binding.btnNightMap.setOnClickListener {
            actionNightMap()
        }
        binding.btnSatelliteMap.setOnClickListener {
            actionSatellite()
        }
        binding.btnWaze.setOnClickListener {
            actionWaze()
        }
        binding.btnGoogleMaps.setOnClickListener {
            actionGoogleMaps()
        }
        binding.closeMapOptions.setOnClickListener {
            viewNavigation.visibility = View.GONE
            isShownMapOptions = false
        }
        binding.btnJourney.setOnClickListener {
            actionJourney()
        }
        binding.btnHistories.setOnClickListener {
            actionHistories()
        }
        binding.btnCommands.setOnClickListener {
            actionCommands()
        }
        binding.closeSafeParkingPanel.setOnClickListener {
            binding.viewSafeParkingPanel.visibility = View.GONE
        }
        // The panel closes and the status refreshes right after the delete request is issued,
        // without waiting for its result.
        binding.btnDisableSafeParking.setOnClickListener {
            mapsViewModel.deleteSafeParkingRequest()
            binding.viewSafeParkingPanel.visibility = View.GONE
            updateSafeParkingStatus()
        }
        binding.btnSafeParking.setOnClickListener {
            actionSaleParking()
        }
        binding.btnSearch.setOnClickListener {
            actionBtnSearch()
        }
        binding.clickSearchByFleet.setOnClickListener {
            // Only the fleet search loads its list up front; the vehicle search just switches the
            // selected type.
            selectSearchTypeButton("FLEET")
            mapsViewModel.requestDataMobileConsoleFleet()
        }
        binding.clickSearchByVehicle.setOnClickListener {
            selectSearchTypeButton("VEHICLE")
        }
        binding.btnCloseSearch.setOnClickListener {
            closeSearch()
        }
        // Toggles the floating menu based on its current open state.
        binding.btnMenuFloating.setOnClickListener {
            if (isActionMenuFloating) {
                inactiveMenuFloating()
            } else {
                activeMenuFloating()
            }
        }
        binding.actionJourney.setOnClickListener {
            actionJourney()
        }
        binding.actionCommands.setOnClickListener {
            actionCommands()
        }
        binding.actionHistories.setOnClickListener {
            actionHistories()
        }
        binding.actionGoogle.setOnClickListener {
            actionGoogleMaps()
        }
        binding.actionWaze.setOnClickListener {
            actionWaze()
        }
        binding.actionSatellite.setOnClickListener {
            actionSatellite()
        }
        binding.actionTraffic.setOnClickListener {
            actionTraffic()
        }
        binding.actionNight.setOnClickListener {
            actionNightMap()
        }
        binding.actionEvent.setOnClickListener {
            startActivityEvents(dataMobileDeviceDetail.vehPlate)
        }
        binding.actionSafeParking.setOnClickListener {
            actionSaleParking()
        }
        binding.actionShareLocation.setOnClickListener {
            actionShareLocation()
        }
        // The home button stays hidden unless START_MAP_MODE is stored as true; a missing value
        // counts as false.
        if (ManagerPreferences().getBoolean(this, "START_MAP_MODE", false)) {
            binding.btnHome.visibility = View.VISIBLE
            binding.btnHome.setOnClickListener {
                startActivity(Intent(applicationContext, MainSpaceActivity::class.java))
            }
        }
        binding.textPlate.setOnClickListener {
            if (isActiveDataVehicle) {
            }
        }

        binding.btnMyLocation.setOnClickListener {
            getMyLocationPerson()
        }
    }

    private fun getMyLocationPerson() {
        val location = contextApp.getLocation(this)
        Utils().printLog("getMyLocation: " + location)
        // Without a known location the camera and user marker stay unchanged.
        if (location != null) {
            moveCamera(
                LatLng(
                    location.latitude,
                    location.longitude
                ), true
            )
        }
    }

    /**
     * Places the user marker first, then frames it at zoom 18 facing north, either animated or
     * instantly.
     */
    private fun moveCamera(latLng: LatLng, animated: Boolean) {
        createMarkerUser(latLng)
        val position = CameraPosition.Builder()
            .target(latLng)
            .zoom(18f)
            .bearing(0f)
            .build()

        if (animated) {
            // A new camera movement interrupts an animation still running, so the zoom-to-10 step
            // only shows until the next call starts; the camera always ends at the target position
            // below.
            mMap.animateCamera(CameraUpdateFactory.zoomTo(10f), 2000, null)
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(position))
        } else {
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
        }
    }
}
