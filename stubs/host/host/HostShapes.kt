// Stands in for the Play services renderer's markers, polylines, polygons and circles: what the app drew, changed by the SDK's Marker/Polyline/Polygon/Circle setters.
package host

import android.os.IBinder
import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzaj
import com.google.android.gms.internal.maps.zzao
import com.google.android.gms.internal.maps.zzar
import com.google.android.gms.maps.model.Cap
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.StyleSpan
import com.google.android.gms.internal.maps.zzn as CircleDelegate

private fun icon(w: IObjectWrapper?): HostIcon? = w?.let { ObjectWrapper.unwrap<HostIcon>(it) }

/** A marker as the app placed it; [infoWindow] is the view the app's InfoWindowAdapter gave when its info window opened. */
class HostMarker internal constructor(private val map: HostMap, o: MarkerOptions, val id: String) {
    var position: LatLng = o.position; private set
    var title: String? = o.title; private set
    var snippet: String? = o.snippet; private set
    var icon: HostIcon? = icon(o.icon?.zza()); private set
    var visible = o.isVisible; private set
    var rotation = o.rotation; private set
    var alpha = o.alpha; private set
    var anchor = o.anchorU to o.anchorV; private set
    var infoWindowAnchor = o.infoWindowAnchorU to o.infoWindowAnchorV; private set
    var flat = o.isFlat; private set
    var draggable = o.isDraggable; private set
    var zIndex = o.zIndex; private set
    var tag: Any? = null; private set
    var iconView: View? = null; private set
    var removed = false; private set
    var infoWindowShown = false; internal set
    var infoWindow: View? = null; internal set

    internal val delegate: zzaj = Delegate()
    override fun toString() = "Marker($id, $title, $position${if (removed) ", removed" else ""})"

    private inner class Delegate : zzaj {
        override fun asBinder(): IBinder? = null
        override fun zzd() = alpha
        override fun zze() = rotation
        override fun zzf() = zIndex
        override fun zzg() = id.hashCode()
        override fun zzh(): IObjectWrapper = HostMapDelegateBase.wrapNullable(iconView)
        override fun zzi(): IObjectWrapper = HostMapDelegateBase.wrapNullable(tag)
        override fun zzj() = position
        override fun zzk() = id
        override fun zzl() = snippet
        override fun zzm() = title
        override fun zzn() = map.closeInfoWindow(this@HostMarker)
        /**
         * Removing only closes the info window and sets removed; the marker object keeps all its
         * other state, where Google Maps takes the marker off the map.
         */
        override fun zzo() { map.closeInfoWindow(this@HostMarker); removed = true }
        override fun zzp(a: Float) { alpha = a }
        override fun zzq(u: Float, v: Float) { anchor = u to v }
        override fun zzr(b: Boolean) { draggable = b }
        override fun zzs(b: Boolean) { flat = b }
        override fun zzt(w: IObjectWrapper?) { icon = icon(w) }
        override fun zzu(w: IObjectWrapper?) { iconView = w?.let { ObjectWrapper.unwrap<View>(it) } }
        override fun zzv(u: Float, v: Float) { infoWindowAnchor = u to v }
        override fun zzw(p: LatLng) { position = p }
        override fun zzx(r: Float) { rotation = r }
        override fun zzy(s: String?) { snippet = s }
        override fun zzz(w: IObjectWrapper?) { tag = w?.let { ObjectWrapper.unwrap<Any>(it) } }
        override fun zzA(s: String?) { title = s }
        override fun zzB(b: Boolean) { visible = b; if (!b) map.closeInfoWindow(this@HostMarker) }
        override fun zzC(z: Float) { zIndex = z }
        override fun zzD() = map.openInfoWindow(this@HostMarker)
        override fun zzE(other: zzaj?) = other === this
        override fun zzF() = draggable
        override fun zzG() = flat
        override fun zzH() = infoWindowShown
        override fun zzI() = visible
    }
}

