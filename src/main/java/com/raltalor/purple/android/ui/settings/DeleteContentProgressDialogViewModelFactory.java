/*
 * Dagger factory for DeleteContentProgressDialogViewModel, which needs the kiosk manager, the
 * content manager and the downloadable issue service. createFactory wraps three providers. get()
 * resolves each provider once per call and hands the results to newInstance, the only place the
 * view model is constructed, so every get() returns a new view model.
 */
package com.raltalor.purple.android.ui.settings;

import javax.inject.Provider;

import content.storage.ContentManager;
import content.storage.DownloadableIssueService;

import com.raltalor.purple.android.kiosk.KioskManager;

public final class DeleteContentProgressDialogViewModelFactory implements dagger.internal.Factory<DeleteContentProgressDialogViewModel> {

    private final Provider<KioskManager> kioskManagerProvider;
    private final Provider<ContentManager> contentManagerProvider;
    /**
     * Holds the DownloadableIssueService provider despite its content store name.
     */
    private final Provider<DownloadableIssueService> contentStoreProvider;

    public DeleteContentProgressDialogViewModelFactory(
        Provider<KioskManager> kioskManagerProvider,
        Provider<ContentManager> contentManagerProvider,
        Provider<DownloadableIssueService> contentStoreProvider) {

        this.kioskManagerProvider = kioskManagerProvider;
        this.contentManagerProvider = contentManagerProvider;
        this.contentStoreProvider = contentStoreProvider;
    }

    public static DeleteContentProgressDialogViewModelFactory createFactory(
        Provider<KioskManager> kioskManagerProvider,
        Provider<ContentManager> contentManagerProvider,
        Provider<DownloadableIssueService> contentStoreProvider) {

        return new DeleteContentProgressDialogViewModelFactory(kioskManagerProvider, contentManagerProvider, contentStoreProvider);
    }

    /**
     * Argument order must match the view model constructor: kiosk manager, then content manager,
     * then issue service; get() keeps the same order.
     */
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
