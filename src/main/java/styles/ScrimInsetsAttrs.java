/*
 * Exposes the ScrimInsetsFrameLayout styleable array and the index of its insetForeground
 * attribute.
 */
package styles;

import com.raltalor.purple.android.R;

public final class ScrimInsetsAttrs {
    public static int[] STYLEABLE_ATTRS = R.styleable.ScrimInsetsFrameLayout;
    public static int STATUS_BAR_COLOR_INDEX = R.styleable.ScrimInsetsFrameLayout_insetForeground;

    private ScrimInsetsAttrs() {
    }
}
