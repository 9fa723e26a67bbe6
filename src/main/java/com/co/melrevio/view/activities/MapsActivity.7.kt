package com.co.melrevio.view.activities

import android.graphics.Bitmap
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.toBitmap
import com.co.melrevio.R
import com.co.melrevio.databinding.ActivityMapsBinding
import com.co.melrevio.model.SafeParkingListener
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.LocalImageManager
import com.co.melrevio.usecases.ManagerPreferences
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

/**
 * Map screen that shows one device's marker, safe-parking marker and route, and receives map,
 * location and Google API client callbacks.
 */
class MapsActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    SafeParkingListener, GoogleMap.OnMyLocationClickListener,
    GoogleMap.OnMyLocationButtonClickListener {

    lateinit var mMap: GoogleMap
    lateinit var binding: ActivityMapsBinding
    lateinit var markerDevice: Marker
    private lateinit var polyline: Polyline
    private var renderCluster: CustomClusterRender? = null

    var distancePolyLine: Long = 0

    private var isZoomConfigured: Boolean = false
    private var isSelectSearch: Boolean = false
    var singleDetailCardShown: Boolean = false
    private var safeParkingMarkerOptions: MarkerOptions? = null

    val debugTag = MapsActivity::class.simpleName
    lateinit var dataMobileDeviceDetail: DataMobileDeviceDetail
    private var vehicleImageMapString: String = ""

    lateinit var deviceDetailCard: LinearLayout
    private var safeParkingAddress: String? = null
    private var safeParkingLatLng: LatLng? = null
    var TYPE_MAP_VARIABLE = GLOBAL_MAP
    /**
     * A zero latitude or longitude here means no position has been drawn yet, so the next update
     * takes the first-position path.
     */
    private var latLngDeviceOld = LatLng(0.0, 0.0)
    private var latLngDeviceNew = LatLng(0.0, 0.0)
    private var pointsArray = ArrayList<LatLng>()
    var coordinatePolyLineNew = ArrayList<LatLng>()
    private var isCenterPositionDevice: Boolean = false
    private var isShownMapOptions: Boolean = false

    /**
     * Funcion para la posicion del dispositivo
     */
    fun displayCurrentMobileMap(displayType : Int){

        Utils().printLog("$debugTag: displayCurrentMobileMap")
        latLngDeviceNew = LatLng(dataMobileDeviceDetail.latitude.toDouble(), dataMobileDeviceDetail.longitude.toDouble())
        if(runnableAllowedSpeed == null){
            startTimerAllowedSpeed()
        }
        // Only display types 1 and 3 do anything; any other value just stores the new position and
        // may start the speed timer.
        when(displayType){
            1 -> {
                binding.mapsActivityTitle.text = dataMobileDeviceDetail.vehPlate
                displayMobileInformation()
                validateMovementOnMapToMarker()
            }
            3 -> {

                setSafeParkingUI()
                setUIListeners()

                binding.mapsActivityTitle.text = dataMobileDeviceDetail.vehPlate
                validateMovementOnMapToMarker()

                mMap.setOnMarkerClickListener {
                    displayMobileInformation()
                    it.showInfoWindow()
                    singleDetailCardShown = true
                    isShownMapOptions = false
                    // Returning true consumes the click, so the map's default marker handling is
                    // skipped; the info window is opened by hand above.
                    true
                }

                if(userViewModel.isSafeParkingAllowed()){
                    mMap.setOnMapLongClickListener {
                        setSafeParkingMarker(it)
                        safeParkingAddress = getAddressFrom(it)
                        safeParkingLatLng = LatLng(it.latitude, it.longitude)
                    }
                }

                mMap.setOnMapClickListener {
                    // When TYPE_MAP_VARIABLE is 3, tapping the map keeps the detail card and
                    // floating menu visible.
                    if(TYPE_MAP_VARIABLE != 3) {
                        deviceDetailCard.visibility = View.GONE
                        binding.btnMenuFloating.visibility = View.GONE
                    }
                }


                // Puts the stored safe-parking marker back on each refresh.
                if(safeParkingMarkerOptions != null && safeParkingMarkerOptions!!.position != null) {
                    setSafeParkingMarker(safeParkingMarkerOptions!!.position!!)
                }

                // The first call uses zoom 13; later calls keep whatever zoom the camera already
                // has.
                var zoom = if (isZoomConfigured) {
                    mMap.cameraPosition.zoom
                }else{
                    isZoomConfigured = true
                    13.0f
                }
                if(isCenterPositionDevice) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngDeviceNew, zoom))
                }
                if(singleDetailCardShown) {
                    displayMobileInformation()
                }
                updateDataVehicleCard()
            }
        else -> {}
        }
    }


    private var runnableAllowedSpeed: Runnable? = null
    private var localStorageVehBitmap: Bitmap? = null

    /**
     * Picks the marker icon from speed and the stored vehicle image, then moves the marker,
     * animated along a route or directly, depending on isSeeMovementOnMap.
     */
    private fun validateMovementOnMapToMarker(){
        Utils().printLog("$debugTag: icon = $vehicleImageMapString")
        val sizeMark = Utils().dp2Px(24, this)
        var icon = resources.getDrawable(R.drawable.icons_location_arrow_top, theme)
        var bitmapMap = icon.toBitmap(sizeMark, sizeMark)
        var isFlatIcon = true
        var pointRotation = dataMobileDeviceDetail.heading.toFloat()
        // A stopped vehicle gets the stop icon, which is neither flat nor rotated; the arrow icon
        // rotates with heading.
        if(dataMobileDeviceDetail.speed.toDouble() == 0.0){
            icon = resources.getDrawable(R.drawable.ic_stop, theme)
            bitmapMap = icon.toBitmap(sizeMark, sizeMark)
            isFlatIcon = false
            pointRotation = 0.0f
        }

        // A stored vehicle image is used only when the name is non-empty and not "Incial.png".
        if(vehicleImageMapString.isNotEmpty() && vehicleImageMapString != "Incial.png") {
            // The scaled image is loaded once and cached, so later calls reuse it even if
            // vehicleImageMapString changes.
            if (localStorageVehBitmap == null) {
                val localStorageImgDir = ManagerPreferences().getString(this, "VEH_IMG_PATH", "") ?: ""
                if (
                    LocalImageManager().imageFileExist(localStorageImgDir, vehicleImageMapString)
                ) {
                    Utils().printLog("URL de imagen a descargar 1 : $localStorageImgDir")
                    localStorageVehBitmap =
                        LocalImageManager().getBitmapFromStorage(
                            localStorageImgDir,
                            vehicleImageMapString
                        )
                    localStorageVehBitmap =
                        Bitmap.createScaledBitmap(localStorageVehBitmap!!, sizeMark, sizeMark, false)
                }
            }
            // A stored vehicle image replaces the arrow or stop icon and is drawn unrotated.
            if(localStorageVehBitmap != null){
                isFlatIcon = false
                pointRotation = 0.0f
                bitmapMap = localStorageVehBitmap!!
            }
        }

        var bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmapMap)


        if (userViewModel.isSeeMovementOnMap()) {
            // First position: the route starts with an empty polyline and this point.
            if (latLngDeviceOld.latitude == 0.0 || latLngDeviceOld.longitude == 0.0) {
                latLngDeviceOld = latLngDeviceNew
                polyline = mMap.addPolyline(PolylineOptions())
                if(isSelectSearch){
                    renderCluster!!.setItemSelectSearch(dataMobileDeviceDetail.vehId)
                    Utils().printLog("movemos un nuevo dispositivo ${renderCluster!!.getItemSelectSearch()}")
                    Utils().printLog("isSelectSearch 1")
                    renderCluster!!.animateMarkerById(latLngDeviceNew, 5000L)
                }else{
                    createMarkerDevice(latLngDeviceNew, pointRotation, bitmapDescriptor, isFlatIcon)
                    // Only the flat arrow icon carries a heading rotation.
                    if (isFlatIcon) markerDevice.rotation = pointRotation
                    Utils().transaction(
                        markerDevice,
                        latLngDeviceNew,
                        5000L
                    )
                    markerDevice.showInfoWindow()
                }
                pointsArray.add(latLngDeviceNew)
            } else if (latLngDeviceOld != latLngDeviceNew) {
                if(coordinatePolyLineNew.isNotEmpty()){
                    // This assigns the same list, so later additions to pointsArray also land in
                    // coordinatePolyLineNew.
                    pointsArray = coordinatePolyLineNew
                    Utils().printLog("Distancia recorrida $distancePolyLine")

                    // Spreads the received points over 5 seconds; 10 points give one step every
                    // 500 ms. The list is non-empty here, so the division is safe.
                    val timeMs : Long = 5000L /pointsArray.size

                    var lastPoint = LatLng(0.0, 0.0)
                    // Steps the marker through the received route points
                    val timer = object : CountDownTimer(5000L, timeMs) {
                        var index = 0

                        override fun onTick(millisUntilFinished: Long) {
                            // The guard stops the timer from reading past the last point if it
                            // ticks more often than there are points.
                            if (index < pointsArray.size) {
                                val point = pointsArray[index]
                                if (!isSelectSearch) {
                                    // lastPoint starts at (0, 0), so the first step sets position
                                    // only and skips the bearing.
                                    if (isFlatIcon && lastPoint.latitude != 0.0) {
                                        markerDevice.rotation = Utils().calculateBearing(
                                            lastPoint.latitude,
                                            lastPoint.longitude,
                                            point.latitude,
                                            point.longitude
                                        )
                                    }
                                    markerDevice.position = point
                                }
                                lastPoint = point
                                index++
                            }
                        }

                        override fun onFinish() {}
                    }
                    timer.start()
                }else{
                    pointsArray.add(latLngDeviceNew)
                    Utils().printLog("coordenadas nuevo latLngDeviceNew $latLngDeviceNew")

                    if(isSelectSearch){

                        renderCluster!!.setItemSelectSearch(dataMobileDeviceDetail.vehId)
                        Utils().printLog("movemos un nuevo dispositivo ${renderCluster!!.getItemSelectSearch()}")
                        Utils().printLog("isSelectSearch 4")
                        deleteZoneSelectDeviceSearch()
                        renderCluster!!.animateMarkerById(latLngDeviceNew, 5000L)
                    }else{
                        Utils().transaction(
                            markerDevice,
                            latLngDeviceNew,
                            5000L
                        )
                    }

                    val angle = Utils().calculateBearing(
                        latLngDeviceOld.latitude,
                        latLngDeviceOld.longitude,
                        latLngDeviceNew.latitude,
                        latLngDeviceNew.longitude
                    )
                    // Points the arrow from the previous position to the new one.
                    if (isFlatIcon && !isSelectSearch) markerDevice.rotation = angle
                }

                // The line is redrawn from every point collected so far.
                polyline = mMap.addPolyline(PolylineOptions().addAll(pointsArray).color(getColor(R.color.colorPrimary)).width(8.0f))

                if(!isSelectSearch) {
                    markerDevice.showInfoWindow()
                }
                // The next update is compared with this position, so an unchanged position does
                // nothing.
                latLngDeviceOld = latLngDeviceNew
            }
        } else {
            if (latLngDeviceOld.latitude == 0.0 || latLngDeviceOld.longitude == 0.0) {
                latLngDeviceOld = latLngDeviceNew
                if(isSelectSearch){
                    renderCluster!!.setItemSelectSearch(dataMobileDeviceDetail.vehId)
                    Utils().printLog("movemos un nuevo dispositivo ${renderCluster!!.getItemSelectSearch()}")
                    Utils().printLog("isSelectSearch 5")
                    deleteZoneSelectDeviceSearch()
                    renderCluster!!.animateMarkerById(latLngDeviceNew, 5000L)
                }else {
                    createMarkerDevice(
                        latLngDeviceNew,
                        pointRotation,
                        bitmapDescriptor,
                        isFlatIcon
                    )
                }
            } else if (latLngDeviceOld != latLngDeviceNew) {

                // Without movement tracking the marker jumps straight to the new position, with no
                // route line.
                if(!isSelectSearch) {
                    markerDevice.showInfoWindow()
                    markerDevice.position = latLngDeviceNew
                    markerDevice.rotation = pointRotation
                    markerDevice.setIcon(bitmapDescriptor)
                    markerDevice.isFlat = isFlatIcon
                }else{
                    renderCluster!!.animateMarkerById(latLngDeviceNew, 5000L)
                }
                latLngDeviceOld = latLngDeviceNew

            }
        }
        if(!isSelectSearch){
            if(!markerDevice.isInfoWindowShown){
                markerDevice.showInfoWindow()
            }
            // The adapter is set again on every update, so the info window shows the current
            // dataMobileDeviceDetail.
            mMap.setInfoWindowAdapter(CustomInfoWindowAdapter(this, dataMobileDeviceDetail))
        }
    }
}
