/*
 * Sets the content manager and downloadable issue service on a MoveContentPreference. The
 * constructor keeps the two providers, and each static method does one direct field assignment
 * with no null check.
 */
package com.raltalor.purple.android.ui.settings;

import javax.inject.Provider;

import content.storage.ContentManager;
import content.storage.DownloadableIssueService;

public final class MoveContentPreferenceMembersInjector {

    private final Provider<ContentManager> contentManagerProvider;
    private final Provider<DownloadableIssueService> contentStoreProvider;

    public MoveContentPreferenceMembersInjector(
        Provider<ContentManager> contentManagerProvider,
        Provider<DownloadableIssueService> contentStoreProvider) {

        this.contentManagerProvider = contentManagerProvider;
        this.contentStoreProvider = contentStoreProvider;
    }

    /**
     * Repeated calls overwrite the earlier value.
     */
    public static void injectContentManager(MoveContentPreference instance, ContentManager contentManager) {
        instance.contentManager = contentManager;
    }

    /**
     * The content store argument is the DownloadableIssueService, and it goes into
     * downloadableIssueService.
     */
    public static void injectContentStore(MoveContentPreference instance, DownloadableIssueService downloadableIssueService) {
        instance.downloadableIssueService = downloadableIssueService;
    }
}
