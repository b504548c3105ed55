/*
 * Exposes the toolbar's background and foreground color resource ids as static fields.
 */
package resources;

import com.raltalor.purple.android.R;

public final class AppColorResources {
    public static int toolbarBackground = R.color.toolbar_background;
    public static int toolbarForeground = R.color.toolbar_foreground;

    private AppColorResources() {
    }
}
