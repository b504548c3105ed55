/*
 * Dagger factory that exposes a PurpleAppResourcesManager as a ResourceStore through
 * AppServiceModule.bindAppResourcesManager. get() resolves the concrete manager from its provider
 * on every call and hands it to the static provideResources. Code that needs a ResourceStore gets
 * whatever that binding method returns.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.resources.ResourceStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourcesFactory implements Factory<ResourceStore> {
    private final AppServiceModule module;

    private final Provider<PurpleAppResourcesManager> provider;

    public ResourcesFactory(AppServiceModule module, Provider<PurpleAppResourcesManager> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ResourcesFactory create(AppServiceModule module, Provider<PurpleAppResourcesManager> provider) {
        return new ResourcesFactory(module, provider);
    }

    public static ResourceStore provideResources(AppServiceModule module, PurpleAppResourcesManager appResourcesManager) {
        // A null from the binding method raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.bindAppResourcesManager(appResourcesManager));
    }

    @Override
    public ResourceStore get() {
        return provideResources(module, provider.get());
    }
}
