/*
 * Exposes the navigation menu icon's drawable resource id as a static field.
 */
package navigation;

import com.raltalor.purple.android.R;

public final class AppIcons {
    public static int navigationIcon = R.drawable.ic_menu;

    private AppIcons() {
    }
}
