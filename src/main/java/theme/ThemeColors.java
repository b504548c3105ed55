/*
 * Exposes the accent colour resource id as a static, reassignable int field.
 */
package theme;

import com.raltalor.purple.android.R;

public final class ThemeColors {
    public static int accent = R.color.colorAccent;

    private ThemeColors() {
    }
}
