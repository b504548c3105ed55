package com.raltalor.purple.android.ui.settings;

import I5.a_2;

import content.storage.ContentManager;
import content.storage.DownloadableIssueService;

public final class MoveContentProgressDialogViewModelFactory implements dagger.internal.Factory<MoveContentProgressDialogViewModel> {

    private final a_2<ContentManager> contentManagerProvider;
    private final a_2<DownloadableIssueService> contentStoreProvider;

    public MoveContentProgressDialogViewModelFactory(
        a_2<ContentManager> contentManagerProvider,
        a_2<DownloadableIssueService> contentStoreProvider) {

        this.contentManagerProvider = contentManagerProvider;
        this.contentStoreProvider = contentStoreProvider;
    }

    public static MoveContentProgressDialogViewModelFactory createFactory(
        a_2<ContentManager> contentManagerProvider,
        a_2<DownloadableIssueService> contentStoreProvider) {

        return new MoveContentProgressDialogViewModelFactory(contentManagerProvider, contentStoreProvider);
    }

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
