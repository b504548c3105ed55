/*
 * Exposes the settings background color resource ID as a static field.
 */
package common;

import com.raltalor.purple.android.R;

public final class AppColors {
    public static int settingsBackground = R.color.settings_background;

    private AppColors() {
    }
}
