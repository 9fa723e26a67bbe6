package com.co.melrevio.view.activities

import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import com.co.melrevio.R
import com.co.melrevio.databinding.ActivityMapsBinding
import com.co.melrevio.model.SafeParkingListener
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.viewModel.SafeParkingViewModel
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapsActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, SafeParkingListener,
    GoogleMap.OnMyLocationClickListener, GoogleMap.OnMyLocationButtonClickListener {

    private val debugTag = MapsActivity::class.simpleName

    private var isEventUser = false

    private var isTraffic = false
    private var isDark = false
    private var isSatelliteView = false
    private lateinit var markerDevice: Marker
    private var currentLocation: Location? = null
    var isActionMenuFloating: Boolean = false
    var isActiveDataVehicle: Boolean = false

    private lateinit var mMap: GoogleMap
    private lateinit var binding: ActivityMapsBinding

    private lateinit var dataMobileDeviceDetail: DataMobileDeviceDetail

    private fun createMarkerUser(latLngUser: LatLng) {
        // The size is given in dp and converted to pixels, so the icon has the same physical size
        // on every screen density.
        val dpSize = Utils().dp2Px(32, this)
        val drawable = resources.getDrawable(R.drawable.ubicacion, theme)
        val bitmap = drawable.toBitmap(dpSize,dpSize)
        // Needs mMap to be ready and dataMobileDeviceDetail to be set. The non-null assertion
        // throws if the map returns no marker, which leaves markerDevice unassigned.
        markerDevice = mMap.addMarker(
            MarkerOptions()
                .position(latLngUser)
                .title(dataMobileDeviceDetail.vehPlate)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .anchor(0.5F, 0.5F)
                .flat(false)
        )!!
    }


    private fun activeMenuFloating() {
        binding.viewBtnsFloating.visibility = View.VISIBLE
        // Flips the flag instead of setting it, so calls must alternate with inactiveMenuFloating
        // to keep the flag matching the visibility of the buttons.
        isActionMenuFloating = !isActionMenuFloating
        binding.imgBgMenuFloating.setImageResource(R.drawable.corner_radius_button_filter_selected)
        binding.imgMenuFloating.setImageResource(R.drawable.ic_cancel)
    }

    private fun inactiveMenuFloating() {
        binding.viewBtnsFloating.visibility = View.GONE
        isActionMenuFloating = !isActionMenuFloating
        binding.imgBgMenuFloating.setImageResource(R.drawable.button_circle_border)
        binding.imgMenuFloating.setImageResource(R.drawable.icon_menu_floating)
    }

    private fun activeDataVehicle() {
        binding.viewDataVehicle.visibility = View.VISIBLE
        isActiveDataVehicle = !isActiveDataVehicle
    }

    private fun inactiveDataVehicle() {
        binding.viewDataVehicle.visibility = View.GONE
        isActiveDataVehicle = !isActiveDataVehicle
    }

    private fun actionJourney() {
        // Both branches pass an ID string and a plate. An event user's numeric mobile ID is
        // converted to match.
        if (isEventUser)
            startActivityJourney(
                eventUser.emuMobileID.toString(),
                eventUser.VEH_LCNS
            )
        else
            startActivityJourney(dataMobileDeviceDetail.vehId, dataMobileDeviceDetail.vehPlate)
    }

    private fun actionCommands() {
        if (isEventUser)
            startActivityCommands(
                eventUser.emuMobileID.toString(),
                eventUser.VEH_LCNS
            )
        else
            startActivityCommands(dataMobileDeviceDetail.vehId, dataMobileDeviceDetail.vehPlate)
    }

    private fun actionTraffic() {
        // The toggle itself runs on the main dispatcher, since GoogleMap must be used from the UI
        // thread.
        lifecycleScope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                Utils().printLog("$debugTag: actionTraffic")
                toggleTrafficOnMain(this@MapsActivity)
            }
        }
    }


    private fun actionHistories() {
        if (isEventUser)
            startActivityHistory(
                eventUser.emuMobileID.toString(),
                eventUser.VEH_LCNS
            )
        else
            startActivityHistory(dataMobileDeviceDetail.vehId, dataMobileDeviceDetail.vehPlate)
    }


    private fun actionGoogleMaps() {
        val locationPermissionGranted = mapsViewModel.checkNeededPermissions(this)
        val isLocationEnable = mapsViewModel.isLocationEnable(this)

        // Opens Google Maps with a route from the user's location to the vehicle
        val jumpToMaps = {
            val currentLatLng = LatLng(currentLocation!!.latitude, currentLocation!!.longitude)
            val googleMapsLatLng = LatLng(
                dataMobileDeviceDetail.latitude.toDouble(),
                dataMobileDeviceDetail.longitude.toDouble()
            )
            Utils().launchGoogleMaps(this@MapsActivity, currentLatLng, googleMapsLatLng)
        }

        // Without location permission nothing happens, and no route is opened.
        if (locationPermissionGranted) {

            if (currentLocation == null) {
                Utils().printLog(
                    "$debugTag: locationPermissionGranted = $locationPermissionGranted, currentLocation = $currentLocation, isLocationEnable = $isLocationEnable"
                )

                if (isLocationEnable) {
                    // The route opens from the success callback. On failure the user only sees a
                    // toast and must tap again.
                    if (currentLocation == null) requestCurrentLocation(
                        { jumpToMaps() },
                        onRequestFail = {
                            Utils().showCustomToast(
                                getString(R.string.updating_location_try_again_later),
                                Toast.LENGTH_SHORT
                            )

                        }
                    )
                    else jumpToMaps()
                } else {
                    // Location services are off, so the user is asked to enable them. jumpToMaps
                    // is not called on this path, so a later tap is needed.
                    mapsViewModel.requestEnableDeviceLocation(this)
                }
            } else {
                jumpToMaps()
            }

        }
    }

    private fun actionWaze() {
        val wazeLatLng = LatLng(
            dataMobileDeviceDetail.latitude.toDouble(),
            dataMobileDeviceDetail.longitude.toDouble()
        )
        Utils().launchWaze(this, wazeLatLng)
    }


    private fun actionSatellite() {
        lifecycleScope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                toggleSatelliteOnMain(this@MapsActivity)
            }
        }
    }

    private fun actionNightMap() {
        lifecycleScope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                toggleNightMapOnMain(this@MapsActivity)
            }
        }
    }

    /*Safe Parking*/
    private fun actionSaleParking() {

        binding.viewBtnsFloating.visibility= View.GONE
        binding.imgBgMenuFloating.setImageResource(R.drawable.button_circle_border)
        binding.imgMenuFloating.setImageResource(R.drawable.icon_menu_floating)
        // Set directly rather than flipped, because the menu is hidden here whatever its previous
        // state.
        isActionMenuFloating = false

        // Any status not listed leaves only the menu closed, with no panel or message shown.
        when (mapsViewModel.mSafeParkingStatus.value) {

            SafeParkingViewModel.SafeParkingStatus.SAFE_PARKING_DISABLE -> {
                initSafeParkingActivity()
            }
            SafeParkingViewModel.SafeParkingStatus.SAFE_PARKING_ENABLE_SAME_USER -> {
                binding.viewSafeParkingPanel.visibility = View.VISIBLE
            }
            SafeParkingViewModel.SafeParkingStatus.SAFE_PARKING_ENABLE_ANOTHER_USER -> {
                showSafeParkingEnableByAnotherUserMsg()
            }
            else -> {}

        }
    }

    //ShareLocation
    private fun actionShareLocation() {
        Utils().printLog("MapsActivity: starting ShareLocationActivity, vehId = ${dataMobileDeviceDetail.vehId}, vehPlate = ${dataMobileDeviceDetail.vehPlate}, ")
        val intent = Intent(this, ShareLocationActivity::class.java)
        intent.putExtra("VEHICLE_ID_HST_SELECT", dataMobileDeviceDetail.vehId)
        intent.putExtra("VEHICLE_PLATE_HST_SELECT", dataMobileDeviceDetail.vehPlate)
        intent.putExtra("VEHICLE_NAME_HST_SELECT", dataMobileDeviceDetail.vehId)
        startActivity(intent)
    }

    private fun loadMapOptionsPref() {
        // Each option defaults to false when no preference has been stored.
        isTraffic =
            ManagerPreferences().getBoolean(this, "TRAFFIC_ENABLE_PREF", false)
        isDark =
            ManagerPreferences().getBoolean(this, "NIGHT_ENABLE_PREF", false)
        isSatelliteView =
            ManagerPreferences().getBoolean(this, "SATELLITE_ENABLE_PREF", false)

        // The fields are assigned before this launch, so the main-thread loader sees the stored
        // values.
        lifecycleScope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                loadMapOptionsOnMain(this@MapsActivity)
            }
        }
    }


}
