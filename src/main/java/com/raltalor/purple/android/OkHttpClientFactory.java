/*
 * Builds the shared OkHttpClient by handing AppServiceModule.provideHttpClient an
 * AppConfigManager, a set of interceptors, and a separate HttpLoggingInterceptor, then rejecting a
 * null client. All three inputs come from providers read when get() runs, and the logging
 * interceptor is supplied through HttpLoggingInterceptorFactory's binding.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Set;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {

    private final AppServiceModule appServiceModule;

    private final Provider<AppConfigManager> appConfigManagerProvider;

    /**
     * The whole Set of interceptors arrives as one value from a single provider. An empty set is
     * passed through to the module unchanged.
     */
    private final Provider<Set<Interceptor>> interceptorsProvider;

    /**
     * The logging interceptor is kept apart from the interceptor set, so the module receives the
     * two as separate arguments.
     */
    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    public OkHttpClientFactory(final AppServiceModule appServiceModule, final Provider<AppConfigManager> appConfigManagerProvider, final Provider<Set<Interceptor>> interceptorsProvider, final Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        this.appServiceModule = appServiceModule;
        this.appConfigManagerProvider = appConfigManagerProvider;
        this.interceptorsProvider = interceptorsProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // Each get() resolves the config, the interceptor set and the logging interceptor again
        // and asks the module for a client. Any reuse of one client depends on how the binding
        // that wraps this factory is scoped.
        return provideHttpClient(appServiceModule, appConfigManagerProvider.get(), interceptorsProvider.get(), loggingInterceptorProvider.get());
    }

    public static OkHttpClientFactory create(final AppServiceModule appServiceModule, final Provider<AppConfigManager> appConfigManagerProvider, final Provider<Set<Interceptor>> interceptorsProvider, final Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        return new OkHttpClientFactory(appServiceModule, appConfigManagerProvider, interceptorsProvider, loggingInterceptorProvider);
    }

    public static OkHttpClient provideHttpClient(final AppServiceModule instance, final AppConfigManager appConfigManager, final Set<Interceptor> interceptors, final HttpLoggingInterceptor loggingInterceptor) {
        // checkNotNullFromProvides throws NullPointerException if provideHttpClient returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(appConfigManager, interceptors, loggingInterceptor));
    }
}
