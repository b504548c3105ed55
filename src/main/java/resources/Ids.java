/*
 * Exposes the progress bar and progress text view ids as static fields.
 */
package resources;

import com.raltalor.purple.android.R;

public final class Ids {
    public static int progressBar = R.id.progress_bar;
    public static int progressText = R.id.progress_text;

    private Ids() {
    }
}
