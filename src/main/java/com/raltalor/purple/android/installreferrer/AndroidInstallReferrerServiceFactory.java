/*
 * Dagger factory that builds an AndroidInstallReferrerService from the Application supplied by its
 * provider.
 */
package com.raltalor.purple.android.installreferrer;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidInstallReferrerServiceFactory implements Factory<AndroidInstallReferrerService> {
    private final Provider<Application> applicationProvider;

    public AndroidInstallReferrerServiceFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static AndroidInstallReferrerServiceFactory create(Provider<Application> applicationProvider) {
        return new AndroidInstallReferrerServiceFactory(applicationProvider);
    }

    public static AndroidInstallReferrerService newInstance(Application application) {
        return new AndroidInstallReferrerService(application);
    }

    @Override
    public AndroidInstallReferrerService get() {
        // The Application is fetched from the provider on every call, and every call constructs a
        // new service; newInstance can be used directly when an Application is already available.
        return newInstance(applicationProvider.get());
    }
}
