/*
 * Dagger factory for MoveContentProgressDialogViewModel, built from the content manager and the
 * downloadable issue service. createFactory wraps the two providers. get() resolves both once per
 * call and passes them to newInstance, so each get() yields a new view model.
 */
package com.raltalor.purple.android.ui.settings;

import javax.inject.Provider;

import content.storage.ContentManager;
import content.storage.DownloadableIssueService;

public final class MoveContentProgressDialogViewModelFactory implements dagger.internal.Factory<MoveContentProgressDialogViewModel> {

    private final Provider<ContentManager> contentManagerProvider;
    /**
     * Provider of DownloadableIssueService, though named for a content store.
     */
    private final Provider<DownloadableIssueService> contentStoreProvider;

    public MoveContentProgressDialogViewModelFactory(
        Provider<ContentManager> contentManagerProvider,
        Provider<DownloadableIssueService> contentStoreProvider) {

        this.contentManagerProvider = contentManagerProvider;
        this.contentStoreProvider = contentStoreProvider;
    }

    public static MoveContentProgressDialogViewModelFactory createFactory(
        Provider<ContentManager> contentManagerProvider,
        Provider<DownloadableIssueService> contentStoreProvider) {

        return new MoveContentProgressDialogViewModelFactory(contentManagerProvider, contentStoreProvider);
    }

    /**
     * The only constructor call site; the content manager comes first and the issue service
     * second, matching get().
     */
    public static MoveContentProgressDialogViewModel newInstance(
        ContentManager contentManager,
        DownloadableIssueService contentStore) {
        return new MoveContentProgressDialogViewModel(contentManager, contentStore);
    }

    @Override
    public MoveContentProgressDialogViewModel get() {
        return newInstance(contentManagerProvider.get(), contentStoreProvider.get());
    }
}
