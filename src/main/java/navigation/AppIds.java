/*
 * Exposes the nav host fragment and toolbar logo view ids as static fields.
 */
package navigation;

import com.raltalor.purple.android.R;

public final class AppIds {
    public static int navHostFragment = R.id.nav_host_fragment;
    public static int toolbarLogo = R.id.toolbar_logo;

    private AppIds() {
    }
}
