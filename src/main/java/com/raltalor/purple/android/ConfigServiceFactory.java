/*
 * Turns a PurpleMetadataManager into the MetadataManager that the graph asks for, by passing it to
 * AppServiceModule.bindMetadataManager. A null result is rejected. The concrete manager comes from
 * metadataSourceProvider when get() runs. The static create and bindMetadataManager methods let a
 * caller skip holding a factory.
 */
package com.raltalor.purple.android;

import metadata.MetadataManager;
import metadata.PurpleMetadataManager;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigServiceFactory implements Factory<MetadataManager> {

    private final AppServiceModule appServiceModule;

    private final Provider<PurpleMetadataManager> metadataSourceProvider;

    public ConfigServiceFactory(final AppServiceModule appServiceModule, final Provider<PurpleMetadataManager> metadataSourceProvider) {
        this.appServiceModule = appServiceModule;
        this.metadataSourceProvider = metadataSourceProvider;
    }

    @Override
    public MetadataManager get() {
        // The PurpleMetadataManager provider is read on every call, so this factory adds no
        // scoping of its own.
        return bindMetadataManager(appServiceModule, metadataSourceProvider.get());
    }

    public static ConfigServiceFactory create(final AppServiceModule appServiceModule, final Provider<PurpleMetadataManager> metadataSourceProvider) {
        return new ConfigServiceFactory(appServiceModule, metadataSourceProvider);
    }

    public static MetadataManager bindMetadataManager(final AppServiceModule instance, final PurpleMetadataManager metadataSource) {
        // checkNotNullFromProvides throws NullPointerException when bindMetadataManager returns
        // null.
        return Preconditions.checkNotNullFromProvides(instance.bindMetadataManager(metadataSource));
    }
}
