// Stands in for a Google Play services map (the renderer behind com.google.android.gms.maps.GoogleMap): records what the app draws and sets, and lets tests act as the user.
package host

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.ILocationSourceDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.FeatureLayerOptions
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.VisibleRegion
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh
import com.google.android.gms.maps.internal.zzad as InfoWindowClickListener
import com.google.android.gms.maps.internal.zzaf as InfoWindowCloseListener
import com.google.android.gms.maps.internal.zzan as MapClickListener
import com.google.android.gms.maps.internal.zzap as MapLoadedCallback
import com.google.android.gms.maps.internal.zzar as MapLongClickListener
import com.google.android.gms.maps.internal.zzav as MarkerClickListener
import com.google.android.gms.maps.internal.zzaz as MyLocationButtonClickListener
import com.google.android.gms.maps.internal.zzbd as MyLocationClickListener
import com.google.android.gms.maps.internal.zzbh as PolygonClickListener
import com.google.android.gms.maps.internal.zzbj as PolylineClickListener
import com.google.android.gms.maps.internal.zzd as CancelableCallback
import com.google.android.gms.maps.internal.zzi as InfoWindowAdapter
import com.google.android.gms.maps.internal.zzn as CameraChangeListener
import com.google.android.gms.maps.internal.zzp as CameraIdleListener
import com.google.android.gms.maps.internal.zzt as CameraMoveListener
import com.google.android.gms.maps.internal.zzv as CameraMoveStartedListener
import com.google.android.gms.maps.internal.zzx as CircleClickListener

/**
 * One map as the app set it up, read by tests: [markers], [polylines], [polygons], [circles], the [camera]
 * (with [cameraTarget], [zoom] and every move in [cameraMoves]), [mapType], [trafficEnabled], [style],
 * [myLocationEnabled], [padding], [uiSettings] and the [listeners] the app set (by name: "mapClick",
 * "mapLongClick", "markerClick", "infoWindowClick", "cameraIdle", "cameraMove", "cameraMoveStarted", ...).
 * The user's acts: [clickMarker], [clickInfoWindow], [clickMap], [longClickMap], [clickCircle],
 * [clickPolyline], [clickPolygon], [moveCameraByGesture], [clickMyLocationButton], [clickMyLocation], [cameraIdle].
 * Camera moves by the app take effect at once; their listeners run when the main looper next runs, as
 * on a device.
 */
class HostMap internal constructor(val context: Context, options: GoogleMapOptions?) {
    /** One camera move: the CameraUpdateFactory call (or "gesture", "marker click"), the camera it led to, animated or not. */
    data class CameraMove(val update: String, val position: CameraPosition, val animated: Boolean)

    internal var view: View? = null
    private val markerList = mutableListOf<HostMarker>()
    private val polylineList = mutableListOf<HostPolyline>()
    private val polygonList = mutableListOf<HostPolygon>()
    private val circleList = mutableListOf<HostCircle>()
    private val listenerMap = linkedMapOf<String, Any>()
    private var minZoomPreference: Float? = options?.minZoomPreference
    private var maxZoomPreference: Float? = options?.maxZoomPreference
    private var boundsForCameraTarget: LatLngBounds? = options?.latLngBoundsForCameraTarget

    var camera: CameraPosition = options?.camera ?: CameraPosition(LatLng(0.0, 0.0), MIN_ZOOM, 0f, 0f); private set
    val cameraTarget: LatLng get() = camera.target
    val zoom: Float get() = camera.zoom
    val cameraMoves = mutableListOf<CameraMove>()
    var mapType = options?.mapType?.takeIf { it >= 0 } ?: GoogleMap.MAP_TYPE_NORMAL; private set
    var trafficEnabled = false; private set
    var myLocationEnabled = false; private set
    var buildingsEnabled = true; private set
    var indoorEnabled = true; private set
    var style: MapStyleOptions? = null; private set
    var mapColorScheme = options?.mapColorScheme ?: 0; private set
    var padding = listOf(0, 0, 0, 0); private set
    var contentDescription: String? = null; private set
    var locationSource: ILocationSourceDelegate? = null; private set
    /** How many times the app cleared the map. */
    var clears = 0; private set
    val uiSettings = HostUiSettings(options)
    val listeners: Map<String, Any> get() = listenerMap

