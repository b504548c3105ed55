/*
 * Supplies a SettingsFragment with six services: app configuration, the menu source, the consent
 * management platform factory, the content manager, the issue cleanup manager and tracking. The
 * constructor stores a provider for each, in an order that differs from the order of the static
 * methods. Each static method writes one already-resolved object into one fragment field. No
 * method depends on another having run first, and none checks its arguments for null.
 */
package com.raltalor.purple.android.ui.settings;

import javax.inject.Provider;

import content.storage.ContentManager;

import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.menu.AppMenuSource;
import com.raltalor.purple.android.tracking.TrackingManager;

public final class SettingsFragmentMembersInjector {

    private final Provider<ContentManager> contentManagerProvider;
    private final Provider<TrackingManager> trackerProvider;
    private final Provider<ConsentManagementPlatformFactory> cmpFactoryProvider;
    /**
     * Typed for AppConfigManager; injectConfig stores that type in appConfigurationManager.
     */
    private final Provider<AppConfigManager> configProvider;
    private final Provider<IssueCleanupManager> issueCleanupManagerProvider;

    private final Provider<AppMenuSource> menuManagerProvider;

    public SettingsFragmentMembersInjector(
        Provider<ContentManager> contentManagerProvider,
        Provider<TrackingManager> trackerProvider,
        Provider<ConsentManagementPlatformFactory> cmpFactoryProvider,
        Provider<AppConfigManager> configProvider,
        Provider<IssueCleanupManager> issueCleanupManagerProvider,
        Provider<AppMenuSource> menuManagerProvider) {

        this.contentManagerProvider = contentManagerProvider;
        this.trackerProvider = trackerProvider;
        this.cmpFactoryProvider = cmpFactoryProvider;
        this.configProvider = configProvider;
        this.issueCleanupManagerProvider = issueCleanupManagerProvider;
        this.menuManagerProvider = menuManagerProvider;
    }

    public static void injectConfig(SettingsFragment instance, AppConfigManager appConfigurationManager) {
        instance.appConfigurationManager = appConfigurationManager;
    }

    public static void injectMenuManager(SettingsFragment instance, AppMenuSource appMenuManager) {
        instance.appMenuManager = appMenuManager;
    }

    /**
     * Puts the factory into consentManagementPlatformFactory; this method takes the factory
     * itself, not a platform built from it.
     */
    public static void injectCmpFactory(SettingsFragment instance, ConsentManagementPlatformFactory consentManagementPlatformFactory) {
        instance.consentManagementPlatformFactory = consentManagementPlatformFactory;
    }

    public static void injectContentManager(SettingsFragment instance, ContentManager contentManager) {
        instance.contentManager = contentManager;
    }

    public static void injectIssueCleanupManager(SettingsFragment instance, IssueCleanupManager issueCleanupManager) {
        instance.issueCleanupManager = issueCleanupManager;
    }

    /**
     * Stores the TrackingManager in trackingManager; that fragment field must be visible to this
     * package for the write to compile.
     */
    public static void injectTracker(SettingsFragment instance, TrackingManager trackingManager) {
        instance.trackingManager = trackingManager;
    }
}
