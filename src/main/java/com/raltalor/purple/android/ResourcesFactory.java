package com.raltalor.purple.android;

import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.resources.ResourceStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourcesFactory implements Factory<ResourceStore> {
    private final AppModule module;

    private final Provider<PurpleAppResourcesManager> provider;

    public ResourcesFactory(AppModule module, Provider<PurpleAppResourcesManager> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ResourcesFactory create(AppModule module, Provider<PurpleAppResourcesManager> provider) {
        return new ResourcesFactory(module, provider);
    }

    public static ResourceStore provideResources(AppModule module, PurpleAppResourcesManager appResourcesManager) {
        return Preconditions.e(module.bindAppResourcesManager(appResourcesManager));
    }

    @Override
    public ResourceStore get() {
        return provideResources(module, provider.get());
    }
}
