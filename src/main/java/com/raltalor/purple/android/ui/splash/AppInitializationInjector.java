package com.raltalor.purple.android.ui.splash;

import I5.a_2;

import com.raltalor.purple.android.core.startup.AppInitializationManager;

/**
 * Injector that provides helper methods to help the injection of fields inside the {@link InitializationRetryDialogFragment}.
 *
 * @see AppInitializationManager
 */
public final class AppInitializationInjector {
    private final a_2<AppInitializationManager> appInitializationManagerProvider;

    public AppInitializationInjector(a_2<AppInitializationManager> appInitializationManagerProvider) {
        this.appInitializationManagerProvider = appInitializationManagerProvider;
    }

    public static void injectAppInitializationManager(InitializationRetryDialogFragment fragment, AppInitializationManager appInitializationManager) {
        fragment.appInitializationManager = appInitializationManager;
    }
}
