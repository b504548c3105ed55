package app.storytelling.util;

import android.os.Bundle;

/**
 * Utility class implementing helper methods to work with bundles.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    /**
     * Returns {@code true} if both {@link Bundle Bundles} contain the same keys and
     * their corresponding values are equal.
     * Recurses down bundles.
     */
    public static boolean areBundlesEqual(Bundle one, Bundle other) {
        if (one == other) {
            return true;
        }
        if (one == null || other == null) {
            return false;
        }
        // Equal sizes plus every key of one being found in other means the key sets are equal.
        if (one.size() != other.size()) {
            return false;
        }
        for (String key : one.keySet()) {
            Object a = one.get(key);
            Object b = other.get(key);
            if (a instanceof Bundle && b instanceof Bundle) {
                if (!areBundlesEqual((Bundle) a, (Bundle) b)) {
                    return false;
                }
            } else if (a == null) {
                if (b != null || !other.containsKey(key)) {
                    return false;
                }
            } else if (!a.equals(b)) {
                return false;
            }
        }
        return true;
    }
}
