package com.raltalor.purple.android.ui.splash;

import I5.a_2;

import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.status.AppStatusManager;

/**
 * Injector that provides helper methods to help the injection of fields inside the {@link AppUpdateDialogFragment}.
 */
public final class StatusDialogInjector {
    private final a_2<AppStatusManager> appStatusManagerProvider;

    private final a_2<AppConfigManager> configProvider;

    public StatusDialogInjector(a_2<AppStatusManager> appStatusManagerProvider, a_2<AppConfigManager> configProvider) {
        this.appStatusManagerProvider = appStatusManagerProvider;
        this.configProvider = configProvider;
    }

    public static void injectConfig(AppUpdateDialogFragment fragment, AppConfigManager appConfigurationManager) {
        fragment.appConfigurationManager = appConfigurationManager;
    }

    public static void injectAppStatusManager(AppUpdateDialogFragment fragment, AppStatusManager appStatusManager) {
        fragment.appStatusManager = appStatusManager;
    }
}