    fun markers(includeRemoved: Boolean = false) = markerList.filter { includeRemoved || !it.removed }
    fun polylines(includeRemoved: Boolean = false) = polylineList.filter { includeRemoved || !it.removed }
    fun polygons(includeRemoved: Boolean = false) = polygonList.filter { includeRemoved || !it.removed }
    fun circles(includeRemoved: Boolean = false) = circleList.filter { includeRemoved || !it.removed }

    /** The map view's size in pixels (1080 x 1920 until it is laid out). */
    val width: Int get() = view?.width?.takeIf { it > 0 } ?: 1080
    val height: Int get() = view?.height?.takeIf { it > 0 } ?: 1920

    init { maps += this }

    // ---- the user's acts ----

    /** Taps a marker: the app's marker click listener, else the default (info window opens, camera centres on it). */
    fun clickMarker(marker: HostMarker): Boolean {
        val consumed = listener<MarkerClickListener>("markerClick")?.zzb(marker.delegate) ?: false
        if (!consumed) {
            if (marker.title != null) openInfoWindow(marker)
            move(HostCameraUpdate("marker click") { CameraPosition(marker.position, it.zoom, it.camera.tilt, it.camera.bearing) }, true, null)
        }
        return consumed
    }

    fun clickInfoWindow(marker: HostMarker) = listener<InfoWindowClickListener>("infoWindowClick")?.zzb(marker.delegate)

    /** Taps the map away from markers: the open info window closes, then the app's map click listener runs. */
    fun clickMap(at: LatLng = cameraTarget) {
        markerList.filter { it.infoWindowShown }.forEach { closeInfoWindow(it) }
        listener<MapClickListener>("mapClick")?.zzb(at)
    }

    fun longClickMap(at: LatLng = cameraTarget) = listener<MapLongClickListener>("mapLongClick")?.zzb(at)
    fun clickCircle(circle: HostCircle) = listener<CircleClickListener>("circleClick")?.zzb(circle.delegate)
    fun clickPolyline(polyline: HostPolyline) = listener<PolylineClickListener>("polylineClick")?.zzb(polyline.delegate)
    fun clickPolygon(polygon: HostPolygon) = listener<PolygonClickListener>("polygonClick")?.zzb(polygon.delegate)

    /** The user drags/pinches the map to [target] and [zoom]: move started (REASON_GESTURE), move, idle. */
    fun moveCameraByGesture(target: LatLng, zoom: Float = this.zoom) {
        camera = clamp(CameraPosition(target, zoom, camera.tilt, camera.bearing))
        cameraMoves += CameraMove("gesture", camera, true)
        cameraMoved(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE, null)
    }

    /** The camera stops moving: the app's camera idle listener runs (the map's own moves post it too). */
    fun cameraIdle() = listener<CameraIdleListener>("cameraIdle")?.zzb()

    /** Taps the my-location button: the app's listener, else the camera moves to the user's location. */
    fun clickMyLocationButton(): Boolean {
        val consumed = listener<MyLocationButtonClickListener>("myLocationButtonClick")?.zzb() ?: false
        val here = myLocation()
        if (!consumed && here != null) {
            move(HostCameraUpdate("my location button") { CameraPosition(LatLng(here.latitude, here.longitude), it.zoom, 0f, 0f) }, true, null)
        }
        return consumed
    }

    /** Taps the blue my-location dot. */
    fun clickMyLocation() = myLocation()?.let { listener<MyLocationClickListener>("myLocationClick")?.zzb(it) }

    // ---- the renderer ----

