/*
 * Dagger factory that exposes an AppConfigManager as an AppConfigProvider through
 * AppServiceModule.bindConfigurationManager. get() fetches the manager from its provider on each
 * call and delegates to the static provideConfig. Nothing is stored here beyond the module and the
 * provider.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.config.AppConfigProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigFactory2 implements Factory<AppConfigProvider> {
    private final AppServiceModule module;

    private final Provider<AppConfigManager> provider;

    public ConfigFactory2(AppServiceModule module, Provider<AppConfigManager> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ConfigFactory2 create(AppServiceModule module, Provider<AppConfigManager> provider) {
        return new ConfigFactory2(module, provider);
    }

    public static AppConfigProvider provideConfig(AppServiceModule module, AppConfigManager config) {
        // A null from the module method raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.bindConfigurationManager(config));
    }

    @Override
    public AppConfigProvider get() {
        return provideConfig(module, provider.get());
    }
}
