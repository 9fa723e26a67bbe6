// Stand-in for MPAndroidChart's Easing: the easing curves chart animations can follow.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Holds only EaseInOutQuad, unlike the library's Easing, which defines many more curves.
 */
public class Easing {

    /** An easing curve: maps the elapsed fraction (0..1) of an animation to its progress. */
    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    /** Quadratic ease in and out: slow start, fast middle, slow end. */
    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };
}
