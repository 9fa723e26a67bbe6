package com.co.melrevio.view.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.R
import com.co.melrevio.databinding.ActivityMapsBinding
import com.co.melrevio.model.SafeParkingListener
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.SafeParkingViewModel
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class MapsActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SafeParkingListener, GoogleMap.OnMyLocationClickListener, GoogleMap.OnMyLocationButtonClickListener {

    // Declaración de variables de la clase
    lateinit var binding: ActivityMapsBinding
    lateinit var mMap: GoogleMap

    private var safeParkingCenter: Circle? = null
    private var safeParkingMarkerOptions: MarkerOptions? = null
    private var safeParkingZone: Circle? = null

    val debugTag = MapsActivity::class.simpleName

    private val mHandlerX = Handler(Looper.getMainLooper())
    lateinit var dataMobileDeviceDetail: DataMobileDeviceDetail

    private var safeParkingAddress: String? = null
    private lateinit var safeParkingLatLng: LatLng

    // Kept as one instance so a pending status request can be replaced by a new one
    private val safeParkingStatusRunnable = Runnable {
        mapsViewModel.getSafeParkingRequest()
    }

    // Check if data is already loaded and SafeParking is allowed. If SafeParking is not allowed, nothing is done.
    private fun checkSafeParking() {
        // The LiveData value is nullable, so a null value is treated the same as data that is not
        // loaded.
        if (userViewModel.mDataLoadedFromLocalDatabase.value == true) {
            // Verificación de permisos de SafeParking si ya está cargada la información desde la BD local
            if (userViewModel.isSafeParkingAllowed()) {
                // Los datos son correctos, se muestran los botones para la funcionalidad de SafeParking
                setSafeParkingUI()
            }
        }
        Utils().printLog("$debugTag: checkSafeParking: localDatabase = ${userViewModel.mDataLoadedFromLocalDatabase.value}")
        Utils().printLog("$debugTag: checkSafeParking: isSafeParkingAllowed = ${userViewModel.isSafeParkingAllowed()}")
    }

    // Set the UI depending on SafeParkingStatus, buttons, icons, etc.
    private fun setSafeParkingUI() {
        Utils().printLog("$debugTag: setSafeParkingUI: safeParkingStatus = ${mapsViewModel.mSafeParkingStatus.value}")
        // The else branch covers a null status, and in that case the buttons, icons and circles
        // keep their current state.
        when (mapsViewModel.mSafeParkingStatus.value) {
            // OFF keeps the action visible but hides both status icons and clears the zone from
            // the map.
            SafeParkingViewModel.SafeParkingStatus.OFF -> {
                binding.actionSafeParking.visibility = View.VISIBLE
                binding.imgSafeParkingRed.visibility = View.INVISIBLE
                binding.imgSafeParkingGreen.visibility = View.INVISIBLE
                removeSafeParkingZone()
            }
            SafeParkingViewModel.SafeParkingStatus.ON -> {
                binding.actionSafeParking.visibility = View.VISIBLE
                binding.imgSafeParkingRed.visibility = View.INVISIBLE
                binding.imgSafeParkingGreen.visibility = View.VISIBLE
                addSafeParkingZone()
            }
            // INTRUDER still draws the zone, but shows the red icon instead of the green one.
            SafeParkingViewModel.SafeParkingStatus.INTRUDER -> {
                binding.actionSafeParking.visibility = View.VISIBLE
                binding.imgSafeParkingRed.visibility = View.VISIBLE
                binding.imgSafeParkingGreen.visibility = View.INVISIBLE
                addSafeParkingZone()
            }
            SafeParkingViewModel.SafeParkingStatus.UNAVAILABLE -> {
                // GONE, not INVISIBLE, so the unavailable action also gives up its space in the
                // layout.
                binding.actionSafeParking.visibility = View.GONE
                binding.imgSafeParkingRed.visibility = View.INVISIBLE
                binding.imgSafeParkingGreen.visibility = View.INVISIBLE
                removeSafeParkingZone()
            }
            else -> {}
        }
    }

    // Add Circle of safeParking zone
    private fun addSafeParkingZone() {
        val lat = mapsViewModel.mSafeParkingDetails.value?.latitude ?: 0.0
        val lon = mapsViewModel.mSafeParkingDetails.value?.longitude ?: 0.0
        // Missing details fall back to 0.0 for both coordinates, so a point at exactly 0,0 counts
        // as having no zone, and nothing is drawn.
        if (lat == 0.0 && lon == 0.0) {
            Utils().printLog("$debugTag: addSafeParkingZone: Incorrect values, aborting.")
            return
        }
        // Eliminación de círculos previos
        removeSafeParkingZone()
        // Google Maps circle radii are in meters, so a missing radio gives a 100 m zone.
        val radio = mapsViewModel.mSafeParkingDetails.value?.radio ?: 100.0
        val latLng = LatLng(lat, lon)
        val circleOptions = CircleOptions()
            .center(latLng)
            .radius(radio)
            .strokeColor(getColor(R.color.strokeSafeParkingZone))
            .fillColor(getColor(R.color.fillSafeParkingZone))
            .clickable(true)
        // This small 5 m circle only marks the center, and it is not clickable, so only the outer
        // zone reports clicks.
        val centerCircleOptions = CircleOptions()
            .center(latLng)
            .radius(5.0)
            .strokeColor(getColor(R.color.strokeSafeParkingZone))
            .fillColor(getColor(R.color.strokeSafeParkingZone))
            .clickable(false)
        safeParkingZone = mMap.addCircle(circleOptions)
        safeParkingCenter = mMap.addCircle(centerCircleOptions)
        // Each call replaces the map's single circle click listener, so the click uses the latLng
        // of the most recent zone.
        mMap.setOnCircleClickListener {
            Utils().printLog("$debugTag: click on circle $it")
            // The marker is fully transparent, so only its info window showing the address
            // appears, anchored at the marker's top-right corner.
            val marker = mMap.addMarker(
                MarkerOptions()
                .alpha(0f)
                .infoWindowAnchor(1f, 0f)
                .position(latLng)
                .title(getAddressFrom(latLng))
            )
            marker?.showInfoWindow()
        }
        Utils().printLog("$debugTag: addSafeParkingZone: zone: lat = $lat, lon = $lon")
        Utils().printLog("$debugTag: addSafeParkingZone: veh:  lat = ${dataMobileDeviceDetail.latitude}, lon = ${dataMobileDeviceDetail.longitude}")
        Utils().printLog("$debugTag: addSafeParkingZone: buttonVisibility = ${binding.btnSafeParking.visibility}")
    }

    // Delete SafeParking circles
    private fun removeSafeParkingZone() {
        // Safe calls cover the case where no zone has been drawn yet, since both circles start as
        // null.
        safeParkingZone?.remove()
        safeParkingCenter?.remove()
        Utils().printLog("$debugTag: removeSafeParkingZone")
    }

    // Update SafeParkingStatus to show the icon color depending on SafeParking status.
    private fun updateSafeParkingStatus() {
        // Removing the pending run before posting makes repeated calls debounce: only the last
        // call within any 3000 ms window triggers getSafeParkingRequest().
        mHandlerX.removeCallbacks(safeParkingStatusRunnable)
        mHandlerX.postDelayed(safeParkingStatusRunnable, 3000)
    }

    // Show popup message if the user tried to enable SafeParking but it was already enabled by another user.
    private fun showSafeParkingEnableByAnotherUserMsg() {
        val builder: AlertDialog.Builder

        // With setCancelable(false) the dialog closes only through the accept button, whose
        // handler does nothing beyond closing it.
        builder = AlertDialog.Builder(this, R.style.AlertTheme)
        val titleMsg = getString(R.string.safe_parking)
        val positiveButtonMsg = getString(R.string.accept)
        val enableByAnotherUserMsg = getString(R.string.safe_parking_enable_by_another_user)
        val txtNombre = getString(R.string.user)
        val username = mapsViewModel.mSafeParkingDetails.value?.userName
        val txtEmail = getString(R.string.email)
        val email = mapsViewModel.mSafeParkingDetails.value?.email
        // If the details or their fields are null, the message shows the text "null" for the user
        // name or email.
        builder.setMessage("$enableByAnotherUserMsg\n\n$txtNombre: $username\n\n$txtEmail: $email")
            .setCancelable(false)
            .setTitle(titleMsg)
            .setPositiveButton(positiveButtonMsg) { dialogInterface, i ->
            }
        val alert = builder.create()
        alert.show()
    }

    // Start SafeParking activity, sending vehId, vePlate, address, latitude, longitude of the selected vehicle.
    private fun initSafeParkingActivity() {
        // When safeParkingMarkerOptions is null, the vehicle's current position and its address
        // are used as the SafeParking location.
        if (safeParkingMarkerOptions == null) {
            safeParkingLatLng = LatLng(
                dataMobileDeviceDetail.latitude.toDouble(),
                dataMobileDeviceDetail.longitude.toDouble()
            )
            safeParkingAddress = getAddressFrom(safeParkingLatLng)
        }
        val intent = Intent(this, SafeParkingActivity::class.java)
        intent.putExtra("VEHICLE_ID_HST_SELECT", dataMobileDeviceDetail.vehId)
        intent.putExtra("VEHICLE_PLATE_HST_SELECT", dataMobileDeviceDetail.vehPlate)
        intent.putExtra("VEHICLE_NAME_HST_SELECT", dataMobileDeviceDetail.vehId)
        intent.putExtra("SAFE_PARKING_ADDRESS", safeParkingAddress)
        intent.putExtra("SAFE_PARKING_LATITUDE", safeParkingLatLng.latitude)
        intent.putExtra("SAFE_PARKING_LONGITUDE", safeParkingLatLng.longitude)
        startActivity(intent)
    }

    // Start Journey module, sending vehId and vehPlate of the selected vehicle.
    private fun startActivityJourney(vehId: String, vehPlate: String) {
        val intent = Intent(this, CourseListActivity::class.java)
        intent.putExtra("VEHICLE_ID_SELECT", vehId)
        intent.putExtra("VEHICLE_PLATE_HST_SELECT", vehPlate)
        startActivity(intent)
    }

    // Start the historical module, sending vehId, vehPlate and vehName of the selected vehicle.
    private fun startActivityHistory(vehId: String, vehPlate: String) {
        val intent = Intent(this, HistoricalActivity::class.java)
        intent.putExtra("VEHICLE_ID_HST_SELECT", vehId)
        intent.putExtra("VEHICLE_PLATE_HST_SELECT", vehPlate)
        intent.putExtra("VEHICLE_NAME_HST_SELECT", vehId)
        startActivity(intent)
    }

    // Start the Commands module, sending vehId and vehPlate of the selected vehicle.
    private fun startActivityCommands(vehId: String, vehPlate: String) {
        val intent = Intent(this, CommandsActivity::class.java)
        intent.putExtra("TYPE_START_COMMAND_ACTIVITY", 0)
        intent.putExtra("VEHICLE_PLATE_COMMANDS_ACTIVITY", vehPlate)
        intent.putExtra("VEHICLE_ID_COMMANDS_ACTIVITY", vehId)
        startActivity(intent)
    }

    // Start the Events module, sending vehicle plate of selected vehicle.
    private fun startActivityEvents(vehPlate: String) {
        val intent = Intent(this, EventsActivity::class.java)
        intent.putExtra("VEHICLE_PLATE_HST_SELECT", vehPlate)
        startActivity(intent)
    }

    /**
     * Up navigation behaves like a back press, and returning true reports it as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
