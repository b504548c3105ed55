package com.raltalor.purple.android;

import android.app.Application;

import content.storage.ContentManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppInfoFactory implements Factory<ContentManager> {
    private final AppModule module;

    private final Provider<Application> provider;

    public AppInfoFactory(AppModule module, Provider<Application> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static AppInfoFactory create(AppModule module, Provider<Application> provider) {
        return new AppInfoFactory(module, provider);
    }

    public static ContentManager provideAppInfo(AppModule module, Application application) {
        return Preconditions.e(module.createContentManager(application));
    }

    @Override
    public ContentManager get() {
        return provideAppInfo(module, provider.get());
    }
}
