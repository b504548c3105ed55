/*
 * Holds the table-of-contents close tint color resource id statically.
 */
package app.navigation;

import com.raltalor.purple.android.R;

public final class Colors {
    public static int toc_close_tint = R.color.toc_close_tint;

    private Colors() {
    }
}
