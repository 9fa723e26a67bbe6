// Stand-in for eightbitlab BlurView's RenderScriptBlur (used before Android 12): a plain box blur.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;

public class RenderScriptBlur implements BlurAlgorithm {

    /**
     * The context is ignored here; the library makes a RenderScript from it to run its Gaussian
     * blur intrinsic.
     */
    public RenderScriptBlur(Context context) {
    }

    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        return BoxBlur.blur(bitmap, blurRadius);
    }
}
