/*
 * Builds the PresenterManager for Dagger from an Application and an AppConfigManager, both pulled
 * from providers when get() runs. They are passed to AppServiceModule.providePresenterManager, and
 * a null result is refused. The static create and providePresenterManager methods let callers
 * build the factory, or get the value directly, without an instance.
 */
package com.raltalor.purple.android;

import android.app.Application;
import com.raltalor.purple.android.config.AppConfigManager;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import presenters.PresenterManager;

public final class ConfigurationFactory implements Factory<PresenterManager> {

    private final AppServiceModule appServiceModule;

    private final Provider<Application> applicationProvider;

    private final Provider<AppConfigManager> appConfigManagerProvider;

    public ConfigurationFactory(final AppServiceModule appServiceModule, final Provider<Application> applicationProvider, final Provider<AppConfigManager> appConfigManagerProvider) {
        this.appServiceModule = appServiceModule;
        this.applicationProvider = applicationProvider;
        this.appConfigManagerProvider = appConfigManagerProvider;
    }

    @Override
    public PresenterManager get() {
        // The two providers are read left to right, application first and then app config, and the
        // values are passed in the same positions that providePresenterManager declares.
        // Reordering them would not compile, because the two types differ.
        return providePresenterManager(appServiceModule, applicationProvider.get(), appConfigManagerProvider.get());
    }

    public static ConfigurationFactory create(final AppServiceModule appServiceModule, final Provider<Application> applicationProvider, final Provider<AppConfigManager> appConfigManagerProvider) {
        return new ConfigurationFactory(appServiceModule, applicationProvider, appConfigManagerProvider);
    }

    public static PresenterManager providePresenterManager(final AppServiceModule instance, final Application application, final AppConfigManager appConfigManager) {
        // A null PresenterManager from the module ends in NullPointerException here rather than
        // being injected.
        return Preconditions.checkNotNullFromProvides(instance.providePresenterManager(application, appConfigManager));
    }
}
