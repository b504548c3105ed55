/*
 * Builds PurpleAppResourcesManager instances for Dagger from eight injected providers. The
 * constructor only stores one Provider per dependency. Each get() call pulls a value from every
 * provider and hands them to newInstance, which calls the manager's constructor directly. The
 * static create() method takes the same eight providers in the same order. Nothing is cached here,
 * so every get() call builds a new manager.
 */
package app.injection2;

import javax.inject.Provider;

import util.DispatcherProvider;

import android.app.Application;

import device.LocaleProvider;
import app.preferences.PreferenceStore;

import com.raltalor.purple.android.AndroidResources;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.config.AppConfigProvider;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class PurpleAppResourcesManagerFactory implements Factory<PurpleAppResourcesManager> {
    private final Provider<Application> applicationProvider;
    private final Provider<AppConfigProvider> configProvider;
    private final Provider<ConnectivityService> connectivityProvider;
    /**
     * Supplies the LocaleProvider, which is passed as the seventh argument to newInstance.
     */
    private final Provider<LocaleProvider> cacheProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<AndroidResources> purpleAppProvider;
    private final Provider<PreferenceStore> settingsProvider;
    /**
     * Supplies the DispatcherProvider, which is passed as the last argument to newInstance.
     */
    private final Provider<DispatcherProvider> storageProvider;

    /**
     * Parameters follow newInstance's argument order, not the field order above. Each provider is
     * stored unchanged and is not called until get(), so keep positions aligned when adding a
     * dependency.
     */
    public PurpleAppResourcesManagerFactory(Provider<Application> provider, Provider<AndroidResources> provider2, Provider<PreferenceStore> provider3, Provider<AppConfigProvider> provider4, Provider<ConnectivityService> provider5, Provider<OkHttpClient> provider6, Provider<LocaleProvider> provider7, Provider<DispatcherProvider> provider8) {
        this.applicationProvider = provider;
        this.purpleAppProvider = provider2;
        this.settingsProvider = provider3;
        this.configProvider = provider4;
        this.connectivityProvider = provider5;
        this.okHttpClientProvider = provider6;
        this.cacheProvider = provider7;
        this.storageProvider = provider8;
    }

    public static PurpleAppResourcesManagerFactory create(Provider<Application> provider, Provider<AndroidResources> provider2, Provider<PreferenceStore> provider3, Provider<AppConfigProvider> provider4, Provider<ConnectivityService> provider5, Provider<OkHttpClient> provider6, Provider<LocaleProvider> provider7, Provider<DispatcherProvider> provider8) {
        return new PurpleAppResourcesManagerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * Takes dependencies that are already resolved, so code outside Dagger can build the manager
     * with the same argument order.
     */
    public static PurpleAppResourcesManager newInstance(Application application, AndroidResources androidResources, PreferenceStore preferenceStore, AppConfigProvider appConfigProvider, ConnectivityService connectivityService, OkHttpClient okHttpClient, LocaleProvider localeProvider, DispatcherProvider dispatcherProvider) {
        return new PurpleAppResourcesManager(application, androidResources, preferenceStore, appConfigProvider, connectivityService, okHttpClient, localeProvider, dispatcherProvider);
    }

    @Override
    public PurpleAppResourcesManager get() {
        // Resolves the providers left to right in newInstance's parameter order on every call. If
        // a provider throws, the call stops before the manager is constructed.
        return newInstance(this.applicationProvider.get(), this.purpleAppProvider.get(), this.settingsProvider.get(), this.configProvider.get(), this.connectivityProvider.get(), this.okHttpClientProvider.get(), this.cacheProvider.get(), this.storageProvider.get());
    }
}
