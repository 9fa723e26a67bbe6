// Part of the stand-in for a Google Play services map (HostMap): the renderer's "my location", null when there is no fix.
package host;

import android.location.Location;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;

/**
 * In Java because the SDK marks getMyLocation non-null, yet the renderer answers null without a fix; and
 * the SDK wraps null tags, which ObjectWrapper.wrap marks non-null too.
 */
abstract class HostMapDelegateBase implements IGoogleMapDelegate {
    @Override
    public final Location getMyLocation() {
        return myLocationOrNull();
    }

    abstract Location myLocationOrNull();

    /** ObjectWrapper.wrap of a value that may be null (a marker's tag, icon view). */
    static IObjectWrapper wrapNullable(Object value) {
        return ObjectWrapper.wrap(value);
    }
}
