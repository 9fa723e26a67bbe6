// Stand-in for eightbitlab BlurView's BlurAlgorithm: how a BlurView blurs the picture of its backdrop.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

/**
 * Declares only blur, unlike the library's interface, which also declares destroy and
 * canModifyBitmap.
 */
public interface BlurAlgorithm {
    /** Blurs the bitmap with the given radius (in bitmap pixels) and returns the blurred bitmap. */
    Bitmap blur(Bitmap bitmap, float blurRadius);
}
