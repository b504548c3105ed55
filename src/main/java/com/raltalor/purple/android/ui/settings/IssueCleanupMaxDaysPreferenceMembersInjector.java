/*
 * Hands an IssueCleanupMaxDaysPreference the issue cleanup manager and settings data store, one
 * static field write each, while the constructor only stores the two providers.
 */
package com.raltalor.purple.android.ui.settings;

import javax.inject.Provider;

import com.raltalor.purple.android.kiosk.IssueCleanupManager;

public final class IssueCleanupMaxDaysPreferenceMembersInjector {

    private final Provider<SettingsManagerDataStore> settingsStoreProvider;
    private final Provider<IssueCleanupManager> issueCleanupManagerProvider;

    public IssueCleanupMaxDaysPreferenceMembersInjector(
        Provider<SettingsManagerDataStore> settingsStoreProvider,
        Provider<IssueCleanupManager> issueCleanupManagerProvider) {

        this.settingsStoreProvider = settingsStoreProvider;
        this.issueCleanupManagerProvider = issueCleanupManagerProvider;
    }

    /**
     * Writes issueCleanupManager directly, so the field must not be private; a null instance fails
     * with NullPointerException.
     */
    public static void injectIssueCleanupManager(IssueCleanupMaxDaysPreference instance, IssueCleanupManager issueCleanupManager) {
        instance.issueCleanupManager = issueCleanupManager;
    }

    /**
     * Independent of the other write; calling either one first gives the same result.
     */
    public static void injectSettingsStore(IssueCleanupMaxDaysPreference instance, SettingsManagerDataStore settingsManagerDataStore) {
        instance.settingsManagerDataStore = settingsManagerDataStore;
    }
}
