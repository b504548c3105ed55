/*
 * Member injection helpers for DefaultStorageMissingDialogFragment. Each static method assigns one
 * dependency straight into a field of the given fragment, so those fields must be accessible from
 * this package, and they hold nothing injected until the methods are called. The constructor
 * stores providers for the same three dependency types.
 */
package com.raltalor.purple.android.ui;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.config.SettingsStore;
import com.raltalor.purple.android.kiosk.IssueContentManager;

import javax.inject.Provider;

public final class DefaultStorageMissingDialogMembersInjector {
    private final Provider<ActionUrlManager> actionUrlProvider;

    private final Provider<IssueContentManager> issueContentProvider;

    private final Provider<SettingsStore> configProvider;

    public DefaultStorageMissingDialogMembersInjector(Provider<ActionUrlManager> actionUrlProvider, Provider<IssueContentManager> issueContentProvider, Provider<SettingsStore> configProvider) {
        this.actionUrlProvider = actionUrlProvider;
        this.issueContentProvider = issueContentProvider;
        this.configProvider = configProvider;
    }

    public static void injectActionUrlManager(DefaultStorageMissingDialogFragment instance, ActionUrlManager actionUrlManager) {
        instance.actionUrlManager = actionUrlManager;
    }

    public static void injectIssueContentManager(DefaultStorageMissingDialogFragment instance, IssueContentManager issueContentManager) {
        instance.issueContentManager = issueContentManager;
    }

    /**
     * The SettingsStore goes into the fragment's settingsManager field.
     */
    public static void injectConfig(DefaultStorageMissingDialogFragment instance, SettingsStore config) {
        instance.settingsManager = config;
    }
}
