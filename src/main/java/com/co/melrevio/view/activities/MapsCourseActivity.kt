/*
 * Shows one recorded vehicle journey on a Google map and can replay it point by point. onCreate
 * copies the journey record and its identifiers from the intent extras into the view model, asks
 * for the map asynchronously, and wires the buttons and LiveData observers. onMapReady then fills
 * the detail card and draws the route. The view model holds the state that outlives the activity
 * (history points in arrayDataHST, play/pause/stop flags, first-zoom and first-draw flags, the
 * saved camera), while this class only renders it. Replay events arrive through mAnimationStepPair
 * as a label plus an optional point index, and each drawing call first checks that the map is set.
 */
package com.co.melrevio.view.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityMapsCourseBinding
import com.co.melrevio.model.roomdao.DataHST
import com.co.melrevio.model.roomdao.JourneyByMobileID
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.MapsCourseViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

class MapsCourseActivity : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var binding: ActivityMapsCourseBinding
    private val debugTag = MapsCourseActivity::class.java.simpleName
    private val mapsCourseViewModel: MapsCourseViewModel by viewModels()
    /**
     * Stays null until onMapReady runs, so observers that fire earlier must skip drawing.
     */
    private var map: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapsCourseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mapsCourseViewModel.config()

        // get the course data from the intent extras
        intent.extras?.apply {
            // Each extra is forced with !!, so a missing key throws and the activity cannot open.
            mapsCourseViewModel.mobile = getParcelable<JourneyByMobileID>("JourneyByMobileID")!!
            mapsCourseViewModel.deviceId = getString("VEHICLE_ID_SELECT")!!
            mapsCourseViewModel.deviceIPlate = getString("VEHICLE_PLATE_MAP_JOURNEY_ACTIVITY")!!
            mapsCourseViewModel.nameCourse = getString("NameCourse")!!
            // get the markers of the origin and destination of the travel with the coordinates
            mapsCourseViewModel.latLngO = LatLng(mapsCourseViewModel.mobile.rhwLatOn.toDouble(), mapsCourseViewModel.mobile.rhwLngOn.toDouble())
            mapsCourseViewModel.latLngD = LatLng(mapsCourseViewModel.mobile.rhwLatOff.toDouble(), mapsCourseViewModel.mobile.rhwLngOff.toDouble())
            // get the date of the beginning and end of the travel
            mapsCourseViewModel.dateInit = mapsCourseViewModel.mobile.rhwDateOn
            mapsCourseViewModel.dateEnd = mapsCourseViewModel.mobile.rhwDateOff
        }

        // inspect and configure map
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady is called later on the main thread, so nothing can be drawn before then.
        mapFragment.getMapAsync(this)

        configPlayPauseButtons()
        setUIListeners()
        setLiveDataHandlers()
        // The result is set up front so that leaving by the system back action also returns code
        // 48, not only the on-screen back arrow.
        setResult(48)
        lifecycle.addObserver(ActivityObserver())
    }

    private fun setLiveDataHandlers() {
        // These first two observers only log; the drawing is driven by mAnimationStepPair below.
        mapsCourseViewModel.mHistoryIsLoaded.observe(this, { historyIsLoaded ->
            Utils().printLog("$debugTag, mHistoryIsLoaded = $historyIsLoaded, map = $map")
        })

        // keep track of marker inserted
        mapsCourseViewModel.mCurrentMarker.observe(this, { currentMarker ->
            Utils().printLog("$debugTag, mCurrentMarker = $currentMarker")
        })

        // The bottom padding keeps the map's visible area above the card: 300 dp when the card is
        // expanded, 100 dp when it is collapsed. map?. skips the padding if the map is not ready
        // yet, and onMapReady applies the same rule itself.
        mapsCourseViewModel.mExpandedBottomCard.observe(this, { expandedBottomCard ->
            run {
                if (expandedBottomCard) {
                    binding.viewData.visibility = View.VISIBLE
                    mapsCourseViewModel.isVisibleView = true
                    map?.setPadding(0, 0, 0, Utils().dp2Px(300, this))
                } else {
                    binding.viewData.visibility = View.GONE
                    mapsCourseViewModel.isVisibleView = false
                    map?.setPadding(0, 0, 0, Utils().dp2Px(100, this))
                }
            }
        })

        // pair.second is an index into arrayDataHST and is forced only for "STEP". Events that
        // arrive before the map is ready are dropped, but onMapReady redraws from the current
        // state.
        mapsCourseViewModel.mAnimationStepPair.observe(this, { pair ->
            Utils().printLog("$debugTag: mAnimationStepPair: string = ${pair.first.toString()}")
            // The play/pause icons are refreshed on every event because an event can mean the
            // replay stopped or ended.
            configPlayPauseButtons()
            if (map != null) {
                when (pair.first) {
                    "START" -> drawExtremeMarker(mapsCourseViewModel.latLngO, true)
                    "END" -> {
                        drawExtremeMarker(mapsCourseViewModel.latLngO, false)
                        // Clearing removes the step markers. Because the label is "END",
                        // addJourneyToMap then redraws only the points up to mCurrentMarker, plus
                        // both end markers.
                        map?.clear()
                        addJourneyToMap()
                        Utils().showCustomToast(getString(R.string.journey_finish_msg))
                    }
                    "STOP" -> addJourneyToMap()
                    "STEP" -> addMarkerAndMoveCamera(pair.second!!)
                }
            }
        })
    }

    /**
     * Play is shown whenever the replay is paused or stopped; pause is shown only while it runs.
     */
    private fun configPlayPauseButtons() {
        if (!mapsCourseViewModel.paused && !mapsCourseViewModel.stopped) {
            binding.imgMapPlay.visibility = View.GONE
            binding.imgMapPause.visibility = View.VISIBLE
        } else {
            binding.imgMapPlay.visibility = View.VISIBLE
            binding.imgMapPause.visibility = View.GONE
        }
    }

    /**
     * Does nothing without a map. The icon is chosen from the flag: a start icon when true, a
     * finish icon when false.
     */
    private fun drawExtremeMarker(latLng: LatLng, isStartMarker: Boolean) {
        if (map != null) {
            val descriptor = if (isStartMarker) {
                BitmapDescriptorFactory.fromResource(
                    R.drawable.ic_start
                )
            } else {
                BitmapDescriptorFactory.fromResource(
                    R.drawable.ic_finish
                )
            }

            map!!.addMarker(MarkerOptions().position(latLng).icon(descriptor))
        }
    }

    private fun setUIListeners() {
        binding.imgMapPlay.setOnClickListener {
            // After a stop, the old drawing is wiped so the replay starts on an empty map. A
            // paused replay keeps its markers and continues.
            if (mapsCourseViewModel.stopped) {
                map?.clear()
            }
            mapsCourseViewModel.markerPlay()
            configPlayPauseButtons()
        }
        binding.imgMapPause.setOnClickListener {
            mapsCourseViewModel.markerPause()
            configPlayPauseButtons()
        }
        binding.textNameCourse.setOnClickListener {
            mapsCourseViewModel.toggleBottomCardVisibility()
        }
        binding.backNavJourneySelect.setOnClickListener {
            setResult(48)
            finish()
        }
    }

    /**
     * Draws nothing unless the map exists and mIsAuthLoaded is exactly true; a null value counts
     * as not loaded.
     */
    private fun addJourneyToMap() {
        if ((map != null) && (mapsCourseViewModel.mIsAuthLoaded.value == true)) {
            // On the first draw, scroll and zoom stay off for 2000 ms while the camera fits the
            // route. After that, firstZoomDone lets onMapReady enable them at once when the
            // activity is recreated.
            if (!mapsCourseViewModel.firstZoomDone) {
                Handler(Looper.getMainLooper()).postDelayed({
                    Utils().printLog("$debugTag: addJourneyToMap: enabling gestures")
                    mapsCourseViewModel.firstZoomDone = true
                    configMapGestures()
                }, 2000)
            }
            // No event yet, or "STOP", draws the whole route. "START", "STEP" and "END" draw only
            // up to the current replay point.
            if (mapsCourseViewModel.mAnimationStepPair.value?.first == null) {
                addPartialJourneyToMap(false)
            } else if (mapsCourseViewModel.mAnimationStepPair.value?.first == "STOP") {
                addPartialJourneyToMap(false)
            } else {
                addPartialJourneyToMap(true)
            }
        }
    }

    /**
     * Example: with 10 points and mCurrentMarker = 3 in partial mode, arrows and the polyline
     * cover indices 0 to 3. The start and finish icons still mark the first and last of all 10
     * points. In partial mode mCurrentMarker must be set and be a valid index.
     */
    private fun addPartialJourneyToMap(isPartialJourney: Boolean) {
        if (mapsCourseViewModel.arrayDataHST.isEmpty()) {
            Utils().printLog("$debugTag: addPartialJourneyToMap: arrayDataHST is empty, nothing to draw")
            return
        }

        // Create the LatLngBounds object and add all the path points in the map to show the entire path
        val boundsDevice = LatLngBounds.Builder()
        var latlng: LatLng
        var media: DataHST
        var point: LatLng

        // The bounds always contain the origin, even if no loop point matches it.
        boundsDevice.include(mapsCourseViewModel.latLngO)

        val pathDevice = PolylineOptions().color(resources.getColor(R.color.bgMapPolylineColor, theme)).width(5f)

        val iMax = if (isPartialJourney) {
            // the numbers of icon must be equal to the last element of the currently drawn polyline
            mapsCourseViewModel.mCurrentMarker.value!!
        } else {
            // we draw the entire course
            mapsCourseViewModel.arrayDataHST.size - 1
        }
        // Each point gets a flat arrow rotated by its heading, so it turns with the map. The same
        // point also extends the bounds and the polyline.
        for (i in 0..iMax) {
            media = mapsCourseViewModel.arrayDataHST[i]
            latlng = LatLng(media.latitude.toDouble(), media.longitude.toDouble())

            map!!.addMarker(
                MarkerOptions()
                    .position(latlng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_location_arrow_top))
                    .rotation(media.heading.toFloat())
                    .flat(true)
            )

            boundsDevice.include(latlng)
            pathDevice.add(latlng)
        }

        // initial marker
        media = mapsCourseViewModel.arrayDataHST.first()
        point = LatLng(media.latitude.toDouble(), media.longitude.toDouble())
        drawExtremeMarker(point, true)

        // final marker
        media = mapsCourseViewModel.arrayDataHST.last()
        point = LatLng(media.latitude.toDouble(), media.longitude.toDouble())
        drawExtremeMarker(point, false)

        // add the path
        map!!.addPolyline(pathDevice)

        // zoom of the route
        if (mapsCourseViewModel.journeyWasDrawn) {
            // move the camera to the last view the user had before rotation or destruction of activity
            if (mapsCourseViewModel.cameraPosition != null) {
                // A later redraw, after recreation or a stop/end, jumps straight to the camera
                // saved in onDestroy so the user's view is kept.
                map!!.moveCamera(CameraUpdateFactory.newCameraPosition(mapsCourseViewModel.cameraPosition!!))
            } else {
                // With nothing saved, the view jumps to fit the drawn points with a 100-pixel
                // margin.
                map!!.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsDevice.build(), 100))
            }
        } else {
            // Only the first drawing is animated; setting journeyWasDrawn makes every later redraw
            // jump instead.
            map!!.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsDevice.build(), 100))
            mapsCourseViewModel.journeyWasDrawn = true
        }
    }

    /**
     * Both gestures follow firstZoomDone, so they stay off on a first launch until the delayed
     * handler in addJourneyToMap turns them on.
     */
    private fun configMapGestures() {
        map!!.uiSettings.isScrollGesturesEnabled = mapsCourseViewModel.firstZoomDone
        map!!.uiSettings.isZoomGesturesEnabled = mapsCourseViewModel.firstZoomDone
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen as the app-wide current activity each time it comes to the
        // foreground.
        AppSpace.instanceApp.currentActivity = this
    }

    override fun onDestroy() {
        super.onDestroy()
        if (map != null) {
            // The camera is saved into the view model, which survives a rotation, so
            // addPartialJourneyToMap can restore it after the activity is rebuilt.
            mapsCourseViewModel.cameraPosition = map!!.cameraPosition
            Utils().printLog("$debugTag: onDestroy: cameraPosition = ${mapsCourseViewModel.cameraPosition}")
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // map must be assigned first, because configMapGestures and addJourneyToMap both
        // dereference it.
        map = googleMap

        // Configurar gestos del mapa
        configMapGestures()

        binding.textNameCourse.text = mapsCourseViewModel.deviceIPlate
        binding.tittleJourney.text = getString(R.string.title_journey) + " " + mapsCourseViewModel.nameCourse
        binding.textIdCourse.text = mapsCourseViewModel.nameCourse
        binding.textDateInit.text = mapsCourseViewModel.mobile.rhwDateOn
        binding.textDateFinish.text = mapsCourseViewModel.mobile.rhwDateOff
        binding.textAddressInit.text = mapsCourseViewModel.mobile.rhwLocationOn
        binding.textAddressFinish.text = mapsCourseViewModel.mobile.rhwLocationOff
        binding.sensorsLayout.textSpeedAverage.text = mapsCourseViewModel.mobile.rhwAverageSpeed
        binding.sensorsLayout.textFuelConsumption.text = mapsCourseViewModel.mobile.rhwFuelConsumption
        binding.sensorsLayout.textSpeedingMax.text = mapsCourseViewModel.mobile.rhwMaxSpeed
        binding.sensorsLayout.textTimeIdle.text = "${mapsCourseViewModel.mobile.rhwTimeIdle} min"
        binding.sensorsLayout.textHourWork.text = mapsCourseViewModel.mobile.rhwTimeStr
        // Divides by 1000 and keeps two decimals, so 12345 gives "12.35". format uses the default
        // locale, so the decimal mark can be a comma.
        val distancia = "%.2f".format(mapsCourseViewModel.mobile.rhwDistance.toFloat() / 1000)
        binding.sensorsLayout.textDistance.text = "$distancia km"
        binding.sensorsLayout.textHardBraking.text = mapsCourseViewModel.mobile.rhwBraking
        binding.sensorsLayout.textSpeeding.text = mapsCourseViewModel.mobile.rhwExcVel
        binding.sensorsLayout.textAbruptAccelerated.text = mapsCourseViewModel.mobile.rhwAcelerated

        map!!.mapType = GoogleMap.MAP_TYPE_NORMAL

        // Repeats the padding rule of the card observer, which may have fired while map was still
        // null.
        val bottomPadding = if (mapsCourseViewModel.mExpandedBottomCard.value == true) 300 else 100
        map!!.setPadding(0, 0, 0, Utils().dp2Px(bottomPadding, this))

        addJourneyToMap()
    }

    /**
     * numMarker must be a valid index into arrayDataHST; otherwise the lookup throws before the
     * map check.
     */
    private fun addMarkerAndMoveCamera(numMarker: Int) {
        var latLng: LatLng
        val mediaHST = mapsCourseViewModel.arrayDataHST[numMarker]
        // parse data from HST model
        val lat = mediaHST.latitude.toDouble()
        val lng = mediaHST.longitude.toDouble()
        latLng = LatLng(lat, lng)
        // get the view angle
        val heading = mediaHST.heading.toFloat()

        if (map != null) {
            map!!.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icons_location_arrow_top))
                    .rotation(heading)
                    .flat(true)
            )
            // follow the new marker, keeping the current zoom and bearing
            val currentPosition: CameraPosition =
                CameraPosition.Builder().target(latLng).zoom(map!!.cameraPosition.zoom)
                    .bearing(map!!.cameraPosition.bearing).build()

            // Only the target changes; zoom and bearing are copied from the current camera, and
            // moveCamera jumps without animation so the view keeps up with each step.
            map!!.moveCamera(CameraUpdateFactory.newCameraPosition(currentPosition))
        }
    }
}
