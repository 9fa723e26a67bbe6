// Stands in for the Google Play services map renderer (the remote creator behind SupportMapFragment, MapView, MapsInitializer, CameraUpdateFactory and BitmapDescriptorFactory).
package host

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzk
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.StreetViewPanoramaOptions
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IMapFragmentDelegate
import com.google.android.gms.maps.internal.IMapViewDelegate
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.internal.zzcb
import com.google.android.gms.maps.internal.zzf
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PinConfig

/** The renderer the SDK loads (see ShadowMapsLoader): each map fragment or map view gets its own [HostMap]. */
object HostMapsRenderer : zzf {
    /** Runs [r] when the main looper next runs, as the renderer answers on the main thread. */
    internal fun post(r: () -> Unit) = Handler(Looper.getMainLooper()).post(r)

    override fun asBinder(): IBinder? = null
    override fun zzd(): Int = 2 // the "latest" renderer
    override fun zze(): ICameraUpdateFactoryDelegate = HostCameraUpdates
    override fun zzf(activity: IObjectWrapper): IMapFragmentDelegate = HostMapFragmentDelegate(ObjectWrapper.unwrap(activity))
    override fun zzg(context: IObjectWrapper, options: GoogleMapOptions?): IMapViewDelegate =
        HostMapViewDelegate(ObjectWrapper.unwrap(context), options)
    /**
     * Asking for a Street View panorama throws in this stub, unlike Google Maps, which gives a
     * working Street View panorama delegate.
     */
    override fun zzh(activity: IObjectWrapper) = throw UnsupportedOperationException("no street view on the host")
    override fun zzi(context: IObjectWrapper, options: StreetViewPanoramaOptions?) = throw UnsupportedOperationException("no street view on the host")
    override fun zzj(): zzk = HostIcons
    override fun zzk(context: IObjectWrapper, s: String?) {}
    override fun zzl(context: IObjectWrapper, i: Int) {}
    override fun zzm(context: IObjectWrapper, renderer: Int) {}
    override fun zzn(context: IObjectWrapper) {}
}

/** The view a map fragment or map view shows; it holds its map (see HostMap.of). */
class HostMapView(context: Context, val map: HostMap) : FrameLayout(context) {
    init { map.view = this }
}

/** SupportMapFragment's delegate: options from the layout or the fragment's arguments, the map ready after onCreate. */
internal class HostMapFragmentDelegate(private val context: Context) : IMapFragmentDelegate {
    private var options: GoogleMapOptions? = null
    private var map: HostMap? = null
    private fun map(): HostMap = map ?: HostMap(context, options).also { map = it }

    override fun asBinder(): IBinder? = null
    override fun onInflate(activity: IObjectWrapper, options: GoogleMapOptions?, state: Bundle) { this.options = options }
    override fun onCreate(state: Bundle) {
        if (options == null) options = zzcb.zza(state, "MapOptions") as GoogleMapOptions?
        map()
    }
    override fun onCreateView(inflater: IObjectWrapper, container: IObjectWrapper, state: Bundle): IObjectWrapper =
        ObjectWrapper.wrap(HostMapView(ObjectWrapper.unwrap<LayoutInflater>(inflater).context, map()))
    override fun getMap(): IGoogleMapDelegate = map().delegate
    override fun getMapAsync(callback: zzat) { val m = map(); HostMapsRenderer.post { callback.zzb(m.delegate) } }
    override fun isReady() = true
    /**
     * These lifecycle calls do nothing in this stub, unlike the Play services renderer, which
     * starts, pauses and tears down map drawing as the fragment passes through them.
     */
    override fun onDestroy() {}
    override fun onDestroyView() {}
    override fun onEnterAmbient(b: Bundle) {}
    override fun onExitAmbient() {}
    override fun onLowMemory() {}
    override fun onPause() {}
    override fun onResume() {}
    override fun onSaveInstanceState(b: Bundle) {}
    override fun onStart() {}
    override fun onStop() {}
}

/** MapView's delegate (also what maps-compose's GoogleMap composable builds on). */
internal class HostMapViewDelegate(private val context: Context, options: GoogleMapOptions?) : IMapViewDelegate {
    private val map = HostMap(context, options)
    private var view: HostMapView? = null

