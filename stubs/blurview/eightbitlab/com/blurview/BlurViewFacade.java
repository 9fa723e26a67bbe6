// Stand-in for eightbitlab BlurView's BlurViewFacade: the settings chained after BlurView.setupWith.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

/**
 * Offers only these two settings, where the library's facade also has setBlurEnabled,
 * setBlurAutoUpdate and setOverlayColor.
 */
public interface BlurViewFacade {
    /** Drawn first into the backdrop picture, so transparent parts of the root are not blurred to black. */
    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    BlurViewFacade setBlurRadius(float radius);
}
