package com.raltalor.purple.android;

import metadata.MetadataManager;
import metadata.MetadataSource;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigServiceFactory implements Factory<MetadataManager> {

    private final AppServiceModule appServiceModule;

    private final Provider<MetadataSource> metadataSourceProvider;

    public ConfigServiceFactory(final AppServiceModule appServiceModule, final Provider<MetadataSource> metadataSourceProvider) {
        this.appServiceModule = appServiceModule;
        this.metadataSourceProvider = metadataSourceProvider;
    }

    @Override
    public MetadataManager get() {
        return bindMetadataManager(appServiceModule, metadataSourceProvider.get());
    }

    public static ConfigServiceFactory create(final AppServiceModule appServiceModule, final Provider<MetadataSource> metadataSourceProvider) {
        return new ConfigServiceFactory(appServiceModule, metadataSourceProvider);
    }

    public static MetadataManager bindMetadataManager(final AppServiceModule instance, final MetadataSource metadataSource) {
        return Preconditions.checkNotNullFromProvides(instance.bindMetadataManager(metadataSource));
    }
}
