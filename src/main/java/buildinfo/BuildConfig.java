package buildinfo;

import com.raltalor.purple.android.R;

public final class BuildConfig {
    public static int RESOURCES_LAST_MODIFIED = R.string.resources_last_modified;

    private BuildConfig() {
    }
}
