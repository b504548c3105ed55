/*
 * Exposes the page background color resource id as a static field.
 */
package navigation;

import com.raltalor.purple.android.R;

public final class NavigationColors {
    public static int BACKGROUND = R.color.page_background;

    private NavigationColors() {
    }
}
