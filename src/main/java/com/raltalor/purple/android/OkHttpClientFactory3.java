package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.HttpUrl;

public final class OkHttpClientFactory3 implements Factory<HttpUrl> {
    private final AppModule module;

    private final Provider<AppConfigManager> configProvider;

    public OkHttpClientFactory3(AppModule module, Provider<AppConfigManager> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    public static OkHttpClientFactory3 create(AppModule module, Provider<AppConfigManager> configProvider) {
        return new OkHttpClientFactory3(module, configProvider);
    }

    public static HttpUrl provideOkHttpClient(AppModule module, AppConfigManager config) {
        return Preconditions.e(module.createOkHttpComponent(config));
    }

    @Override
    public HttpUrl get() {
        return provideOkHttpClient(module, configProvider.get());
    }
}
