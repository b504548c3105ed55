package com.raltalor.purple.android.ui.splash;

import I5.a_2;

import com.raltalor.purple.android.core.startup.AppInitializationManager;

/**
 * Injector that provides helper methods to help the injection of fields inside the {@link AppStatusErrorDialogFragment}.
 */
public final class AppStatusErrorDialogInjector {
    private final a_2<AppInitializationManager> appInitializationManagerProvider;

    public AppStatusErrorDialogInjector(a_2<AppInitializationManager> appInitializationManagerProvider) {
        this.appInitializationManagerProvider = appInitializationManagerProvider;
    }

    public static void injectAppInitializationManager(AppStatusErrorDialogFragment fragment, AppInitializationManager appInitializationManager) {
        fragment.appInitializationManager = appInitializationManager;
    }
}
