// Stand-in for eightbitlab BlurView's RenderEffectBlur (Android 12 and later): a plain box blur.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

/**
 * Blurs on the CPU here instead of through the platform's RenderEffect.
 */
public class RenderEffectBlur implements BlurAlgorithm {

    public RenderEffectBlur() {
    }

    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        return BoxBlur.blur(bitmap, blurRadius);
    }
}
