package com.raltalor.purple.android.ui.settings;

import javax.inject.Provider;

import app.injection.ViewModelProvider;

public final class DeleteContentProgressDialogFragmentMembersInjector {

    private final Provider<ViewModelProvider<DeleteContentProgressDialogViewModel>> viewModelFactoryProvider;

    public DeleteContentProgressDialogFragmentMembersInjector(
        Provider<ViewModelProvider<DeleteContentProgressDialogViewModel>> viewModelFactoryProvider) {

        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectViewModelFactory(
        DeleteContentProgressDialogFragment instance,
        ViewModelProvider<DeleteContentProgressDialogViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
