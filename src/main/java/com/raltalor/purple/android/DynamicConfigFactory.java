/*
 * Dagger factory that exposes a PurpleDynamicConfigManager as a StringLookup through
 * AppServiceModule.bindDynamicConfigManager. get() resolves the dynamic config manager from its
 * provider each time and delegates to the static provideDynamicConfig. Callers that depend on
 * StringLookup receive whatever the binding method returns for that manager.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.PurpleDynamicConfigManager;
import com.raltalor.purple.android.config.StringLookup;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DynamicConfigFactory implements Factory<StringLookup> {
    private final AppServiceModule module;

    private final Provider<PurpleDynamicConfigManager> provider;

    public DynamicConfigFactory(AppServiceModule module, Provider<PurpleDynamicConfigManager> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static DynamicConfigFactory create(AppServiceModule module, Provider<PurpleDynamicConfigManager> provider) {
        return new DynamicConfigFactory(module, provider);
    }

    public static StringLookup provideDynamicConfig(AppServiceModule module, PurpleDynamicConfigManager config) {
        // A null from the binding method raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.bindDynamicConfigManager(config));
    }

    @Override
    public StringLookup get() {
        return provideDynamicConfig(module, provider.get());
    }
}
