/*
 * Holds dialog style resource ids; dialog and THEME start out as the same style.
 */
package themes;

import com.raltalor.purple.android.R;

public final class DialogTheme {
    public static int dialog = R.style.DialogTheme;
    public static int alertDialog = R.style.AlertDialogTheme;
    public static int THEME = R.style.DialogTheme;

    private DialogTheme() {
    }
}
