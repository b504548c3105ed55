package com.raltalor.purple.android;

import com.raltalor.purple.android.entitlement.TokenService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class EntitlementFactory implements Factory<TokenService> {
    private final AppModule module;

    private final Provider<Retrofit> provider;

    public EntitlementFactory(AppModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static EntitlementFactory create(AppModule module, Provider<Retrofit> provider) {
        return new EntitlementFactory(module, provider);
    }

    public static TokenService provideEntitlementApi(AppModule module, Retrofit retrofit) {
        return Preconditions.e(module.createTokenService(retrofit));
    }

    @Override
    public TokenService get() {
        return provideEntitlementApi(module, provider.get());
    }
}
