/*
 * Exposes the toolbar background color resource ID as a static field.
 */
package commons;

import com.raltalor.purple.android.R;

public final class ColorResources {
    public static int toolbar = R.color.toolbar_background;

    private ColorResources() {
    }
}
