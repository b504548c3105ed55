/*
 * Gathers boolean-resource identifiers. Seventeen numbered fields hold literal ints, and eleven
 * named fields copy their values from R.bool when the class initializes. All fields hold resource
 * identifiers, not the true or false settings themselves. None are final, so a value can be
 * replaced at runtime.
 */
package app.navigation;

import com.raltalor.purple.android.R;

public final class StorytellingBoolResources {
    public static int bool1 = 2131034116;
    public static int bool2 = 2131034119;
    public static int bool3 = 2131034123;
    public static int bool4 = 2131034124;
    public static int bool5 = 2131034126;
    public static int bool6 = 2131034130;
    public static int bool7 = 2131034132;
    public static int bool8 = 2131034133;
    public static int bool9 = 2131034134;
    public static int bool10 = 2131034135;
    public static int bool11 = 2131034136;
    public static int bool12 = 2131034141;
    public static int bool13 = 2131034142;
    public static int bool14 = 2131034143;
    public static int bool15 = 2131034146;
    public static int bool16 = 2131034148;
    public static int bool17 = 2131034150;
    /**
     * To read one of these flags, pass its identifier to a resources lookup such as getBoolean. Do
     * not test the int itself.
     */
    public static int debugEnabled = R.bool.debug_enabled;
    public static int analyticsEnabled = R.bool.analytics_enabled;
    public static int offlineEnabled = R.bool.offline_enabled;
    public static int trackingEnabled = R.bool.tracking_enabled;
    public static int pushEnabled = R.bool.push_enabled;
    public static int wideScreen = R.bool.wide_screen;
    public static int animationsEnabled = R.bool.animations_enabled;
    public static int pagerOptionEnabled = R.bool.pager_option_enabled;
    public static int searchEnabled = R.bool.search_enabled;
    public static int shareEnabled = R.bool.share_enabled;
    public static int tocEnabled = R.bool.toc_enabled;

    private StorytellingBoolResources() {
    }
}
