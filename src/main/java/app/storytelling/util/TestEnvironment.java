package app.storytelling.util;

import android.os.Build;

/**
 * Utility class related to tests.
 */
public final class TestEnvironment {

    private TestEnvironment() {
    }

    /**
     * Checks if current environment is a Robolectric test run
     *
     * @return true if tests run with Robolectric
     */
    public static boolean isRobolectric() {
        // The constant-first equals returns false rather than throwing if FINGERPRINT is null.
        return "robolectric".equals(Build.FINGERPRINT);
    }
}