    override fun asBinder(): IBinder? = null
    override fun getView(): IObjectWrapper = ObjectWrapper.wrap(view ?: HostMapView(context, map).also { view = it })
    override fun getMap(): IGoogleMapDelegate = map.delegate
    override fun getMapAsync(callback: zzat) { HostMapsRenderer.post { callback.zzb(map.delegate) } }
    /**
     * These lifecycle calls do nothing here, whereas a real MapView's renderer needs them
     * forwarded to draw, pause and release the map.
     */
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
}

/** What CameraUpdateFactory builds: [description] names the call, [apply] gives the camera it leads to on a map. */
class HostCameraUpdate(val description: String, internal val apply: (HostMap) -> CameraPosition) {
    override fun toString() = description
}

internal object HostCameraUpdates : ICameraUpdateFactoryDelegate {
    private fun update(description: String, apply: (HostMap) -> CameraPosition) = ObjectWrapper.wrap(HostCameraUpdate(description, apply))
    private fun CameraPosition.with(target: LatLng = this.target, zoom: Float = this.zoom) = CameraPosition(target, zoom, tilt, bearing)

    override fun asBinder(): IBinder? = null
    override fun newCameraPosition(p: CameraPosition) = update("newCameraPosition($p)") { p }
    override fun newLatLng(t: LatLng) = update("newLatLng($t)") { it.camera.with(target = t) }
    override fun newLatLngBounds(b: LatLngBounds, padding: Int) = update("newLatLngBounds($b, $padding)") { it.fit(b, it.width, it.height, padding) }
    override fun newLatLngBoundsWithSize(b: LatLngBounds, w: Int, h: Int, padding: Int) =
        update("newLatLngBounds($b, $w, $h, $padding)") { it.fit(b, w, h, padding) }
    override fun newLatLngZoom(t: LatLng, zoom: Float) = update("newLatLngZoom($t, $zoom)") { it.camera.with(t, zoom) }
    override fun scrollBy(x: Float, y: Float) = update("scrollBy($x, $y)") { it.camera.with(target = it.fromScreen(it.width / 2f + x, it.height / 2f + y)) }
    override fun zoomBy(amount: Float) = update("zoomBy($amount)") { it.camera.with(zoom = it.camera.zoom + amount) }
    /**
     * The focus point x, y is ignored in this stub: only the zoom changes and the target stays
     * put, unlike Google Maps, which zooms around that screen point and so keeps it fixed on
     * screen.
     */
    override fun zoomByWithFocus(amount: Float, x: Int, y: Int) = update("zoomBy($amount, $x, $y)") { it.camera.with(zoom = it.camera.zoom + amount) }
    override fun zoomIn() = update("zoomIn") { it.camera.with(zoom = it.camera.zoom + 1) }
    override fun zoomOut() = update("zoomOut") { it.camera.with(zoom = it.camera.zoom - 1) }
    override fun zoomTo(zoom: Float) = update("zoomTo($zoom)") { it.camera.with(zoom = zoom) }
}

/** What BitmapDescriptorFactory builds: which kind of icon and from what (resource id, bitmap, hue, file or asset name). */
data class HostIcon(val kind: String, val resourceId: Int = 0, val bitmap: Bitmap? = null, val hue: Float? = null, val name: String? = null)

internal object HostIcons : zzk {
    private fun icon(i: HostIcon) = ObjectWrapper.wrap(i)
    override fun asBinder(): IBinder? = null
    override fun zzd() = icon(HostIcon("default"))
    override fun zze(hue: Float) = icon(HostIcon("default", hue = hue))
    override fun zzf(asset: String?) = icon(HostIcon("asset", name = asset))
    override fun zzg(bitmap: Bitmap?) = icon(HostIcon("bitmap", bitmap = bitmap))
    override fun zzh(file: String?) = icon(HostIcon("file", name = file))
    override fun zzi(path: String?) = icon(HostIcon("path", name = path))
    /**
     * The PinConfig is ignored here: every pin gives the same bare "pin" icon, unlike Google Maps,
     * which draws the pin with the configured colours and glyph.
     */
    override fun zzj(pin: PinConfig?) = icon(HostIcon("pin"))
    override fun zzk(resourceId: Int) = icon(HostIcon("resource", resourceId = resourceId))
}