    @Suppress("UNCHECKED_CAST")
    private fun <T> listener(name: String) = listenerMap[name] as T?
    private fun listen(name: String, l: Any?) { if (l == null) listenerMap.remove(name) else listenerMap[name] = l }
    /**
     * The location always comes from the fused provider's last known fix, even after the app set a
     * location source, which the real map would use instead.
     */
    private fun myLocation(): Location? = if (myLocationEnabled) ShadowFusedLocationProviderClient.lastKnown(context) else null

    internal fun openInfoWindow(marker: HostMarker) {
        if (!marker.visible) return
        markerList.filter { it !== marker && it.infoWindowShown }.forEach { closeInfoWindow(it) }
        val adapter = listener<InfoWindowAdapter>("infoWindowAdapter")
        marker.infoWindow = adapter?.let { a ->
            ObjectWrapper.unwrap<View?>(a.zzc(marker.delegate)) ?: ObjectWrapper.unwrap<View?>(a.zzb(marker.delegate))
        }
        marker.infoWindowShown = true
    }

    internal fun closeInfoWindow(marker: HostMarker) {
        if (!marker.infoWindowShown) return
        marker.infoWindowShown = false
        marker.infoWindow = null
        listener<InfoWindowCloseListener>("infoWindowClose")?.zzb(marker.delegate)
    }

    private fun move(update: HostCameraUpdate, animated: Boolean, callback: CancelableCallback?) {
        // The camera jumps to its end position at once even when animated, so getCameraPosition
        // never reports the in-between positions a real animation passes through.
        camera = clamp(update.apply(this))
        cameraMoves += CameraMove(update.description, camera, animated)
        // Every move here reports REASON_DEVELOPER_ANIMATION, including marker clicks and the
        // my-location button, for which the real map reports REASON_API_ANIMATION; the move
        // listener also fires once, not on every frame.
        HostMapsRenderer.post { cameraMoved(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback) }
    }

    private fun cameraMoved(reason: Int, callback: CancelableCallback?) {
        listener<CameraMoveStartedListener>("cameraMoveStarted")?.zzb(reason)
        listener<CameraMoveListener>("cameraMove")?.zzb()
        listener<CameraChangeListener>("cameraChange")?.zzb(camera)
        callback?.zzc() // onFinish
        listener<CameraIdleListener>("cameraIdle")?.zzb()
    }

    private fun clamp(p: CameraPosition): CameraPosition {
        val zoom = p.zoom.coerceIn(max(MIN_ZOOM, minZoomPreference ?: MIN_ZOOM), min(MAX_ZOOM, maxZoomPreference ?: MAX_ZOOM))
        val b = boundsForCameraTarget
        val target = if (b == null || b.contains(p.target)) p.target
            else LatLng(p.target.latitude.coerceIn(b.southwest.latitude, b.northeast.latitude), p.target.longitude.coerceIn(b.southwest.longitude, b.northeast.longitude))
        return CameraPosition(target, zoom, p.tilt, p.bearing)
    }

    // Web Mercator at 256 px a tile: world coordinates in [0, 1].
    private val scale get() = 256.0 * 2.0.pow(camera.zoom.toDouble())

    /**
     * This projection ignores tilt, bearing and the map padding, all of which shift screen
     * positions on a real map.
     */
    internal fun toScreen(p: LatLng) = Point(
        ((wx(p.longitude) - wx(cameraTarget.longitude)) * scale + width / 2.0).toInt(),
        ((wy(p.latitude) - wy(cameraTarget.latitude)) * scale + height / 2.0).toInt()
    )

    internal fun fromScreen(x: Float, y: Float) = LatLng(
        lat(wy(cameraTarget.latitude) + (y - height / 2.0) / scale),
        lng(wx(cameraTarget.longitude) + (x - width / 2.0) / scale)
    )

