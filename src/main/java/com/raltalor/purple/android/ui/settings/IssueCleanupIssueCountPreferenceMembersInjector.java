package com.raltalor.purple.android.ui.settings;

import I5.a_2;

import com.raltalor.purple.android.kiosk.IssueCleanupManager;

public final class IssueCleanupIssueCountPreferenceMembersInjector {

    private final a_2<SettingsManagerDataStore> settingsStoreProvider;
    private final a_2<IssueCleanupManager> issueCleanupManagerProvider;

    public IssueCleanupIssueCountPreferenceMembersInjector(
        a_2<SettingsManagerDataStore> settingsStoreProvider,
        a_2<IssueCleanupManager> issueCleanupManagerProvider) {

        this.settingsStoreProvider = settingsStoreProvider;
        this.issueCleanupManagerProvider = issueCleanupManagerProvider;
    }

    public static void injectIssueCleanupManager(IssueCleanupIssueCountPreference instance, IssueCleanupManager issueCleanupManager) {
        instance.issueCleanupManager = issueCleanupManager;
    }

    public static void injectSettingsStore(IssueCleanupIssueCountPreference instance, SettingsManagerDataStore settingsManagerDataStore) {
        instance.settingsStore = settingsManagerDataStore;
    }
}
