/*
 * Gathers string resource ids as static fields: keys for the issue cleanup, tracking and storage
 * settings, plus texts for dialog buttons and titles.
 */
package settings;

import com.raltalor.purple.android.R;

public final class SettingsKey {
    public static int cleanupEnabled = R.string.settings_key_cleanup;
    public static int cleanupMode = R.string.settings_key_cleanup_mode;
    public static int cleanupIssueCount = R.string.settings_key_cleanup_amount_limit;
    public static int cleanupTimeLimit = R.string.settings_key_cleanup_time_limit;
    /**
     * These three point at the same resources as cleanupMode, cleanupIssueCount and
     * cleanupTimeLimit, so either name yields the same key.
     */
    public static int COCKPIT_KIOSK_ISSUE_CLEANUP_MODE = R.string.settings_key_cleanup_mode;
    public static int COCKPIT_KIOSK_ISSUE_CLEANUP_AMOUNT_LIMIT = R.string.settings_key_cleanup_amount_limit;
    public static int COCKPIT_KIOSK_ISSUE_CLEANUP_TIME_LIMIT = R.string.settings_key_cleanup_time_limit;
    public static int tracking = R.string.settings_key_tracking_enabled;
    /**
     * Same resource as tracking.
     */
    public static int TRACKING_ENABLED = R.string.settings_key_tracking_enabled;
    public static int storages = R.string.settings_key_storages;
    public static int about = R.string.settings_key_about;
    /**
     * Refers to external_storage_warning_shown_key, while storageLocation refers to
     * storage_path_key.
     */
    public static int storage = R.string.external_storage_warning_shown_key;
    public static int storageLocation = R.string.storage_path_key;
    public static int DEFAULT_STORAGE_MISSING = R.string.settings_key_default_storage_missing;
    public static int close = R.string.close;
    public static int retry = R.string.retry;
    /**
     * positiveButton and okButton share one string resource.
     */
    public static int positiveButton = R.string.ok;
    public static int negativeButton = R.string.cancel;
    public static int okButton = R.string.ok;
    public static int errorTitle = R.string.error_title;

    private SettingsKey() {
    }
}
