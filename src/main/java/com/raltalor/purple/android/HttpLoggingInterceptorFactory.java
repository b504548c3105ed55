/*
 * Supplies the OkHttp HttpLoggingInterceptor by passing an AppConfigManager to
 * AppServiceModule.provideHttpLoggingInterceptor. Any null result is rejected. The interceptor
 * this yields is one of the inputs that OkHttpClientFactory reads through its own provider. get()
 * fetches the config manager each time it is called.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {

    private final AppServiceModule appServiceModule;

    private final Provider<AppConfigManager> appConfigManagerProvider;

    public HttpLoggingInterceptorFactory(final AppServiceModule appServiceModule, final Provider<AppConfigManager> appConfigManagerProvider) {
        this.appServiceModule = appServiceModule;
        this.appConfigManagerProvider = appConfigManagerProvider;
    }

    @Override
    public HttpLoggingInterceptor get() {
        // The config manager is resolved at call time, so the interceptor reflects the config
        // manager the provider supplies at that moment.
        return provideHttpLoggingInterceptor(appServiceModule, appConfigManagerProvider.get());
    }

    public static HttpLoggingInterceptorFactory create(final AppServiceModule appServiceModule, final Provider<AppConfigManager> appConfigManagerProvider) {
        return new HttpLoggingInterceptorFactory(appServiceModule, appConfigManagerProvider);
    }

    public static HttpLoggingInterceptor provideHttpLoggingInterceptor(final AppServiceModule instance, final AppConfigManager appConfigManager) {
        // checkNotNullFromProvides throws NullPointerException if the module yields null.
        return Preconditions.checkNotNullFromProvides(instance.provideHttpLoggingInterceptor(appConfigManager));
    }
}
