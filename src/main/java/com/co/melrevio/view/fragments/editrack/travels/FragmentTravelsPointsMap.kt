/*
 * Shows one travel on a Google map: its route points as numbered markers, an optional zone
 * polygon, points of interest when zoomed in, and the live position of the vehicle and its
 * trailer. onCreateView reads idTravel and requests the map, and onMapReady sets mapReady, asks
 * ViewModelTravels for the travel data and registers the LiveData observers that draw each result.
 * Observers chain the loading: the travel mobile sets mobileId and requests the trailer, the
 * trailer sets trailerID and requests cached locations, and the device detail feeds
 * validateDataMobile, which places or moves the vehicle markers. While resumed, a main-thread
 * Handler repeats the location request every 5 s; onPause stops it, clears the map and resets
 * latLngDeviceOld so the next fix recreates the vehicle markers.
 */
package com.co.melrevio.view.fragments.editrack.travels

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.co.melrevio.R
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.FragmentEditrackTravelPointsMapBinding
import com.co.melrevio.model.entities.DataPoints
import com.co.melrevio.model.retrofit.Points
import com.co.melrevio.model.roomdao.DataMobileDeviceDetail
import com.co.melrevio.tools.EditrackUtils
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.LocalImageManager
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.viewModel.ViewModelSendLocation
import com.co.melrevio.viewModel.ViewModelTravels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import kotlinx.coroutines.launch

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreateView calls onMapReady once the map
 * exists.
 */
class FragmentTravelsPointsMap : Fragment(), OnMapReadyCallback {

    /**
     * Set in onCreateView and nulled in onDestroyView, so binding throws outside that window.
     */
    private var _binding: FragmentEditrackTravelPointsMapBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Used by sendSOSLocation to read the current device location.
     */
    lateinit var contextApp: AppSpace
    /**
     * Created by createMarkerDevice on the first fix after latLngDeviceOld is (0,0); later fixes
     * only animate it, so reading it before that first fix throws.
     */
    private lateinit var markerDevice: Marker
    /**
     * Holds the most recently added point-of-interest marker; every one of them is also kept in
     * listMarkerInterestPoints.
     */
    private lateinit var markerInterestPoint: Marker
    /**
     * Assigned in onMapReady; mapReady tells whether that has happened.
     */
    private lateinit var mMap: GoogleMap
    /**
     * Holds the last route marker created by drawMarkersPointsRoute.
     */
    private var markerPointTravel: Marker? = null
    /**
     * Set by createMarkerTrailer and nulled in onPause, so the safe call in validateMarkerDevice
     * skips moving it until it is created again.
     */
    private var markerTrailer: Marker? = null
    private var mapReady = false
    /**
     * Written by the travel-mobile observer and by showHidePanicButton in onResume; compared as a
     * string against vehId of location entries.
     */
    var mobileId: Int = 0
    /**
     * Stays 0 until the trailer observer receives a non-null item.
     */
    var trailerID: Int = 0
    /**
     * Updated on every camera idle; validateDataMobile reads it with the thresholds 14 and 10.
     */
    var zoomLevel: Float = 0.0f
    /**
     * activityViewModels gives instances scoped to the host activity, shared with other fragments
     * there.
     */
    private val viewModelTravels: ViewModelTravels by activityViewModels()
    private val viewModelSendLocation: ViewModelSendLocation by activityViewModels()
    var idTravel = ""
    /**
     * Set by a marker click so the next zoom-level emission skips reloading points of interest;
     * that observer resets it.
     */
    var clickMarker = false

    var iconsCombined = false

    /**
     * Route markers drawn by drawMarkersPointsRoute, indexed in route order.
     */
    private var listMarkerPointsTravel: MutableList<Marker> = mutableListOf()
    /**
     * Removed from the map and cleared before each redraw of points of interest and whenever zoom
     * drops below 14.
     */
    private var listMarkerInterestPoints: MutableList<Marker> = mutableListOf()
    /**
     * Route coordinates kept for fitting the camera, both from viewDetail and from the delayed
     * call after drawing.
     */
    private val listLatLngPointsRoute: MutableList<LatLng> = mutableListOf()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentEditrackTravelPointsMapBinding.inflate(inflater, container, false)
        val root: View = binding.root

