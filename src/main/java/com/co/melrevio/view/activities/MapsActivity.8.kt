package com.co.melrevio.view.activities

import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityMapsBinding
import com.co.melrevio.model.SafeParkingListener
import com.co.melrevio.model.entities.BLEDeviceType
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.model.roomdao.EventsUser
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.DeviceSensorsUseCase
import com.co.melrevio.usecases.ble.BLEDeviceStartActivityUseCase
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapsActivity : AppCompatActivity(),
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        SafeParkingListener,
        GoogleMap.OnMyLocationClickListener,
        GoogleMap.OnMyLocationButtonClickListener {

    internal lateinit var binding: ActivityMapsBinding

    internal lateinit var mMap: GoogleMap
    internal lateinit var markerDevice: Marker
    private var safeParkingMarkerOptions: MarkerOptions? = null
    private var sacureParkingMarker: Marker? = null

    private lateinit var viewDataDeploy: LinearLayout

    internal lateinit var deviceDetailCard: LinearLayout
    private lateinit var deviceLocation: TextView
    private lateinit var devicePlate: TextView
    private lateinit var deviceSpeedValue: TextView
    private lateinit var bgSpeedValue: LinearLayout
    private lateinit var viewSensorContainer: LinearLayout
    private lateinit var emptySensorView: LinearLayout
    private lateinit var imgArrowDirection: ImageView
    internal lateinit var viewNavigation: View

    internal lateinit var dataMobileDeviceDetail: DataMobileDeviceDetail

    private var isSeeLocationFromSensorsAllowed = false

    val debugTag = MapsActivity::class.simpleName

    /* *****************************************************************************
     *                   SAFE PARKING FEATURE RELATED
     ***************************************************************************** */

    private fun createMarkerDevice(latLngDevice: LatLng, rotation: Float, icon: BitmapDescriptor, flat: Boolean) {

        // addMarker returns a nullable Marker, and the !! makes this throw rather than leave
        // markerDevice unset. The 0.5/0.5 anchor centres the icon on the position, so the rotation
        // turns it about its middle.
        markerDevice = mMap.addMarker(
                MarkerOptions()
                        .position(latLngDevice)
                        .title(dataMobileDeviceDetail.vehPlate)
                        .rotation(rotation)
                        .icon(icon)
                        .anchor(0.5f, 0.5f)
                        .flat(flat))!!
    }

    private fun setSafeParkingMarker(position:LatLng) {
        // Removes the previous safe parking marker first, so at most one is on the map at a time.
        sacureParkingMarker?.remove()
        safeParkingMarkerOptions = MarkerOptions()
                .position(position)
                .title(dataMobileDeviceDetail.vehPlate)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_safe_parking_marker))
                .flat(false)
        sacureParkingMarker = mMap.addMarker(safeParkingMarkerOptions!!)
    }


    /**
     * Returns the first address line of the best match. It returns "" when the geocoder gives
     * null, an empty list, or throws IOException.
     */
    fun getAddressFrom(latLng: LatLng): String {
        val geocoder = Geocoder(this, Locale.getDefault())
        val addresses: List<Address>?
        try {
            // A limit of 1 asks for the single best result only.
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            if (addresses == null || addresses.isEmpty())
                Utils().printLog  ("MapsActivity: null address list null")
            else {
                Utils().printLog  ("MapsActivity: address = " + addresses)
                return addresses[0].getAddressLine(0)
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return ""
    }
    /* *****************************************************************************
     *                   MOBILE EVENT USER
     ***************************************************************************** */

    /**
     * This method displays the event user's plate, location, speed and event name
     * on the view
     */
    internal fun displayMobileInfoEvent() {
        // Shows the event's plate, location, speed and name, and hides the empty-sensor
        // placeholder.
        deviceDetailCard.visibility = View.VISIBLE
        devicePlate.text = eventUser.VEH_LCNS
        deviceLocation.text = eventUser.emuLocation
        deviceSpeedValue.text = eventUser.emuSpeed
        binding.msgChild.visibility = View.VISIBLE
        binding.msgChild.text = eventUser.emuEventName
        viewDataDeploy.visibility = View.VISIBLE
        emptySensorView.visibility = View.GONE

    }

    /**
     * Fills the detail card from dataMobileDeviceDetail, draws its sensors, and hides the
     * navigation view.
     */
    internal fun displayMobileInformation() {
        Utils().printLog (debugTag + ": displayMobileInformation: dataMobileDeviceDetail = " + dataMobileDeviceDetail)
        deviceDetailCard.visibility = View.VISIBLE
        devicePlate.text = dataMobileDeviceDetail.vehPlate
        deviceLocation.text = dataMobileDeviceDetail.location
        deviceSpeedValue.text = dataMobileDeviceDetail.speed
        // The heading turns the direction arrow.
        imgArrowDirection.rotation = dataMobileDeviceDetail.heading.toFloat()
        // speed must be integer text here, or toInt throws NumberFormatException. The numeric
        // value picks the badge background.
        bgSpeedValue.background = getDrawable(Utils().getSpeedValueBgDrawable(dataMobileDeviceDetail.speed.toInt()))
        viewNavigation.visibility = View.GONE

        val dsuc = DeviceSensorsUseCase(this)
        // The camera callback stores mobileId from the tapped dmdd, but deviceId from this
        // activity's dataMobileDeviceDetail, before requesting camera info.
        dsuc.drawSensors(
                viewSensorContainer,
                emptySensorView,
                dataMobileDeviceDetail,
                userViewModel.isMphCameraAllowed(),
                { dmdd -> Utils().printLog (debugTag + ": onClickVirtualKeyIcon"); jumpToBLEHomeActivity(dmdd, BLEDeviceType.VIRTUAL_KEY) },
                { dmdd -> Utils().printLog (debugTag + ": onClickLockIcon"); jumpToBLEHomeActivity(dmdd, BLEDeviceType.LOCK) },
                { dmdd -> Utils().printLog (debugTag + ": onClickToppflyIcon"); jumpToBLEHomeActivity(dmdd, BLEDeviceType.TOPPFLY) },
                { dmdd -> Utils().printLog (debugTag + ": onClickMphCameraIcon"); mobileId = dmdd.vehId; deviceId = dataMobileDeviceDetail.deviceID; infoCameraViewModel.getInfoCameraRequest(mobileId, deviceId) }
        )

        binding.msgChild.visibility = View.VISIBLE
        binding.msgChild.text = dataMobileDeviceDetail.msg
        viewDataDeploy.visibility = View.VISIBLE
        // When allowed, a non-empty location taken from the sensors replaces the location text set
        // above. An empty result keeps the original text.
        if(isSeeLocationFromSensorsAllowed) {
            val locationFromSensors = Utils().getLocationFromSensorsString(dataMobileDeviceDetail.sensors, "")
            if (locationFromSensors.isNotEmpty()) {
                deviceLocation.text = locationFromSensors
            }
        }
    }

    /* *****************************************************************************
     *                   HST DETAILS
     ***************************************************************************** */

    private fun jumpToBLEHomeActivity(dataMobileDeviceDetail: DataMobileDeviceDetail, bleType: BLEDeviceType) {
        val usecase = BLEDeviceStartActivityUseCase(
                this,
                bleType,
                dataMobileDeviceDetail
        )
        usecase.launch()
    }

    private fun readHstForPointId(pointID: String) {
        // The DAO lookup runs on Dispatchers.IO so the query stays off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {

            val hst = AppSpace.invoke(applicationContext).dataHstDao().findById(pointID)
            // The result is handed back on Main because readHstOnMain gets it there for view work.
            launch(Dispatchers.Main) {

                this@MapsActivity.readHstOnMain(hst, this@MapsActivity)
            }
        }
    }

    /* *****************************************************************************
     *                   EVENT USER
     ***************************************************************************** */
    internal fun drawMarkerEventUser(eventUsr: EventsUser) {

        // drawEventUserMarker runs on Dispatchers.IO, so any GoogleMap or view call it makes must
        // be switched to the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            this@MapsActivity.drawEventUserMarker(eventUsr, this@MapsActivity)
        }

    }

    /* *****************************************************************************
     *                   GOOGLE CONNECTION METHODS TO GET MY POSITION
     ***************************************************************************** */

    override fun onConnected(bundle: Bundle?) {
        // Once connected, the location permission is checked before the user's own position is
        // read.
        requestGetAccountsPermission()
        Utils().printLog ("onConnected $bundle")
    }

    override fun onConnectionSuspended(cause: Int) {
        Utils().printLog ("onConnectionSuspended $cause")
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        Utils().printLog ("onConnectionFailed $result")
    }

    private fun requestGetAccountsPermission() {
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Location is not read on this path. The answer comes back asynchronously with request
            // code 1.
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    1)

        } else {
            // Permission is already granted, so the position is read right away.
            getMyLocation()
        }
    }

}
