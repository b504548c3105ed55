/*
 * Dagger factory that exposes a PurpleAppMenuManager as an AppMenuSource through
 * AppServiceModule.bindAppMenuManager. get() resolves the manager from its provider each time and
 * hands it to the static provideAppMenu. Code that already holds a manager instance can call
 * provideAppMenu directly.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.menu.AppMenuSource;
import com.raltalor.purple.android.menu.PurpleAppMenuManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppMenuProviderFactory implements Factory<AppMenuSource> {
    private final AppServiceModule module;

    private final Provider<PurpleAppMenuManager> provider;

    public AppMenuProviderFactory(AppServiceModule module, Provider<PurpleAppMenuManager> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static AppMenuProviderFactory create(AppServiceModule module, Provider<PurpleAppMenuManager> provider) {
        return new AppMenuProviderFactory(module, provider);
    }

    public static AppMenuSource provideAppMenu(AppServiceModule module, PurpleAppMenuManager appMenuManager) {
        // A null from the module method raises NullPointerException instead of reaching the
        // caller.
        return Preconditions.checkNotNullFromProvides(module.bindAppMenuManager(appMenuManager));
    }

    @Override
    public AppMenuSource get() {
        return provideAppMenu(module, provider.get());
    }
}