    internal fun visibleRegion(): VisibleRegion {
        val nearLeft = fromScreen(0f, height.toFloat())
        val nearRight = fromScreen(width.toFloat(), height.toFloat())
        val farLeft = fromScreen(0f, 0f)
        val farRight = fromScreen(width.toFloat(), 0f)
        return VisibleRegion(nearLeft, nearRight, farLeft, farRight, LatLngBounds(nearLeft, farRight))
    }

    /** The camera that shows [b] inside a [w] x [h] view less [padding] on each side. */
    internal fun fit(b: LatLngBounds, w: Int, h: Int, padding: Int): CameraPosition {
        val dx = (wx(b.northeast.longitude) - wx(b.southwest.longitude)).let { if (it < 0) it + 1 else it }
        val dy = wy(b.southwest.latitude) - wy(b.northeast.latitude)
        val zoom = min(
            if (dx > 0) log2(max(1, w - 2 * padding) / (256 * dx)) else MAX_ZOOM.toDouble(),
            if (dy > 0) log2(max(1, h - 2 * padding) / (256 * dy)) else MAX_ZOOM.toDouble()
        )
        val center = LatLng(lat((wy(b.northeast.latitude) + wy(b.southwest.latitude)) / 2), b.center.longitude)
        return CameraPosition(center, zoom.toFloat(), 0f, camera.bearing)
    }

    /** What the SDK's GoogleMap calls. */
    internal val delegate: IGoogleMapDelegate = Delegate()

