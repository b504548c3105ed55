/*
 * Dagger factory that builds a new AppMenuFragmentViewModel from the menu source on each get()
 * call. createFactory wraps the provider, and newInstance is the only constructor call site.
 */
package com.raltalor.purple.android.ui.menu;

import javax.inject.Provider;

import com.raltalor.purple.android.menu.AppMenuSource;

public final class AppMenuFragmentViewModelFactory implements dagger.internal.Factory<AppMenuFragmentViewModel> {

    private final Provider<AppMenuSource> menuManagerProvider;

    public AppMenuFragmentViewModelFactory(Provider<AppMenuSource> menuManagerProvider) {
        this.menuManagerProvider = menuManagerProvider;
    }

    public static AppMenuFragmentViewModelFactory createFactory(Provider<AppMenuSource> menuManagerProvider) {
        return new AppMenuFragmentViewModelFactory(menuManagerProvider);
    }

    public static AppMenuFragmentViewModel newInstance(AppMenuSource appMenuManager) {
        return new AppMenuFragmentViewModel(appMenuManager);
    }

    @Override
    public AppMenuFragmentViewModel get() {
        // Resolves the provider again on each call, so two get() calls give two view models, which
        // may share one AppMenuSource.
        return newInstance(menuManagerProvider.get());
    }
}
