/*
 * Holds layout ids for the table-of-contents popup and its entries, and, as
 * moveContentProgressDialog, the dialog_delete_content_progress layout.
 */
package app.navigation;

import com.raltalor.purple.android.R;

public final class Layouts {
    public static int toc_popup = R.layout.toc_popup;
    public static int toc_entry = R.layout.toc_entry;
    public static int toc_entry_active = R.layout.toc_entry_active;
    public static int toc_entry_large = R.layout.toc_entry_large;
    public static int toc_entry_large_active = R.layout.toc_entry_large_active;
    public static int moveContentProgressDialog = R.layout.dialog_delete_content_progress;

    private Layouts() {
    }
}
