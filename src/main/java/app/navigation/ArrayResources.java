/*
 * Holds the locale and presenter array resource ids as static fields.
 */
package app.navigation;

import com.raltalor.purple.android.R;

public final class ArrayResources {
    public static int locales = R.array.locales;
    public static int presenters = R.array.presenters;

    private ArrayResources() {
    }
}
