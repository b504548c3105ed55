package com.raltalor.purple.android.ui.splash;

import javax.inject.Provider;

import com.raltalor.purple.android.core.startup.AppInitializationManager;

/**
 * Injector that provides helper methods to help the injection of fields inside the {@link InitializationRetryDialogFragment}.
 *
 * @see AppInitializationManager
 */
public final class AppInitializationInjector {
    private final Provider<AppInitializationManager> appInitializationManagerProvider;

    public AppInitializationInjector(Provider<AppInitializationManager> appInitializationManagerProvider) {
        this.appInitializationManagerProvider = appInitializationManagerProvider;
    }

    /**
     * Writes the manager straight into the fragment's field, so that field must stay visible to
     * this package. A null argument is stored as is and clears it.
     */
    public static void injectAppInitializationManager(InitializationRetryDialogFragment fragment, AppInitializationManager appInitializationManager) {
        fragment.appInitializationManager = appInitializationManager;
    }
}
