/*
 * Dagger factory that supplies the base HttpUrl that AppServiceModule.provideBaseUrl derives from
 * the AppConfigManager. get() resolves the config manager on each call and delegates to the static
 * provideOkHttpClient. The result is a URL, not an OkHttp client, so consumers inject HttpUrl.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.HttpUrl;

public final class OkHttpClientFactory3 implements Factory<HttpUrl> {
    private final AppServiceModule module;

    private final Provider<AppConfigManager> configProvider;

    public OkHttpClientFactory3(AppServiceModule module, Provider<AppConfigManager> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    public static OkHttpClientFactory3 create(AppServiceModule module, Provider<AppConfigManager> configProvider) {
        return new OkHttpClientFactory3(module, configProvider);
    }

    public static HttpUrl provideOkHttpClient(AppServiceModule module, AppConfigManager config) {
        // A null URL from the module raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideBaseUrl(config));
    }

    @Override
    public HttpUrl get() {
        return provideOkHttpClient(module, configProvider.get());
    }
}
