/*
 * Supplies a LocaleProvider on each get() by pulling a DataSource from its provider and passing it
 * to AppServiceModule.bindLocaleProvider. The static provideDataService does the same work with a
 * DataSource already in hand, so such callers need no factory instance, and
 * Preconditions.checkNotNullFromProvides throws rather than let a null from the module escape.
 */
package com.raltalor.purple.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import device.DataSource;
import device.LocaleProvider;
import javax.inject.Provider;

public final class DataServiceFactory implements Factory<LocaleProvider> {
    private final AppServiceModule module;

    private final Provider<DataSource> dataSourceProvider;

    public DataServiceFactory(AppServiceModule module, Provider<DataSource> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    public static DataServiceFactory create(AppServiceModule module,
                                            Provider<DataSource> dataSourceProvider) {
        return new DataServiceFactory(module, dataSourceProvider);
    }

    public static LocaleProvider provideDataService(AppServiceModule instance,
                                                    DataSource dataSource) {
        return Preconditions.checkNotNullFromProvides(instance.bindLocaleProvider(dataSource));
    }

    @Override
    public LocaleProvider get() {
        return provideDataService(module, dataSourceProvider.get());
    }
}
