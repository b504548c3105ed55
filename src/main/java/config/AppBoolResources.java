/*
 * Exposes six boolean resource IDs as static fields; each field holds only an ID, so reading the
 * value still needs a Resources lookup.
 */
package config;

import com.raltalor.purple.android.R;

public final class AppBoolResources {
    public static int autoLogin = R.bool.auto_login;
    public static int fullscreen = R.bool.fullscreen;
    public static int isTablet = R.bool.is_tablet;
    public static int legacyNavigation = R.bool.legacy_navigation;
    public static int overlayActionBar = R.bool.overlay_action_bar;
    public static int trackingDefaultEnabled = R.bool.tracking_default_enabled;

    private AppBoolResources() {
    }
}