        contextApp = AppSpace.instanceApp
        val args = arguments
        // A missing argument leaves an empty id, which is still passed to the view model and the
        // DAO queries.
        idTravel = args?.getString("idTravel") ?: ""
        Utils().printLog("id del viaje: $idTravel")
        viewModelTravels.selectCodeTravel(idTravel)

        val fragmentMap =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady is called later, so nothing that needs mMap may run before it.
        fragmentMap.getMapAsync(this)


        // Created here, before onResume, because runRequestDataMobileSelectedDetail posts on it.
        mHandler = Handler(Looper.getMainLooper())


        binding.imgBack.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.viewDetail.setOnClickListener {
            if (listLatLngPointsRoute.isNotEmpty()) {
                // Fits the camera to all route points with 200 px padding.
                Utils().updateCameraPosition(listLatLngPointsRoute, mMap, 200)
            }
        }

        binding.imgSos.setOnClickListener {
            sendSOSLocation()
        }

        binding.imgMyLocation.setOnClickListener {
            // latLngDeviceNew is still (0,0) until the first device fix arrives, so the camera
            // would move there at zoom 15.
            if (!mapReady) return@setOnClickListener
            Utils().printLog("latLngDeviceNew: $latLngDeviceNew")
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngDeviceNew, 15f))
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Starts the 5 s location polling that onPause stops.
        runRequestDataMobileSelectedDetail()
        // Returns at once on the first resume because the map is not ready; onMapReady then calls
        // it itself.
        getDataTravelFromDB()
        lifecycleScope.launch {
            super.onResume()
            // mobileId takes the value returned by showHidePanicButton, which also configures
            // imgSos.
            mobileId = EditrackUtils.showHidePanicButton(requireContext(), binding.imgSos)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the polling so no request runs while the fragment is paused.
        removeHandlers()
        // GoogleMap.clear removes every marker and polygon, so they have to be drawn again after
        // resume.
        if (mapReady) mMap.clear()
        // The (0,0) sentinel sends the next validateMarkerDevice call into its creation branch,
        // recreating the vehicle markers cleared above.
        latLngDeviceOld = LatLng(0.0, 0.0)
        markerTrailer = null
    }

    /**
     * Sends the location with mobileId, so it uses whichever value the panic-button setup or
     * travel observer set last.
     */
    private fun sendSOSLocation() {

        // The SOS is sent with code 11, and the toast shown, only when a location is available.
        val location = context?.let { contextApp.getLocation(it) }
        location?.let {
            context?.let { ctx ->
                viewModelSendLocation.sendLocationData(
                    ctx, it, 11, "", mobileId
                )
            }
            Toast.makeText(context, "SOS Enviado.", Toast.LENGTH_LONG).show()
        }
    }



    /**
     * mMap and mapReady are set before getDataTravelFromDB and listenerLiveData because both
     * return early while mapReady is false.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.uiSettings.isCompassEnabled = true
        Utils().printLog("onMapReady")
        mapReady = true

        getDataTravelFromDB()

        listenerLiveData()

        // Returning false keeps the default click behaviour; clickMarker marks the camera move it
        // causes so the following zoom emission skips the point reload.
        mMap.setOnMarkerClickListener {
            clickMarker = true
            false
        }


        // The zoom is stored locally for validateDataMobile and pushed to the view model, whose
        // levelZoom observer reloads points and locations.
        mMap.setOnCameraIdleListener {
            val currentZoomLevel = googleMap.cameraPosition.zoom
            println("Nivel de zoom actual: $currentZoomLevel")
            zoomLevel = currentZoomLevel
            viewModelTravels.setLevelZoom(currentZoomLevel)
        }

    }

    /**
     * Starts three DAO queries; their results arrive through the LiveData observed in
     * listenerLiveData.
     */
    private fun getDataTravelFromDB() {
        if (!mapReady) return
        viewModelTravels.getTravelsInfoByCodeDao(idTravel)
        viewModelTravels.getTravelsMobileByCodeDao(idTravel)
        viewModelTravels.getTravelsPointsByCodeDao(idTravel)

    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are removed with the view; this runs only
     * from onMapReady.
     */
    private fun listenerLiveData() {
        if (!mapReady) return
        viewModelTravels.let { mViewModel ->
            mViewModel.mTravelsInfoByCode.observe(viewLifecycleOwner) { mItem ->
                Utils().printLog("mTravelsInfoByCode: $mItem")
                // A non-empty route name becomes the title and is used to load zones; otherwise
                // the title is "Origin - Destiny".
                if (mItem.Route != "") {
                    binding.nameTravel.text = mItem.Route
                    mViewModel.getZones(mItem.Route)
                } else {
                    binding.nameTravel.text = "${mItem.Origin} - ${mItem.Destiny}"
                }
            }

            mViewModel.mListDataZones.observe(viewLifecycleOwner) { mListZones ->
                Utils().printLog("mListDataZones: $mListZones")
                // The polygon is drawn only when the first zone's name equals the text shown in
                // nameTravel, which the observer above sets to the route name.
                if (mListZones.isNotEmpty() && binding.nameTravel.text == mListZones[0].cpName)
                addPolylineRoute(mListZones[0].cpPolygonWtk)
            }


            mViewModel.mListTravelsPointsByCode.observe(viewLifecycleOwner) { mListItems ->
                Utils().printLog("mListTravelsPointsByCode: $mListItems")
                drawMarkersPointsRoute(mListItems)
            }

            mViewModel.mListDataPoints.observe(viewLifecycleOwner) { mListItem ->
                Utils().printLog("mListDataPoints: $mListItem")
                // Points of interest are replaced as a whole on each emission.
                for (marker in listMarkerInterestPoints){
                    marker.remove()
                }
                listMarkerInterestPoints.clear()
                for (point in mListItem) {
                        loadPointOfInterestMarkers(point)
                }
            }

            mViewModel.mTravelMobileByCode.observe(viewLifecycleOwner) { mItem ->
                Utils().printLog("mTravelMobileByCode: $mItem")
                mobileId = mItem.IDMobile
                // Requesting the trailer only after mobileId is set makes the later location
                // request carry both ids.
                viewModelTravels.getTravelsTrailerByCodeDao(idTravel)

            }

            mViewModel.mTravelTrailerByCode.observe(viewLifecycleOwner) { mItem ->
                Utils().printLog("mTravelTrailerByCode: $mItem")
                if (mItem != null) {
                    trailerID = mItem.IDTrailer
                }
                // Runs even when the item is null, then with trailerID unchanged from before.
                getDataMobileLocationCache()

            }

            mViewModel.mDataMobileDeviceDetail.observe(viewLifecycleOwner) { mItem ->
                Utils().printLog("mDataMobileDeviceDetail: $mItem")
                validateDataMobile(mItem)
            }


            mViewModel.levelZoom.observe(viewLifecycleOwner) {
                Utils().printLog("mLevelZoom: $it")

                // At zoom 14 or more, points are requested for the visible bounds; below it, all
                // point markers are removed.
                if (it >= 14.0f) {
                    if (!clickMarker) {
                        val latsLngsByZoom = Utils().getLatsLngsByZoom(mMap)
                        viewModelTravels.getPoints("", latsLngsByZoom)
                    } else {
                        clickMarker = false
                    }
                } else {
                    for (marker in listMarkerInterestPoints){
                        marker.remove()
                    }
                    listMarkerInterestPoints.clear()
                }

                // Refreshes vehicle locations so the combined-icon choice uses the new zoom.
                getDataMobileLocationCache()
            }
        }
    }


    /** Functions Map Travels Points**/

    private lateinit var mHandler: Handler
    private var mRunnable: Runnable? = null

    /**
     * The runnable reposts itself, so requests repeat every 5000 ms, the first one 5 s after
     * resume rather than at once.
     */
    private fun runRequestDataMobileSelectedDetail() {
        mRunnable = Runnable {
            getDataMobileLocationCache()
            mHandler.postDelayed(mRunnable!!, 5000L)
        }
        mHandler.postDelayed(mRunnable!!, 5000L)
    }

    private fun getDataMobileLocationCache() {
        viewModelTravels.getDataMobileLocationCache(
            mobileId, trailerID
        )
    }

    /**
     * Y is used as latitude and X as longitude, with null becoming 0.0; index i ties each
     * coordinate to its item in points.
     */
    private fun drawMarkersPointsRoute(points: List<Points>) {
        // Only the tracking lists are reset here; the new markers are then added to the map.
        listMarkerPointsTravel.clear()
        listLatLngPointsRoute.clear()

        points.forEach { point ->
            listLatLngPointsRoute.add(LatLng(point.Y?.toDouble() ?: 0.0, point.X?.toDouble() ?: 0.0))
        }

// Creamos el marcador en la posición especificada.
        listLatLngPointsRoute.forEachIndexed { i, it ->
            val markerOptions = MarkerOptions().position(it)
                .title(points[i].N)
                .flat(false)
                .icon(createCustomMarkerPointsTravels(i + 1, points[i].NX ?: false, points[i].S ?: 0))
            // Label i + 1 numbers the markers from 1, and N becomes both title and tag; null NX
            // and S become false and 0.
            markerPointTravel = mMap.addMarker(markerOptions)
            markerPointTravel!!.tag = points[i].N
            listMarkerPointsTravel.add(markerPointTravel!!)
        }
        if (listLatLngPointsRoute.isNotEmpty()) {
            Utils().printLog("listLatLngPointsRoute: $listLatLngPointsRoute")
// Programar la tarea después de 2 segundos (2000 milisegundos)
            Handler(Looper.getMainLooper()).postDelayed({
                // Fits the camera to the route with 100 px padding.
                Utils().updateCameraPosition(listLatLngPointsRoute, mMap, 100)
                println("Ejecutando tarea después de 2 segundos")
            }, 2000)
        }
    }

    /**
     * Parses the WKT into PolygonOptions and draws it with a blue 5 px border and a blue fill of
     * alpha 50 out of 255.
     */
    private fun addPolylineRoute(wkt: String) {
        val polygonOptions = Utils().parseWKTToPolygonOptions(wkt).apply {
            strokeColor(Color.BLUE)
            fillColor(Color.argb(50, 0, 0, 255)) // Azul semitransparente
            strokeWidth(5f)  // Grosor del borde del polígono
        }
        mMap.addPolygon(polygonOptions)
    }

    /**
     * Renders the custom_marker layout into a bitmap: background chosen by getBgPointTravel(nx,
     * s), text the consecutive number.
     */
    private fun createCustomMarkerPointsTravels(consecutive: Int, nx: Boolean, s: Int): BitmapDescriptor {
        val customMarkerView = layoutInflater.inflate(R.layout.custom_marker, null)
        val viewMarker = customMarkerView.findViewById<RelativeLayout>(R.id.viewMarker)
        viewMarker.setBackgroundResource(
            EditrackUtils.getBgPointTravel(nx, s)
        )
        val textViewMarker = customMarkerView.findViewById<TextView>(R.id.textViewMarker)
        textViewMarker.text = consecutive.toString()


// Mide y dibuja la vista personalizada en un mapa de bits
        customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Layout is needed before drawing so child views get positions; the measured size sets the
        // bitmap size.
        customMarkerView.layout(0, 0, customMarkerView.measuredWidth, customMarkerView.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            customMarkerView.measuredWidth, customMarkerView.measuredHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        customMarkerView.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }



    /**
     * Removing the callback ends the self-reposting loop; nulling mRunnable drops it until the
     * next resume.
     */
    private fun removeHandlers() {
        mRunnable?.let { mHandler.removeCallbacks(it) }
        mRunnable = null
    }

    /**
     * Picks the entries whose vehId matches mobileId or trailerID; with no match the
     * default-constructed object stays, and if both ids are equal the mobile branch wins.
     */
    private fun validateDataMobile(listDataMobile: ArrayList<DataMobileDeviceDetail>) {
        Utils().printLog("listDataMobile: $listDataMobile")
        Utils().printLog("mobileId: $mobileId")
        Utils().printLog("trailerID: $trailerID")
        if (listDataMobile.isNotEmpty()) {
            var dataMobile: DataMobileDeviceDetail? = DataMobileDeviceDetail()
            var dataTrailer: DataMobileDeviceDetail? = DataMobileDeviceDetail()
            for (item in listDataMobile) {
                when (item.vehId) {
                    mobileId.toString() -> {
                        dataMobile = item
                    }
                    trailerID.toString() -> {
                        dataTrailer = item
                    }
                }
            }
            Utils().printLog("dataMobile: $dataMobile")
            Utils().printLog("dataTrailer: $dataTrailer")
            if (dataMobile != null) {
                if (dataTrailer != null && dataTrailer.vehPlate != "") {
                    val distance = Utils().calculateDistance(
                        LatLng(dataMobile.latitude.toDouble(), dataMobile.longitude.toDouble()),
                        LatLng(dataTrailer.latitude.toDouble(), dataTrailer.longitude.toDouble())
                    )
                    Utils().printLog("distance: $distance")
                    // Example: zoom 15 and distance 80 combine, zoom 12 and distance 150 combine,
                    // zoom 12 and distance 250 stay separate, and any distance below zoom 10 stays
                    // separate.
                    iconsCombined = when {
                        zoomLevel >= 14f -> distance < 100f
                        zoomLevel < 14f && zoomLevel >= 10f -> distance < 200f
                        else -> false
                    }


                    if (iconsCombined) {
                        validateMarkerDevice(dataMobile, true)
                    } else {
                        validateMarkerDevice(dataMobile, false, dataTrailer)
                    }
                } else {
                    // A trailer with an empty plate, or none, always gets the single combined
                    // icon.
                    validateMarkerDevice(dataMobile, true)
                }
            }
        }
    }

    /**
     * Acts only for the entry whose vehId matches mobileId. Icons are chosen only when markers are
     * created; later calls just move the existing markers.
     */
    private fun validateMarkerDevice(
        mDataMobile: DataMobileDeviceDetail, isCombined: Boolean, mDataTrailer: DataMobileDeviceDetail? = null
    ) {
        if (mDataMobile.vehId == mobileId.toString()) {
            latLngDeviceNew = LatLng(mDataMobile.latitude.toDouble(), mDataMobile.longitude.toDouble())
            if (latLngDeviceOld.latitude == 0.0 && latLngDeviceOld.longitude == 0.0) {
                latLngDeviceOld = latLngDeviceNew
                Utils().printLog("validateMarkerDevice latLngDeviceOld = 0 latLngDeviceNew: $latLngDeviceNew")
                if (isCombined) {
                    Utils().printLog("validateMarkerDevice trailer")
                    createMarkerDevice(latLngDeviceNew, 0f, true, mDataMobile.vehPlate, R.drawable.icon_remolque_carroceria)
                } else {
                    Utils().printLog("validateMarkerDevice cabezote")
                    createMarkerDevice(latLngDeviceNew, 0f, true, mDataMobile.vehPlate, R.drawable.icon_tractocamion)
                    // The caller passes mDataTrailer whenever isCombined is false, so it is
                    // present here.
                    val latLngTrailer = LatLng(mDataTrailer!!.latitude.toDouble(), mDataTrailer.longitude.toDouble())
                    createMarkerTrailer(latLngTrailer, mDataTrailer.heading.toFloat(), false, mDataTrailer.vehPlate)
                }
            } else {
                Utils().printLog("validateMarkerDevice latLngDeviceOld: $latLngDeviceOld latLngDeviceNew: $latLngDeviceNew")
                if (!isCombined && mDataTrailer != null) {
                    // The trailer marker jumps straight to its new position, without animation.
                    markerTrailer?.position = LatLng(mDataTrailer.latitude.toDouble(), mDataTrailer.longitude.toDouble())
                }
                if (latLngDeviceNew != latLngDeviceOld) {
                    // The 5000 ms animation matches the polling interval, so each move ends near
                    // the time the next fix arrives.
                    Utils().transaction(markerDevice, latLngDeviceNew, 5000)
                    // The rotation is always 180, whatever the reported heading.
                    markerDevice.rotation = 0f + 180
                    latLngDeviceOld = latLngDeviceNew
                } else {
                    latLngDeviceOld = latLngDeviceNew
                }
            }
        }
    }

    /**
     * Draws icon_contendor at 40 dp square; if the fragment has no context the icon stays null and
     * the map uses its default marker.
     */
    private fun createMarkerTrailer(latLngTrailer: LatLng, rotation: Float, flat: Boolean, title: String?) {
        var icon: BitmapDescriptor? = null
        val size = context?.let { Utils().dp2Px(40, it) }
        val b: Bitmap? = if (size != null) {
            resources.getDrawable(R.drawable.icon_contendor)
                .toBitmap(size, size)
        } else {
            null
        }
        if (b != null) {
            icon = BitmapDescriptorFactory.fromBitmap(b)
        }

        markerTrailer = mMap.addMarker(
            MarkerOptions()
                .position(latLngTrailer)
                .title(title)
                .rotation(rotation + 180)
                .icon(icon)
                .anchor(0.5f, 0.5f)
                .flat(flat)
        )!!
    }

    /**
     * Same as createMarkerTrailer but with the given drawable, storing the result in markerDevice.
     */
    private fun createMarkerDevice(latLngDevice: LatLng, rotation: Float, flat: Boolean, title: String?, icon: Int) {
        Utils().printLog("createMarkerDevice $latLngDevice")
        var mIcon: BitmapDescriptor? = null

        val size =
            context?.let { Utils().dp2Px(40, it) }
        val b: Bitmap? = if (size != null) {
            resources.getDrawable(icon)
                .toBitmap(size, size)
        } else {
            null
        }
        if (b != null) {
            mIcon = BitmapDescriptorFactory.fromBitmap(b)
        }

            markerDevice = mMap.addMarker(
                MarkerOptions()
                    .position(latLngDevice)
                    .title(title)
                    .rotation(rotation + 180)
                    .icon(mIcon)
                    .anchor(0.5f, 0.5f)
                    .flat(flat)
            )!!
    }


    /**
     * (0,0) means no vehicle marker exists yet; latLngDeviceNew holds the last fix used by the
     * my-location button.
     */
    var latLngDeviceOld: LatLng = LatLng(0.0, 0.0)
    var latLngDeviceNew: LatLng = LatLng(0.0, 0.0)

    /**
     * Uses ic_stop at 40 dp unless cpType names an image stored under the VEH_IMG_PATH preference,
     * which then replaces it at the same size.
     */
    private fun loadPointOfInterestMarkers(mItem: DataPoints) {
        var iconPoint: BitmapDescriptor? = null

        val size =
            context?.let { Utils().dp2Px(40, it) }
        var b: Bitmap? = if (size != null) {
            resources.getDrawable(R.drawable.ic_stop)
                .toBitmap(size, size)
        } else {
            null
        }

        if (mItem.cpType.isNotEmpty()) {
            val imagePath = context?.let {
                ManagerPreferences().getString(it, "VEH_IMG_PATH", "")
            } ?: ""
            if (LocalImageManager().imageFileExist(imagePath, mItem.cpType)) {
                val bitmap = LocalImageManager().getBitmapFromStorage(imagePath, mItem.cpType)
                // With no context, size is null and b becomes null, so the marker gets the default
                // icon.
                b = size?.let { Bitmap.createScaledBitmap(bitmap!!, it, it, false) }
            }
        }
        if (b != null) {
            iconPoint = BitmapDescriptorFactory.fromBitmap(b)
        }
        val interestPoint = LatLng(mItem.cpLat.toDouble(), mItem.cpLng.toDouble())
        markerInterestPoint = mMap.addMarker(
            MarkerOptions()
                .position(interestPoint)
                .title(mItem.cpName)
                .icon(iconPoint)
                .anchor(0.5f, 0.5f)
        )!!
        // cpID is kept as the tag, and the marker is tracked so the next reload or a zoom below 14
        // can remove it.
        markerInterestPoint.tag = mItem.cpID
        listMarkerInterestPoints.add(markerInterestPoint)
    }

}