/** A polyline as the app drew it. */
class HostPolyline internal constructor(o: PolylineOptions, val id: String) {
    var points: List<LatLng> = o.points.toList(); private set
    var color = o.color; private set
    var width = o.width; private set
    var visible = o.isVisible; private set
    var clickable = o.isClickable; private set
    var geodesic = o.isGeodesic; private set
    var zIndex = o.zIndex; private set
    var jointType = o.jointType; private set
    var pattern: List<PatternItem>? = o.pattern; private set
    var startCap: Cap = o.startCap; private set
    var endCap: Cap = o.endCap; private set
    /**
     * Spans given in PolylineOptions are not carried over: they start empty until the SDK's
     * setSpans call, unlike Google Maps, which draws the spans set in the options.
     */
    var spans: List<StyleSpan> = emptyList(); private set
    var tag: Any? = null; private set
    var removed = false; private set

    internal val delegate: zzar = Delegate()
    override fun toString() = "Polyline($id, ${points.size} points${if (removed) ", removed" else ""})"

    private inner class Delegate : zzar {
        override fun asBinder(): IBinder? = null
        override fun zzd() = width
        override fun zze() = zIndex
        override fun zzf() = color
        override fun zzg() = jointType
        override fun zzh() = id.hashCode()
        override fun zzi(): IObjectWrapper = HostMapDelegateBase.wrapNullable(tag)
        override fun zzj() = endCap
        override fun zzk() = startCap
        override fun zzl() = id
        override fun zzm() = pattern
        override fun zzn() = points
        override fun zzo() = spans
        /**
         * Removing only sets removed; the polyline keeps its points and style, where Google Maps
         * takes it off the map.
         */
        override fun zzp() { removed = true }
        override fun zzq(b: Boolean) { clickable = b }
        override fun zzr(c: Int) { color = c }
        override fun zzs(c: Cap) { endCap = c }
        override fun zzt(b: Boolean) { geodesic = b }
        override fun zzu(j: Int) { jointType = j }
        override fun zzv(p: MutableList<Any?>?) { @Suppress("UNCHECKED_CAST") run { pattern = p?.toList() as List<PatternItem>? } }
        override fun zzw(p: MutableList<Any?>) { @Suppress("UNCHECKED_CAST") run { points = p.toList() as List<LatLng> } }
        override fun zzx(s: MutableList<Any?>) { @Suppress("UNCHECKED_CAST") run { spans = s.toList() as List<StyleSpan> } }
        override fun zzy(c: Cap) { startCap = c }
        override fun zzz(w: IObjectWrapper?) { tag = w?.let { ObjectWrapper.unwrap<Any>(it) } }
        override fun zzA(b: Boolean) { visible = b }
        override fun zzB(w: Float) { width = w }
        override fun zzC(z: Float) { zIndex = z }
        override fun zzD(other: zzar?) = other === this
        override fun zzE() = clickable
        override fun zzF() = geodesic
        override fun zzG() = visible
    }
}

/** A polygon as the app drew it. */
class HostPolygon internal constructor(o: PolygonOptions, val id: String) {
    var points: List<LatLng> = o.points.toList(); private set
    var holes: List<List<LatLng>> = o.holes.map { it.toList() }; private set
    var strokeColor = o.strokeColor; private set
    var fillColor = o.fillColor; private set
    var strokeWidth = o.strokeWidth; private set
    var strokeJointType = o.strokeJointType; private set
    var strokePattern: List<PatternItem>? = o.strokePattern; private set
    var visible = o.isVisible; private set
    var clickable = o.isClickable; private set
    var geodesic = o.isGeodesic; private set
    var zIndex = o.zIndex; private set
    var tag: Any? = null; private set
    var removed = false; private set

    internal val delegate: zzao = Delegate()
    override fun toString() = "Polygon($id, ${points.size} points${if (removed) ", removed" else ""})"

