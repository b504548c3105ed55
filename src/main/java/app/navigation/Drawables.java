/*
 * Holds the placeholder and table-of-contents divider drawable resource ids statically.
 */
package app.navigation;

import com.raltalor.purple.android.R;

public final class Drawables {
    public static int placeholder = R.drawable.placeholder;
    public static int toc_divider = R.drawable.toc_divider;

    private Drawables() {
    }
}
