/*
 * Sets the issue cleanup manager and settings data store on an IssueCleanupModePreference through
 * two static single-field writes; the instance only stores the matching providers.
 */
package com.raltalor.purple.android.ui.settings;

import javax.inject.Provider;

import com.raltalor.purple.android.kiosk.IssueCleanupManager;

public final class IssueCleanupModePreferenceMembersInjector {

    private final Provider<SettingsManagerDataStore> settingsStoreProvider;
    private final Provider<IssueCleanupManager> issueCleanupManagerProvider;

    public IssueCleanupModePreferenceMembersInjector(
        Provider<SettingsManagerDataStore> settingsStoreProvider,
        Provider<IssueCleanupManager> issueCleanupManagerProvider) {

        this.settingsStoreProvider = settingsStoreProvider;
        this.issueCleanupManagerProvider = issueCleanupManagerProvider;
    }

    /**
     * Assigns the value as given, without a null check; calling it twice keeps the second value.
     */
    public static void injectIssueCleanupManager(IssueCleanupModePreference instance, IssueCleanupManager issueCleanupManager) {
        instance.issueCleanupManager = issueCleanupManager;
    }

    /**
     * Fills settingsManagerDataStore; its order relative to injectIssueCleanupManager does not
     * matter.
     */
    public static void injectSettingsStore(IssueCleanupModePreference instance, SettingsManagerDataStore settingsManagerDataStore) {
        instance.settingsManagerDataStore = settingsManagerDataStore;
    }
}
