/*
 * Produces an ErrorReporter from an AppConfigManager. get() pulls the config from its provider and
 * hands it, through the static provideSettings, to AppServiceModule.provideErrorReporter.
 * provideSettings can also be called directly with a config in hand, and it throws instead of
 * returning null when the module yields null.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import errors.ErrorReporter;
import javax.inject.Provider;

public final class SettingsFactory2 implements Factory<ErrorReporter> {
    private final AppServiceModule module;

    private final Provider<AppConfigManager> configProvider;

    public SettingsFactory2(AppServiceModule module, Provider<AppConfigManager> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    public static SettingsFactory2 create(AppServiceModule module, Provider<AppConfigManager> configProvider) {
        return new SettingsFactory2(module, configProvider);
    }

    public static ErrorReporter provideSettings(AppServiceModule instance, AppConfigManager config) {
        return Preconditions.checkNotNullFromProvides(instance.provideErrorReporter(config));
    }

    @Override
    public ErrorReporter get() {
        return provideSettings(module, configProvider.get());
    }
}
