/*
 * Gives a DeleteContentProgressDialogFragment its view model factory through one static field
 * write; the constructor just keeps the factory's provider.
 */
package com.raltalor.purple.android.ui.settings;

import javax.inject.Provider;

import injection.ViewModelFactory;

public final class DeleteContentProgressDialogFragmentMembersInjector {

    private final Provider<ViewModelFactory<DeleteContentProgressDialogViewModel>> viewModelFactoryProvider;

    public DeleteContentProgressDialogFragmentMembersInjector(
        Provider<ViewModelFactory<DeleteContentProgressDialogViewModel>> viewModelFactoryProvider) {

        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Stores the factory as passed, null included; the fragment's viewModelFactory field must be
     * visible to this package.
     */
    public static void injectViewModelFactory(
        DeleteContentProgressDialogFragment instance,
        ViewModelFactory<DeleteContentProgressDialogViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
