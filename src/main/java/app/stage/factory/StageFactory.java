/*
 * Dagger factory that constructs a KioskConfigurationManager directly from an Application and an
 * AppConfigProvider, with no module and no null check, since a constructor call cannot yield null.
 */
package app.stage.factory;

import android.app.Application;

import com.raltalor.purple.android.config.AppConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StageFactory implements Factory<KioskConfigurationManager> {
    private final Provider<Application> applicationProvider;

    private final Provider<AppConfigProvider> configProvider;

    public StageFactory(Provider<Application> provider, Provider<AppConfigProvider> provider2) {
        this.applicationProvider = provider;
        this.configProvider = provider2;
    }

    public static StageFactory create(Provider<Application> provider, Provider<AppConfigProvider> provider2) {
        return new StageFactory(provider, provider2);
    }

    public static KioskConfigurationManager newInstance(Application application, AppConfigProvider appConfigProvider) {
        return new KioskConfigurationManager(application, appConfigProvider);
    }

    @Override
    public KioskConfigurationManager get() {
        // Both providers are resolved on every call, and every call constructs a new
        // KioskConfigurationManager.
        return newInstance(this.applicationProvider.get(), this.configProvider.get());
    }
}