    private inner class Delegate : HostMapDelegateBase() {
        override fun asBinder(): IBinder? = null
        // The zoom limits are fixed here; on the real map the maximum varies with the map type and
        // the place shown.
        override fun getMaxZoomLevel() = MAX_ZOOM
        override fun getMinZoomLevel() = MIN_ZOOM
        override fun getMapColorScheme() = this@HostMap.mapColorScheme
        override fun getMapType() = this@HostMap.mapType
        override fun myLocationOrNull() = myLocation()
        override fun getProjection(): IProjectionDelegate = this@HostMap.projection
        override fun getUiSettings(): IUiSettingsDelegate = this@HostMap.uiSettings.delegate
        override fun getCameraPosition() = camera
        override fun animateCamera(u: IObjectWrapper) = move(ObjectWrapper.unwrap(u), true, null)
        override fun animateCameraWithCallback(u: IObjectWrapper, cb: CancelableCallback?) = move(ObjectWrapper.unwrap(u), true, cb)
        // The duration is ignored here; the real map spreads the move over that many milliseconds.
        override fun animateCameraWithDurationAndCallback(u: IObjectWrapper, ms: Int, cb: CancelableCallback?) = move(ObjectWrapper.unwrap(u), true, cb)
        override fun moveCamera(u: IObjectWrapper) = move(ObjectWrapper.unwrap(u), false, null)
        override fun clear() {
            clears++
            markerList.forEach { it.delegate.zzo() }
            polylineList.forEach { it.delegate.zzp() }
            polygonList.forEach { it.delegate.zzo() }
            circleList.forEach { it.delegate.zzn() }
        }
        override fun onCreate(b: Bundle) {}
        override fun onDestroy() {}
        override fun onEnterAmbient(b: Bundle) {}
        override fun onExitAmbient() {}
        override fun onLowMemory() {}
        override fun onPause() {}
        override fun onResume() {}
        override fun onSaveInstanceState(b: Bundle) {}
        override fun onStart() {}
        override fun onStop() {}
        override fun resetMinMaxZoomPreference() { minZoomPreference = null; maxZoomPreference = null }
        override fun setBuildingsEnabled(b: Boolean) { buildingsEnabled = b }
        override fun setContentDescription(s: String?) { contentDescription = s }
        override fun setLatLngBoundsForCameraTarget(b: LatLngBounds?) { boundsForCameraTarget = b }
        override fun setLocationSource(s: ILocationSourceDelegate?) { locationSource = s }
        override fun setMapColorScheme(s: Int) { this@HostMap.mapColorScheme = s }
        override fun setMapType(t: Int) { this@HostMap.mapType = t }
        override fun setMaxZoomPreference(z: Float) { maxZoomPreference = z }
        override fun setMinZoomPreference(z: Float) { minZoomPreference = z }
        override fun setMyLocationEnabled(b: Boolean) {
            // As the renderer does: the my-location layer needs a location permission.
            if (b && listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .none { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
                throw SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION")
            }
            myLocationEnabled = b
        }
        override fun setPadding(l: Int, t: Int, r: Int, b: Int) { padding = listOf(l, t, r, b) }
        override fun setTrafficEnabled(b: Boolean) { trafficEnabled = b }
        override fun setWatermarkEnabled(b: Boolean) {}
        // Does nothing here, so a pending move still runs and its callback is never told it was
        // cancelled, as the real map would do.
        override fun stopAnimation() {}
        override fun isBuildingsEnabled() = buildingsEnabled
        override fun isIndoorEnabled() = indoorEnabled
        override fun isMyLocationEnabled() = myLocationEnabled
        override fun isTrafficEnabled() = trafficEnabled
        override fun setIndoorEnabled(b: Boolean): Boolean { indoorEnabled = b; return true }
        // Always reports success without reading the style; the real map returns false when the
        // style has problems, such as JSON it cannot parse.
        override fun setMapStyle(s: MapStyleOptions?): Boolean { style = s; return true }
        override fun useViewLifecycleWhenInFragment() = false
        override fun addCircle(o: CircleOptions) = HostCircle(o, "ci${circleList.size}").also { circleList += it }.delegate
        override fun addMarker(o: MarkerOptions) = HostMarker(this@HostMap, o, "m${markerList.size}").also { markerList += it }.delegate
        override fun addPolygon(o: PolygonOptions) = HostPolygon(o, "pg${polygonList.size}").also { polygonList += it }.delegate
        override fun addPolyline(o: PolylineOptions) = HostPolyline(o, "pl${polylineList.size}").also { polylineList += it }.delegate
        // Feature layers, ground overlays, tile overlays and map capabilities throw here, where
        // the real map supports them.
        override fun getFeatureLayer(o: FeatureLayerOptions?) = unsupported("feature layers")
        override fun addGroundOverlay(o: GroundOverlayOptions?) = unsupported("ground overlays")
        override fun addTileOverlay(o: TileOverlayOptions?) = unsupported("tile overlays")
        override fun getFocusedBuilding() = null
        override fun getMapCapabilities() = unsupported("map capabilities")
        override fun addOnMapCapabilitiesChangedListener(l: com.google.android.gms.maps.internal.zzal?) = listen("mapCapabilitiesChanged", l)
        override fun removeOnMapCapabilitiesChangedListener(l: com.google.android.gms.maps.internal.zzal?) = listen("mapCapabilitiesChanged", null)
        override fun getMapAsync(cb: com.google.android.gms.maps.internal.zzat) { HostMapsRenderer.post { cb.zzb(this) } }
        override fun setInfoWindowAdapter(a: InfoWindowAdapter?) = listen("infoWindowAdapter", a)
        override fun setOnCameraChangeListener(l: CameraChangeListener?) = listen("cameraChange", l)
        override fun setOnCameraIdleListener(l: CameraIdleListener?) = listen("cameraIdle", l)
        override fun setOnCameraMoveCanceledListener(l: com.google.android.gms.maps.internal.zzr?) = listen("cameraMoveCanceled", l)
        override fun setOnCameraMoveListener(l: CameraMoveListener?) = listen("cameraMove", l)
        override fun setOnCameraMoveStartedListener(l: CameraMoveStartedListener?) = listen("cameraMoveStarted", l)
        override fun setOnCircleClickListener(l: CircleClickListener?) = listen("circleClick", l)
        override fun setOnGroundOverlayClickListener(l: com.google.android.gms.maps.internal.zzz?) = listen("groundOverlayClick", l)
        override fun setOnIndoorStateChangeListener(l: com.google.android.gms.maps.internal.zzab?) = listen("indoorStateChange", l)
        override fun setOnInfoWindowClickListener(l: InfoWindowClickListener?) = listen("infoWindowClick", l)
        override fun setOnInfoWindowCloseListener(l: InfoWindowCloseListener?) = listen("infoWindowClose", l)
        override fun setOnInfoWindowLongClickListener(l: com.google.android.gms.maps.internal.zzah?) = listen("infoWindowLongClick", l)
        override fun setOnMapClickListener(l: MapClickListener?) = listen("mapClick", l)
        override fun setOnMapLoadedCallback(cb: MapLoadedCallback?) {
            listen("mapLoaded", cb)
            if (cb != null) HostMapsRenderer.post { cb.zzb() } // the tiles are "loaded" at once
        }
        override fun setOnMapLongClickListener(l: MapLongClickListener?) = listen("mapLongClick", l)
        override fun setOnMarkerClickListener(l: MarkerClickListener?) = listen("markerClick", l)
        override fun setOnMarkerDragListener(l: com.google.android.gms.maps.internal.zzax?) = listen("markerDrag", l)
        override fun setOnMyLocationButtonClickListener(l: MyLocationButtonClickListener?) = listen("myLocationButtonClick", l)
        override fun setOnMyLocationChangeListener(l: com.google.android.gms.maps.internal.zzbb?) = listen("myLocationChange", l)
        override fun setOnMyLocationClickListener(l: MyLocationClickListener?) = listen("myLocationClick", l)
        override fun setOnPoiClickListener(l: com.google.android.gms.maps.internal.zzbf?) = listen("poiClick", l)
        override fun setOnPolygonClickListener(l: PolygonClickListener?) = listen("polygonClick", l)
        override fun setOnPolylineClickListener(l: PolylineClickListener?) = listen("polylineClick", l)
        // The snapshot callback is never called here, while the real map hands it a bitmap of the
        // map.
        override fun snapshot(cb: com.google.android.gms.maps.internal.zzbw?, bitmap: IObjectWrapper?) {}
        override fun snapshotForTest(cb: com.google.android.gms.maps.internal.zzbw?) {}
    }

    private val projection = object : IProjectionDelegate {
        override fun asBinder(): IBinder? = null
        override fun toScreenLocation(p: LatLng): IObjectWrapper = ObjectWrapper.wrap(toScreen(p))
        override fun toScreenLocationWithAltitude(p: LatLng, altitude: Float): IObjectWrapper = ObjectWrapper.wrap(toScreen(p))
        override fun fromScreenLocation(w: IObjectWrapper): LatLng = ObjectWrapper.unwrap<Point>(w).let { fromScreen(it.x.toFloat(), it.y.toFloat()) }
        override fun getVisibleRegion() = visibleRegion()
    }

    override fun toString() = "HostMap(type $mapType, camera $cameraTarget z$zoom, ${markers().size} markers)"

    companion object {
        const val MIN_ZOOM = 2f
        const val MAX_ZOOM = 21f
        private val maps = mutableListOf<HostMap>()

        /** Every map made since the test began, oldest first. */
        val all: List<HostMap> get() = maps.toList()
        /** The map made last. */
        val current: HostMap get() = maps.lastOrNull() ?: throw IllegalStateException("no map has been made")

        /** The map shown in [view] or a view inside it. */
        fun of(view: View): HostMap = find(view) ?: throw IllegalStateException("no map in $view")
        fun of(fragment: Fragment): HostMap = of(fragment.requireView())
        fun of(activity: Activity): HostMap = of(activity.window.decorView)
        /** The map behind the app's [GoogleMap]. */
        fun of(map: GoogleMap): HostMap {
            val field = GoogleMap::class.java.declaredFields.first { it.type == IGoogleMapDelegate::class.java }.apply { isAccessible = true }
            val d = field.get(map)
            return maps.first { it.delegate === d }
        }

        /** Forgets the maps of the test before (AppTest calls it). */
        fun reset() = maps.clear()

        private fun find(v: View): HostMap? = when (v) {
            is HostMapView -> v.map
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }

        private fun unsupported(what: String): Nothing = throw UnsupportedOperationException("$what: not drawn by the host map stand-in")
        private fun wx(lng: Double) = (lng + 180) / 360
        private fun wy(lat: Double): Double {
            val s = sin(Math.toRadians(lat.coerceIn(-85.05112878, 85.05112878)))
            return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
        }
        private fun lng(x: Double) = ((x * 360 - 180) % 360 + 540) % 360 - 180
        private fun lat(y: Double) = Math.toDegrees(atan(sinh(PI * (1 - 2 * y.coerceIn(0.0, 1.0)))))
    }
}

/** The map's UI settings (compass, my-location button, zoom controls, gestures, toolbar). */
class HostUiSettings internal constructor(o: GoogleMapOptions?) {
    var compassEnabled = o?.compassEnabled ?: true; private set
    var myLocationButtonEnabled = true; private set
    var zoomControlsEnabled = o?.zoomControlsEnabled ?: false; private set
    var mapToolbarEnabled = o?.mapToolbarEnabled ?: true; private set
    var indoorLevelPickerEnabled = true; private set
    var rotateGesturesEnabled = o?.rotateGesturesEnabled ?: true; private set
    var scrollGesturesEnabled = o?.scrollGesturesEnabled ?: true; private set
    var scrollGesturesEnabledDuringRotateOrZoom = o?.scrollGesturesEnabledDuringRotateOrZoom ?: true; private set
    var tiltGesturesEnabled = o?.tiltGesturesEnabled ?: true; private set
    var zoomGesturesEnabled = o?.zoomGesturesEnabled ?: true; private set

