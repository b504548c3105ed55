package com.raltalor.purple.android.ui.settings;

import I5.a_2;

import content.storage.ContentManager;

import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.menu.AppMenuSource;
import com.raltalor.purple.android.tracking.TrackingManager;

public final class SettingsFragmentMembersInjector {

    private final a_2<ContentManager> contentManagerProvider;
    private final a_2<TrackingManager> trackerProvider;
    private final a_2<ConsentManagementPlatformFactory> cmpFactoryProvider;
    private final a_2<AppConfigManager> configProvider;
    private final a_2<IssueCleanupManager> issueCleanupManagerProvider;

    private final a_2<AppMenuSource> menuManagerProvider;

    public SettingsFragmentMembersInjector(
        a_2<ContentManager> contentManagerProvider,
        a_2<TrackingManager> trackerProvider,
        a_2<ConsentManagementPlatformFactory> cmpFactoryProvider,
        a_2<AppConfigManager> configProvider,
        a_2<IssueCleanupManager> issueCleanupManagerProvider,
        a_2<AppMenuSource> menuManagerProvider) {

        this.contentManagerProvider = contentManagerProvider;
        this.trackerProvider = trackerProvider;
        this.cmpFactoryProvider = cmpFactoryProvider;
        this.configProvider = configProvider;
        this.issueCleanupManagerProvider = issueCleanupManagerProvider;
        this.menuManagerProvider = menuManagerProvider;
    }

    public static void injectConfig(SettingsFragment instance, AppConfigManager appConfigurationManager) {
        instance.config = appConfigurationManager;
    }

    public static void injectMenuManager(SettingsFragment instance, AppMenuSource appMenuManager) {
        instance.menuManager = appMenuManager;
    }

    public static void injectCmpFactory(SettingsFragment instance, ConsentManagementPlatformFactory consentManagementPlatformFactory) {
        instance.cmpFactory = consentManagementPlatformFactory;
    }

    public static void injectContentManager(SettingsFragment instance, ContentManager contentManager) {
        instance.contentManager = contentManager;
    }

    public static void injectIssueCleanupManager(SettingsFragment instance, IssueCleanupManager issueCleanupManager) {
        instance.issueCleanupManager = issueCleanupManager;
    }

    public static void injectTracker(SettingsFragment instance, TrackingManager trackingManager) {
        instance.tracker = trackingManager;
    }
}
