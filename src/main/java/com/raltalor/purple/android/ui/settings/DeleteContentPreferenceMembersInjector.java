/*
 * Sets the content manager and the downloadable issue service on a DeleteContentPreference. The
 * constructor only keeps the two providers, and each static method makes one direct field write,
 * in any order, with no null check.
 */
package com.raltalor.purple.android.ui.settings;

import javax.inject.Provider;

import content.storage.ContentManager;
import content.storage.DownloadableIssueService;

public final class DeleteContentPreferenceMembersInjector {

    private final Provider<ContentManager> contentManagerProvider;
    private final Provider<DownloadableIssueService> contentStoreProvider;

    public DeleteContentPreferenceMembersInjector(Provider<ContentManager> contentManagerProvider, Provider<DownloadableIssueService> contentStoreProvider) {
        this.contentManagerProvider = contentManagerProvider;
        this.contentStoreProvider = contentStoreProvider;
    }

    public static void injectContentManager(DeleteContentPreference instance, ContentManager contentManager) {
        instance.contentManager = contentManager;
    }

    /**
     * Named for a content store, but the value lands in downloadableIssueService.
     */
    public static void injectContentStore(DeleteContentPreference instance, DownloadableIssueService downloadableIssueService) {
        instance.downloadableIssueService = downloadableIssueService;
    }
}