    internal val delegate: IUiSettingsDelegate = object : IUiSettingsDelegate {
        override fun asBinder(): IBinder? = null
        override fun setAllGesturesEnabled(b: Boolean) {
            rotateGesturesEnabled = b; scrollGesturesEnabled = b; tiltGesturesEnabled = b; zoomGesturesEnabled = b
        }
        override fun setCompassEnabled(b: Boolean) { compassEnabled = b }
        override fun setIndoorLevelPickerEnabled(b: Boolean) { indoorLevelPickerEnabled = b }
        override fun setMapToolbarEnabled(b: Boolean) { mapToolbarEnabled = b }
        override fun setMyLocationButtonEnabled(b: Boolean) { myLocationButtonEnabled = b }
        override fun setRotateGesturesEnabled(b: Boolean) { rotateGesturesEnabled = b }
        override fun setScrollGesturesEnabled(b: Boolean) { scrollGesturesEnabled = b }
        override fun setScrollGesturesEnabledDuringRotateOrZoom(b: Boolean) { scrollGesturesEnabledDuringRotateOrZoom = b }
        override fun setTiltGesturesEnabled(b: Boolean) { tiltGesturesEnabled = b }
        override fun setZoomControlsEnabled(b: Boolean) { zoomControlsEnabled = b }
        override fun setZoomGesturesEnabled(b: Boolean) { zoomGesturesEnabled = b }
        override fun isCompassEnabled() = compassEnabled
        override fun isIndoorLevelPickerEnabled() = indoorLevelPickerEnabled
        override fun isMapToolbarEnabled() = mapToolbarEnabled
        override fun isMyLocationButtonEnabled() = myLocationButtonEnabled
        override fun isRotateGesturesEnabled() = rotateGesturesEnabled
        override fun isScrollGesturesEnabled() = scrollGesturesEnabled
        override fun isScrollGesturesEnabledDuringRotateOrZoom() = scrollGesturesEnabledDuringRotateOrZoom
        override fun isTiltGesturesEnabled() = tiltGesturesEnabled
        override fun isZoomControlsEnabled() = zoomControlsEnabled
        override fun isZoomGesturesEnabled() = zoomGesturesEnabled
    }
}
