/*
 * Hands an IssueCleanupIssueCountPreference its issue cleanup manager and settings data store. The
 * constructor keeps the two providers, and each static method writes one object straight into one
 * field.
 */
package com.raltalor.purple.android.ui.settings;

import javax.inject.Provider;

import com.raltalor.purple.android.kiosk.IssueCleanupManager;

public final class IssueCleanupIssueCountPreferenceMembersInjector {

    private final Provider<SettingsManagerDataStore> settingsStoreProvider;
    private final Provider<IssueCleanupManager> issueCleanupManagerProvider;

    public IssueCleanupIssueCountPreferenceMembersInjector(
        Provider<SettingsManagerDataStore> settingsStoreProvider,
        Provider<IssueCleanupManager> issueCleanupManagerProvider) {

        this.settingsStoreProvider = settingsStoreProvider;
        this.issueCleanupManagerProvider = issueCleanupManagerProvider;
    }

    public static void injectIssueCleanupManager(IssueCleanupIssueCountPreference instance, IssueCleanupManager issueCleanupManager) {
        instance.issueCleanupManager = issueCleanupManager;
    }

    /**
     * Puts the data store into settingsManagerDataStore. The two writes are independent, so their
     * order is free, and a null value is stored without complaint.
     */
    public static void injectSettingsStore(IssueCleanupIssueCountPreference instance, SettingsManagerDataStore settingsManagerDataStore) {
        instance.settingsManagerDataStore = settingsManagerDataStore;
    }
}
