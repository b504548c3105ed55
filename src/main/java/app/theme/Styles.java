/*
 * Static copy of the dialog theme style resource id.
 */
package app.theme;

import com.raltalor.purple.android.R;

public final class Styles {
    public static int DialogTheme = R.style.DialogTheme;

    private Styles() {
    }
}
