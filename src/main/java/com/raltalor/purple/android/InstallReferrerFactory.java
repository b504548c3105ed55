/*
 * Exposes an AndroidInstallReferrerService under the InstallReferrerService type: get() takes the
 * concrete service from its provider and passes it through
 * AppServiceModule.bindInstallReferrerService. The static provideInstallReferrerService performs
 * the same binding for a caller who already holds the service, and throws if the module returns
 * null instead of a value.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.installreferrer.AndroidInstallReferrerService;
import com.raltalor.purple.android.installreferrer.InstallReferrerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InstallReferrerFactory implements Factory<InstallReferrerService> {
    private final AppServiceModule module;

    private final Provider<AndroidInstallReferrerService> androidInstallReferrerServiceProvider;

    public InstallReferrerFactory(AppServiceModule module,
                                  Provider<AndroidInstallReferrerService> androidInstallReferrerServiceProvider) {
        this.module = module;
        this.androidInstallReferrerServiceProvider = androidInstallReferrerServiceProvider;
    }

    public static InstallReferrerFactory create(AppServiceModule module,
                                                Provider<AndroidInstallReferrerService> androidInstallReferrerServiceProvider) {
        return new InstallReferrerFactory(module, androidInstallReferrerServiceProvider);
    }

    public static InstallReferrerService provideInstallReferrerService(AppServiceModule instance,
                                                                       AndroidInstallReferrerService androidInstallReferrerService) {
        return Preconditions.checkNotNullFromProvides(instance.bindInstallReferrerService(androidInstallReferrerService));
    }

    @Override
    public InstallReferrerService get() {
        // The provider is queried on every get(), so this factory keeps no instance of its own.
        return provideInstallReferrerService(module, androidInstallReferrerServiceProvider.get());
    }
}
