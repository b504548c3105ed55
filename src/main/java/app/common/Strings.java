/*
 * Static copies of string resource ids from the generated R class.
 */
package app.common;

import com.raltalor.purple.android.R;

public final class Strings {
    public static int file_corrupt = R.string.file_corrupt;
    public static int ok = R.string.ok;

    private Strings() {
    }
}
