package com.raltalor.purple.android.ui.settings;

import javax.inject.Provider;

import app.injection.ViewModelProvider;

public final class MoveContentProgressDialogFragmentMembersInjector {

    private final Provider<ViewModelProvider<MoveContentProgressDialogViewModel>> viewModelFactoryProvider;

    public MoveContentProgressDialogFragmentMembersInjector(
        Provider<ViewModelProvider<MoveContentProgressDialogViewModel>> viewModelFactoryProvider) {

        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectViewModelFactory(
        MoveContentProgressDialogFragment instance,
        ViewModelProvider<MoveContentProgressDialogViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
