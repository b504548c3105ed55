package com.raltalor.purple.android;

import android.app.Application;
import android.net.ConnectivityManager;

import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConnectivityFactory implements Factory<ConnectivityService> {
    private final AppModule module;

    private final Provider<ConnectivityManager> connectivityManagerProvider;

    private final Provider<Application> applicationProvider;

    public ConnectivityFactory(AppModule module, Provider<ConnectivityManager> connectivityManagerProvider, Provider<Application> applicationProvider) {
        this.module = module;
        this.connectivityManagerProvider = connectivityManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    public static ConnectivityFactory create(AppModule module, Provider<ConnectivityManager> connectivityManagerProvider, Provider<Application> applicationProvider) {
        return new ConnectivityFactory(module, connectivityManagerProvider, applicationProvider);
    }

    public static ConnectivityService provideConnectivity(AppModule module, ConnectivityManager connectivityManager, Application application) {
        return Preconditions.e(module.createConnectivityService(connectivityManager, application));
    }

    @Override
    public ConnectivityService get() {
        return provideConnectivity(module, connectivityManagerProvider.get(), applicationProvider.get());
    }
}
