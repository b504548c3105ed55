/*
 * Dagger factory that supplies a TokenService built from a Retrofit instance by
 * AppServiceModule.provideEntitlementService. get() resolves Retrofit from its provider on every
 * call and delegates to the static provideEntitlementApi. The service therefore uses whatever base
 * URL and converters that Retrofit instance carries.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.entitlement.TokenService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class EntitlementFactory implements Factory<TokenService> {
    private final AppServiceModule module;

    private final Provider<Retrofit> provider;

    public EntitlementFactory(AppServiceModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static EntitlementFactory create(AppServiceModule module, Provider<Retrofit> provider) {
        return new EntitlementFactory(module, provider);
    }

    public static TokenService provideEntitlementApi(AppServiceModule module, Retrofit retrofit) {
        // A null service from the module raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideEntitlementService(retrofit));
    }

    @Override
    public TokenService get() {
        return provideEntitlementApi(module, provider.get());
    }
}
