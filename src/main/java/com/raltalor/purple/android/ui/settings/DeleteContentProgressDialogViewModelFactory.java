package com.raltalor.purple.android.ui.settings;

import I5.a_2;

import content.storage.ContentManager;
import content.storage.DownloadableIssueService;

import com.raltalor.purple.android.kiosk.KioskManager;

public final class DeleteContentProgressDialogViewModelFactory implements dagger.internal.Factory<DeleteContentProgressDialogViewModel> {

    private final a_2<KioskManager> kioskManagerProvider;
    private final a_2<ContentManager> contentManagerProvider;
    private final a_2<DownloadableIssueService> contentStoreProvider;

    public DeleteContentProgressDialogViewModelFactory(
        a_2<KioskManager> kioskManagerProvider,
        a_2<ContentManager> contentManagerProvider,
        a_2<DownloadableIssueService> contentStoreProvider) {

        this.kioskManagerProvider = kioskManagerProvider;
        this.contentManagerProvider = contentManagerProvider;
        this.contentStoreProvider = contentStoreProvider;
    }

    public static DeleteContentProgressDialogViewModelFactory createFactory(
        a_2<KioskManager> kioskManagerProvider,
        a_2<ContentManager> contentManagerProvider,
        a_2<DownloadableIssueService> contentStoreProvider) {

        return new DeleteContentProgressDialogViewModelFactory(kioskManagerProvider, contentManagerProvider, contentStoreProvider);
    }

    public static DeleteContentProgressDialogViewModel newInstance(
        KioskManager kioskManager,
        ContentManager contentManager,
        DownloadableIssueService contentStore) {
        return new DeleteContentProgressDialogViewModel(kioskManager, contentManager, contentStore);
    }

    @Override
    public DeleteContentProgressDialogViewModel get() {
        return newInstance(kioskManagerProvider.get(), contentManagerProvider.get(), contentStoreProvider.get());
    }
}
