// Stands in for Play services' fused location provider (FusedLocationProviderClient): answers from the host's LocationManager.
package host;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The app asks the fused provider only for its last location (MapsActivity.requestCurrentLocation). Here
 * that is the newest fix the host's LocationManager holds: a test sets one with
 * {@code shadowOf(locationManager).simulateLocation(location)} (or setLastKnownLocation); none gives null,
 * as on a device without a cached fix.
 */
@Implements(value = FusedLocationProviderClient.class, isInAndroidSdk = false)
public class ShadowFusedLocationProviderClient {

    @RealObject private FusedLocationProviderClient real;

    @Implementation
    protected Task<Location> getLastLocation() {
        // The task here is already complete and no location permission is checked, whereas Play
        // services' getLastLocation needs ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION and fails
        // with a SecurityException without one.
        return Tasks.forResult(lastKnown(real.getApplicationContext()));
    }

    /** The newest last-known location of the enabled providers, or null (also the map's "my location"). */
    public static Location lastKnown(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (newest == null || l.getTime() > newest.getTime())) newest = l;
        }
        return newest;
    }
}
