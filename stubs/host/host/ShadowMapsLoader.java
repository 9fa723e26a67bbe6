// Stands in for Play services' map renderer loader (maps.internal.zzcc): the maps SDK gets the host renderer (HostMapsRenderer).
package host;

import android.content.Context;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.internal.zzf;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * SupportMapFragment, MapView and MapsInitializer load the renderer from Play services through this
 * class; under Robolectric there is no Play services, so the SDK is handed {@link HostMapsRenderer}
 * instead and its own classes (GoogleMap, Marker, CameraUpdateFactory, ...) run unchanged over it.
 */
@Implements(className = "com.google.android.gms.maps.internal.zzcc", isInAndroidSdk = false)
public class ShadowMapsLoader {

    @Implementation
    protected static zzf zza(Context context, MapsInitializer.Renderer renderer) {
        // The context and the requested renderer are ignored here, so every call gets the one
        // HostMapsRenderer.INSTANCE, whereas MapsInitializer lets the app ask for the LATEST or
        // LEGACY renderer.
        return HostMapsRenderer.INSTANCE;
    }
}
