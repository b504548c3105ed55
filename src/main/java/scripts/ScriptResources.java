/*
 * Exposes the id of the raw resource purple_interface as a static field.
 */
package scripts;

import com.raltalor.purple.android.R;

public final class ScriptResources {
    public static int PAGE_FINISHED = R.raw.purple_interface;

    private ScriptResources() {
    }
}
