package app.storytelling.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts the document's sizes (density-independent pixels) to the device's pixels.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static float toPixels(final Context context, final float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
