/*
 * Fills the appInitializationManager field of an AppStatusErrorDialogFragment with a supplied
 * value. The static method does the work, and an instance only holds a provider.
 */
package com.raltalor.purple.android.ui.splash;

import javax.inject.Provider;

import com.raltalor.purple.android.core.startup.AppInitializationManager;

/**
 * Injector that provides helper methods to help the injection of fields inside the {@link AppStatusErrorDialogFragment}.
 */
public final class AppStatusErrorDialogInjector {
    private final Provider<AppInitializationManager> appInitializationManagerProvider;

    /**
     * Only keeps the provider and does not call get, so building this object creates no manager.
     */
    public AppStatusErrorDialogInjector(Provider<AppInitializationManager> appInitializationManagerProvider) {
        this.appInitializationManagerProvider = appInitializationManagerProvider;
    }

    /**
     * Assigns the field directly, so that field must stay visible to this package; a null argument
     * is stored unchanged.
     */
    public static void injectAppInitializationManager(AppStatusErrorDialogFragment fragment, AppInitializationManager appInitializationManager) {
        fragment.appInitializationManager = appInitializationManager;
    }
}
