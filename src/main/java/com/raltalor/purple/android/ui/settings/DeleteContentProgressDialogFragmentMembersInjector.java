package com.raltalor.purple.android.ui.settings;

import I5.a_2;

import app.injection.ViewModelProvider;

public final class DeleteContentProgressDialogFragmentMembersInjector {

    private final a_2<ViewModelProvider<DeleteContentProgressDialogViewModel>> viewModelFactoryProvider;

    public DeleteContentProgressDialogFragmentMembersInjector(
        a_2<ViewModelProvider<DeleteContentProgressDialogViewModel>> viewModelFactoryProvider) {

        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectViewModelFactory(
        DeleteContentProgressDialogFragment instance,
        ViewModelProvider<DeleteContentProgressDialogViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
