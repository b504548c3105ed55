/*
 * Gives an AppUpdateDialogFragment its config manager and status manager by direct field
 * assignment. The two static methods are independent and may run in either order.
 */
package com.raltalor.purple.android.ui.splash;

import javax.inject.Provider;

import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.status.AppStatusManager;

/**
 * Injector that provides helper methods to help the injection of fields inside the {@link AppUpdateDialogFragment}.
 */
public final class StatusDialogInjector {
    private final Provider<AppStatusManager> appStatusManagerProvider;

    private final Provider<AppConfigManager> configProvider;

    /**
     * Only stores the two providers and resolves neither, so no manager is created here.
     */
    public StatusDialogInjector(Provider<AppStatusManager> appStatusManagerProvider, Provider<AppConfigManager> configProvider) {
        this.appStatusManagerProvider = appStatusManagerProvider;
        this.configProvider = configProvider;
    }

    /**
     * There is no null check, so a null manager is written into the fragment as is.
     */
    public static void injectConfig(AppUpdateDialogFragment fragment, AppConfigManager appConfigurationManager) {
        fragment.appConfigurationManager = appConfigurationManager;
    }

    public static void injectAppStatusManager(AppUpdateDialogFragment fragment, AppStatusManager appStatusManager) {
        fragment.appStatusManager = appStatusManager;
    }
}
