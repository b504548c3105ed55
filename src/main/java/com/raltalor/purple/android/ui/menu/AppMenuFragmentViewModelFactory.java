package com.raltalor.purple.android.ui.menu;

import I5.a_2;

import com.raltalor.purple.android.menu.AppMenuSource;

public final class AppMenuFragmentViewModelFactory implements dagger.internal.Factory<AppMenuFragmentViewModel> {

    private final a_2<AppMenuSource> menuManagerProvider;

    public AppMenuFragmentViewModelFactory(a_2<AppMenuSource> menuManagerProvider) {
        this.menuManagerProvider = menuManagerProvider;
    }

    public static AppMenuFragmentViewModelFactory createFactory(a_2<AppMenuSource> menuManagerProvider) {
        return new AppMenuFragmentViewModelFactory(menuManagerProvider);
    }

    public static AppMenuFragmentViewModel newInstance(AppMenuSource appMenuManager) {
        return new AppMenuFragmentViewModel(appMenuManager);
    }

    @Override
    public AppMenuFragmentViewModel get() {
        return newInstance(menuManagerProvider.get());
    }
}
