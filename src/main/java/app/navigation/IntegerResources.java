/*
 * Holds four integer resource ids as static fields; each holds the id, not the value, which
 * callers resolve through Resources.
 */
package app.navigation;

import com.raltalor.purple.android.R;

public final class IntegerResources {
    public static int minWidth = R.integer.rating_first_days_threshold;
    public static int maxHeight = R.integer.rating_repeat_days_threshold;
    public static int tabletColumns = R.integer.rating_first_sessions_threshold;
    public static int tabletRows = R.integer.rating_repeat_sessions_threshold;

    private IntegerResources() {
    }
}
