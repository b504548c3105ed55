/*
 * Exposes the toolbar navigation button's view id as a static field.
 */
package resources;

import com.raltalor.purple.android.R;

public final class AppIdResources {
    public static int toolbarNavigationButton = R.id.toolbar_navigation_button;

    private AppIdResources() {
    }
}
