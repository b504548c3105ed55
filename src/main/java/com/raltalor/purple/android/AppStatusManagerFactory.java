/*
 * Dagger factory that builds an AppStatusManager from six dependencies: the Application, the
 * config manager, the connectivity service, a preference store, the GraphQL catalog repository and
 * a locale provider. get() resolves each provider and passes the results to the static
 * provideAppStatusManager. That method forwards them unchanged to
 * AppServiceModule.provideAppStatusManager. Nothing is cached, so every get() runs the module
 * method again and resolves every provider again.
 */
package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.status.AppStatusManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import device.LocaleProvider;
import app.preferences.PreferenceStore;

public final class AppStatusManagerFactory implements Factory<AppStatusManager> {
    private final AppServiceModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<AppConfigManager> configProvider;

    private final Provider<ConnectivityService> connectivityProvider;

    private final Provider<PreferenceStore> notificationProvider;

    private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;

    private final Provider<LocaleProvider> appInfoProvider;

    /**
     * Each provider has a distinct type, so passing them to this constructor in the wrong order
     * fails to compile instead of silently miswiring.
     */
    public AppStatusManagerFactory(AppServiceModule module, Provider<Application> applicationProvider, Provider<AppConfigManager> configProvider, Provider<ConnectivityService> connectivityProvider, Provider<PreferenceStore> notificationProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<LocaleProvider> appInfoProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
        this.connectivityProvider = connectivityProvider;
        this.notificationProvider = notificationProvider;
        this.catalogRepositoryProvider = catalogRepositoryProvider;
        this.appInfoProvider = appInfoProvider;
    }

    public static AppStatusManagerFactory create(AppServiceModule module, Provider<Application> applicationProvider, Provider<AppConfigManager> configProvider, Provider<ConnectivityService> connectivityProvider, Provider<PreferenceStore> notificationProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<LocaleProvider> appInfoProvider) {
        return new AppStatusManagerFactory(module, applicationProvider, configProvider, connectivityProvider, notificationProvider, catalogRepositoryProvider, appInfoProvider);
    }

    public static AppStatusManager provideAppStatusManager(AppServiceModule module, Application application, AppConfigManager config, ConnectivityService connectivity, PreferenceStore notification, GraphQLCatalogRepository catalogRepository, LocaleProvider appInfo) {
        // Arguments go to the module in the same order as this method's parameters. A null result
        // raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideAppStatusManager(application, config, connectivity, notification, catalogRepository, appInfo));
    }

    @Override
    public AppStatusManager get() {
        // Java evaluates these arguments left to right. If any provider throws, the module method
        // never runs and the providers after it are never resolved.
        return provideAppStatusManager(module, applicationProvider.get(), configProvider.get(), connectivityProvider.get(), notificationProvider.get(), catalogRepositoryProvider.get(), appInfoProvider.get());
    }
}
