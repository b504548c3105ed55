/*
 * Exposes the dropdown preference layout's resource id as a static field.
 */
package resources;

import com.raltalor.purple.android.R;

public final class PreferenceResources {
    public static int storagePreference = R.layout.preference_dropdown;

    private PreferenceResources() {
    }
}
