package com.raltalor.purple.android.ui.settings;

import I5.a_2;

import content.storage.ContentManager;
import content.storage.DownloadableIssueService;

public final class DeleteContentPreferenceMembersInjector {

    private final a_2<ContentManager> contentManagerProvider;
    private final a_2<DownloadableIssueService> contentStoreProvider;

    public DeleteContentPreferenceMembersInjector(a_2<ContentManager> contentManagerProvider, a_2<DownloadableIssueService> contentStoreProvider) {
        this.contentManagerProvider = contentManagerProvider;
        this.contentStoreProvider = contentStoreProvider;
    }

    public static void injectContentManager(DeleteContentPreference instance, ContentManager contentManager) {
        instance.contentManager = contentManager;
    }

    public static void injectContentStore(DeleteContentPreference instance, DownloadableIssueService downloadableIssueService) {
        instance.contentStore = downloadableIssueService;
    }
}
