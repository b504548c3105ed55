/*
 * Dagger factory for WebViewLifecycleManager. It keeps providers for the MainActivity, the
 * AppLifecycleService and the DispatcherProvider. Each get() resolves all three and builds a new
 * manager through newInstance, which calls the constructor directly, while create just wraps the
 * factory's constructor.
 */
package com.raltalor.purple.android.ui;

import com.raltalor.purple.android.MainActivity;

import lifecycle.AppLifecycleService;

import util.DispatcherProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WebViewLifecycleManagerFactory implements Factory<WebViewLifecycleManager> {
    private final Provider<MainActivity> activityProvider;

    private final Provider<AppLifecycleService> lifecycleServiceProvider;

    private final Provider<DispatcherProvider> dispatcherProvider;

    public WebViewLifecycleManagerFactory(Provider<MainActivity> activityProvider, Provider<AppLifecycleService> lifecycleServiceProvider, Provider<DispatcherProvider> dispatcherProvider) {
        this.activityProvider = activityProvider;
        this.lifecycleServiceProvider = lifecycleServiceProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static WebViewLifecycleManagerFactory create(Provider<MainActivity> activityProvider, Provider<AppLifecycleService> lifecycleServiceProvider, Provider<DispatcherProvider> dispatcherProvider) {
        return new WebViewLifecycleManagerFactory(activityProvider, lifecycleServiceProvider, dispatcherProvider);
    }

    public static WebViewLifecycleManager newInstance(MainActivity activity, AppLifecycleService appLifecycleService, DispatcherProvider dispatcherProvider) {
        return new WebViewLifecycleManager(activity, appLifecycleService, dispatcherProvider);
    }

    @Override
    public WebViewLifecycleManager get() {
        // The MainActivity is taken from its provider on each call, so every new manager receives
        // whatever activity that provider returns at that moment.
        return newInstance(activityProvider.get(), lifecycleServiceProvider.get(), dispatcherProvider.get());
    }
}
