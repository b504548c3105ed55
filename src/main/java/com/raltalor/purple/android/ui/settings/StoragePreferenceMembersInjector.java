/*
 * Gives a StoragePreference four collaborators: the content manager, the downloadable issue
 * service, a SettingsStore and the settings data store. The constructor stores one provider per
 * collaborator. Each static method writes one passed-in object straight into one field, so they
 * can be called in any order.
 */
package com.raltalor.purple.android.ui.settings;

import javax.inject.Provider;

import content.storage.ContentManager;
import content.storage.DownloadableIssueService;

import com.raltalor.purple.android.config.SettingsStore;

public final class StoragePreferenceMembersInjector {

    /**
     * Provider of SettingsStore despite its app config name; injectAppConfig takes the same type.
     */
    private final Provider<SettingsStore> appConfigProvider;
    private final Provider<SettingsManagerDataStore> settingsStoreProvider;
    private final Provider<ContentManager> contentManagerProvider;
    private final Provider<DownloadableIssueService> contentStoreProvider;

    public StoragePreferenceMembersInjector(
        Provider<SettingsStore> appConfigProvider,
        Provider<SettingsManagerDataStore> settingsStoreProvider,
        Provider<ContentManager> contentManagerProvider,
        Provider<DownloadableIssueService> contentStoreProvider) {

        this.appConfigProvider = appConfigProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.contentManagerProvider = contentManagerProvider;
        this.contentStoreProvider = contentStoreProvider;
    }

    public static void injectContentManager(StoragePreference instance, ContentManager contentManager) {
        instance.contentManager = contentManager;
    }

    /**
     * A null value is stored as is.
     */
    public static void injectContentStore(StoragePreference instance, DownloadableIssueService contentStore) {
        instance.downloadableIssueService = contentStore;
    }

    /**
     * The SettingsStore lands in settingsManager, which is a separate field from the
     * settingsManagerDataStore set by injectSettingsStore.
     */
    public static void injectAppConfig(StoragePreference instance, SettingsStore appConfig) {
        instance.settingsManager = appConfig;
    }

    public static void injectSettingsStore(StoragePreference instance, SettingsManagerDataStore settingsStore) {
        instance.settingsManagerDataStore = settingsStore;
    }
}