    private inner class Delegate : zzao {
        override fun asBinder(): IBinder? = null
        override fun zzd() = strokeWidth
        override fun zze() = zIndex
        override fun zzf() = fillColor
        override fun zzg() = strokeColor
        override fun zzh() = strokeJointType
        override fun zzi() = id.hashCode()
        override fun zzj(): IObjectWrapper = HostMapDelegateBase.wrapNullable(tag)
        override fun zzk() = id
        override fun zzl() = holes
        override fun zzm() = points
        override fun zzn() = strokePattern
        /**
         * As with polylines, removal here only sets the flag rather than taking the polygon off a
         * drawn map.
         */
        override fun zzo() { removed = true }
        override fun zzp(b: Boolean) { clickable = b }
        override fun zzq(c: Int) { fillColor = c }
        override fun zzr(b: Boolean) { geodesic = b }
        override fun zzs(h: MutableList<Any?>) { @Suppress("UNCHECKED_CAST") run { holes = h.map { (it as List<LatLng>).toList() } } }
        override fun zzt(p: MutableList<Any?>) { @Suppress("UNCHECKED_CAST") run { points = p.toList() as List<LatLng> } }
        override fun zzu(c: Int) { strokeColor = c }
        override fun zzv(j: Int) { strokeJointType = j }
        override fun zzw(p: MutableList<Any?>?) { @Suppress("UNCHECKED_CAST") run { strokePattern = p?.toList() as List<PatternItem>? } }
        override fun zzx(w: Float) { strokeWidth = w }
        override fun zzy(w: IObjectWrapper?) { tag = w?.let { ObjectWrapper.unwrap<Any>(it) } }
        override fun zzz(b: Boolean) { visible = b }
        override fun zzA(z: Float) { zIndex = z }
        override fun zzB(other: zzao?) = other === this
        override fun zzC() = clickable
        override fun zzD() = geodesic
        override fun zzE() = visible
    }
}

/** A circle as the app drew it. */
class HostCircle internal constructor(o: CircleOptions, val id: String) {
    var center: LatLng? = o.center; private set
    var radius = o.radius; private set
    var strokeColor = o.strokeColor; private set
    var fillColor = o.fillColor; private set
    var strokeWidth = o.strokeWidth; private set
    var strokePattern: List<PatternItem>? = o.strokePattern; private set
    var zIndex = o.zIndex; private set
    var visible = o.isVisible; private set
    var clickable = o.isClickable; private set
    var tag: Any? = null; private set
    var removed = false; private set

    internal val delegate: CircleDelegate = Delegate()
    override fun toString() = "Circle($id, $center, ${radius}m${if (removed) ", removed" else ""})"

    private inner class Delegate : CircleDelegate {
        override fun asBinder(): IBinder? = null
        override fun zzd() = radius
        override fun zze() = strokeWidth
        override fun zzf() = zIndex
        override fun zzg() = fillColor
        override fun zzh() = strokeColor
        override fun zzi() = id.hashCode()
        override fun zzj(): IObjectWrapper = HostMapDelegateBase.wrapNullable(tag)
        override fun zzk() = center
        override fun zzl() = id
        override fun zzm() = strokePattern
        /**
         * Removal only sets the flag, where Google Maps takes the circle off the map.
         */
        override fun zzn() { removed = true }
        override fun zzo(c: LatLng) { center = c }
        override fun zzp(b: Boolean) { clickable = b }
        override fun zzq(c: Int) { fillColor = c }
        override fun zzr(r: Double) { radius = r }
        override fun zzs(c: Int) { strokeColor = c }
        override fun zzt(p: MutableList<Any?>?) { @Suppress("UNCHECKED_CAST") run { strokePattern = p?.toList() as List<PatternItem>? } }
        override fun zzu(w: Float) { strokeWidth = w }
        override fun zzv(w: IObjectWrapper?) { tag = w?.let { ObjectWrapper.unwrap<Any>(it) } }
        override fun zzw(b: Boolean) { visible = b }
        override fun zzx(z: Float) { zIndex = z }
        override fun zzy(other: CircleDelegate?) = other === this
        override fun zzz() = clickable
        override fun zzA() = visible
    }
}
