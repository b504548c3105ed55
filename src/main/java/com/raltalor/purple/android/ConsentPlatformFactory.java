/*
 * Dagger factory that turns a ConsentManagementPlatformFactory into a ConsentManagementPlatform by
 * calling AppServiceModule.provideConsentManagementPlatform. get() resolves the platform factory
 * from its provider and hands it to the static provideConsentPlatform. Each get() asks the module
 * again, so whether the platform is shared is decided by the module and the provider, not here.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConsentPlatformFactory implements Factory<ConsentManagementPlatform> {
    private final AppServiceModule module;

    private final Provider<ConsentManagementPlatformFactory> provider;

    public ConsentPlatformFactory(AppServiceModule module, Provider<ConsentManagementPlatformFactory> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ConsentPlatformFactory create(AppServiceModule module, Provider<ConsentManagementPlatformFactory> provider) {
        return new ConsentPlatformFactory(module, provider);
    }

    public static ConsentManagementPlatform provideConsentPlatform(AppServiceModule module, ConsentManagementPlatformFactory consentPlatform) {
        // A null platform from the module raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideConsentManagementPlatform(consentPlatform));
    }

    @Override
    public ConsentManagementPlatform get() {
        return provideConsentPlatform(module, provider.get());
    }
}
