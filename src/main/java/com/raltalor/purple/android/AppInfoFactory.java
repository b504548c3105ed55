/*
 * Dagger factory that supplies a ContentManager built by AppServiceModule from the Application.
 * get() resolves the Application on every call and delegates to the static provideAppInfo. Nothing
 * is cached here, so each call returns whatever the module method produces.
 */
package com.raltalor.purple.android;

import android.app.Application;

import content.storage.ContentManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppInfoFactory implements Factory<ContentManager> {
    private final AppServiceModule module;

    private final Provider<Application> provider;

    public AppInfoFactory(AppServiceModule module, Provider<Application> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static AppInfoFactory create(AppServiceModule module, Provider<Application> provider) {
        return new AppInfoFactory(module, provider);
    }

    public static ContentManager provideAppInfo(AppServiceModule module, Application application) {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideContentManager(application));
    }

    @Override
    public ContentManager get() {
        return provideAppInfo(module, provider.get());
    }
}
