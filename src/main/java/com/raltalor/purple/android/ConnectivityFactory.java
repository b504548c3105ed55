/*
 * Dagger factory that builds a ConnectivityService from Android's ConnectivityManager and the
 * Application by calling AppServiceModule.provideConnectivityService. get() resolves both
 * providers on every call and passes them to the static provideConnectivity, so a new call to the
 * module happens each time. The argument order is fixed: the system connectivity manager first,
 * the Application second.
 */
package com.raltalor.purple.android;

import android.app.Application;
import android.net.ConnectivityManager;

import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConnectivityFactory implements Factory<ConnectivityService> {
    private final AppServiceModule module;

    private final Provider<ConnectivityManager> connectivityManagerProvider;

    private final Provider<Application> applicationProvider;

    public ConnectivityFactory(AppServiceModule module, Provider<ConnectivityManager> connectivityManagerProvider, Provider<Application> applicationProvider) {
        this.module = module;
        this.connectivityManagerProvider = connectivityManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    public static ConnectivityFactory create(AppServiceModule module, Provider<ConnectivityManager> connectivityManagerProvider, Provider<Application> applicationProvider) {
        return new ConnectivityFactory(module, connectivityManagerProvider, applicationProvider);
    }

    public static ConnectivityService provideConnectivity(AppServiceModule module, ConnectivityManager connectivityManager, Application application) {
        // A null return from the module raises NullPointerException here instead of surfacing
        // later at the point of use.
        return Preconditions.checkNotNullFromProvides(module.provideConnectivityService(connectivityManager, application));
    }

    @Override
    public ConnectivityService get() {
        // The connectivity manager is resolved before the Application. If its provider throws, the
        // Application provider is not consulted.
        return provideConnectivity(module, connectivityManagerProvider.get(), applicationProvider.get());
    }
}
