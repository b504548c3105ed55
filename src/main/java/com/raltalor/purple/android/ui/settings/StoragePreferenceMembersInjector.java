package com.raltalor.purple.android.ui.settings;

import I5.a_2;

import content.storage.ContentManager;
import content.storage.DownloadableIssueService;

import com.raltalor.purple.android.config.SettingsStore;

public final class StoragePreferenceMembersInjector {

    private final a_2<SettingsStore> appConfigProvider;
    private final a_2<SettingsManagerDataStore> settingsStoreProvider;
    private final a_2<ContentManager> contentManagerProvider;
    private final a_2<DownloadableIssueService> contentStoreProvider;

    public StoragePreferenceMembersInjector(
        a_2<SettingsStore> appConfigProvider,
        a_2<SettingsManagerDataStore> settingsStoreProvider,
        a_2<ContentManager> contentManagerProvider,
        a_2<DownloadableIssueService> contentStoreProvider) {

        this.appConfigProvider = appConfigProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.contentManagerProvider = contentManagerProvider;
        this.contentStoreProvider = contentStoreProvider;
    }

    public static void injectContentManager(StoragePreference instance, ContentManager contentManager) {
        instance.contentManager = contentManager;
    }

    public static void injectContentStore(StoragePreference instance, DownloadableIssueService contentStore) {
        instance.contentStore = contentStore;
    }

    public static void injectAppConfig(StoragePreference instance, SettingsStore appConfig) {
        instance.appConfig = appConfig;
    }

    public static void injectSettingsStore(StoragePreference instance, SettingsManagerDataStore settingsStore) {
        instance.settingsStore = settingsStore;
    }
}
