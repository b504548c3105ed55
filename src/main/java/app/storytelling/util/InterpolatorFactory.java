/*
 * Maps animation keywords to Android interpolators and repeat counts. The four curves are cubic
 * Bézier timing functions with the same control points as CSS linear, ease-in, ease-out and
 * ease-in-out.
 */
package app.storytelling.util;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public final class InterpolatorFactory {

    public static final Interpolator LINEAR = PathInterpolatorCompat.create(0.0F, 0.0F, 1.0F, 1.0F);
    public static final Interpolator EASE_IN = PathInterpolatorCompat.create(0.42F, 0.0F, 1.0F, 1.0F);
    public static final Interpolator EASE_OUT = PathInterpolatorCompat.create(0.0F, 0.0F, 0.58F, 1.0F);
    public static final Interpolator EASE_IN_OUT = PathInterpolatorCompat.create(0.42F, 0.0F, 0.58F, 1.0F);

    private InterpolatorFactory() {
    }

    /**
     * Returns -1 for endless, 2 for pingpong, and 0 for anything else, including null.
     */
    public static int parseIterationCount(final String animation) {
        if ("endless".equals(animation)) {
            return -1;
        }
        if ("pingpong".equals(animation)) {
            return 2;
        }
        return 0;
    }

    public static Interpolator parseInterpolator(final String animation) {
        if ("linear".equals(animation)) {
            return LINEAR;
        }
        if ("ease-in".equals(animation)) {
            return EASE_IN;
        }
        if ("ease-out".equals(animation)) {
            return EASE_OUT;
        }
        if ("ease-in-out".equals(animation)) {
            return EASE_IN_OUT;
        }
        // Unknown or null keywords fall back to linear rather than failing.
        return LINEAR;
    }
}
