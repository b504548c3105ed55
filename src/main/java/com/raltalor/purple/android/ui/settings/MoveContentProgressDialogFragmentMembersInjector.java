package com.raltalor.purple.android.ui.settings;

import I5.a_2;

import app.injection.ViewModelProvider;

public final class MoveContentProgressDialogFragmentMembersInjector {

    private final a_2<ViewModelProvider<MoveContentProgressDialogViewModel>> viewModelFactoryProvider;

    public MoveContentProgressDialogFragmentMembersInjector(
        a_2<ViewModelProvider<MoveContentProgressDialogViewModel>> viewModelFactoryProvider) {

        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectViewModelFactory(
        MoveContentProgressDialogFragment instance,
        ViewModelProvider<MoveContentProgressDialogViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
