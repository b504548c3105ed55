/*
 * Exposes the raw resource id of the notices in a public, non-final static field.
 */
package licenses;

import com.raltalor.purple.android.R;

public final class LicenseResources {
    public static int notices = R.raw.kiosk_notices;

    private LicenseResources() {
    }
}
