/*
 * Gives a MoveContentProgressDialogFragment its view model factory through one static field write,
 * while the constructor just keeps the factory's provider.
 */
package com.raltalor.purple.android.ui.settings;

import javax.inject.Provider;

import injection.ViewModelFactory;

public final class MoveContentProgressDialogFragmentMembersInjector {

    private final Provider<ViewModelFactory<MoveContentProgressDialogViewModel>> viewModelFactoryProvider;

    public MoveContentProgressDialogFragmentMembersInjector(
        Provider<ViewModelFactory<MoveContentProgressDialogViewModel>> viewModelFactoryProvider) {

        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Stores the passed factory unchanged, null included; the field must be visible to this
     * package.
     */
    public static void injectViewModelFactory(
        MoveContentProgressDialogFragment instance,
        ViewModelFactory<MoveContentProgressDialogViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
