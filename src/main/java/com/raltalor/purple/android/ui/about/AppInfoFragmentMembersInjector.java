package com.raltalor.purple.android.ui.about;

import I5.a_2;

import mail.MailClient;

import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.menu.AppMenuSource;
import com.raltalor.purple.android.tracking.TrackingManager;

public final class AppInfoFragmentMembersInjector {

    private final a_2<TrackingManager> trackerProvider;
    private final a_2<KioskContext> kioskContextProvider;
    private final a_2<MailClient> configProvider;
    private final a_2<AppMenuSource> menuManagerProvider;

    public AppInfoFragmentMembersInjector(
        a_2<TrackingManager> trackerProvider,
        a_2<KioskContext> kioskContextProvider,
        a_2<MailClient> configProvider,
        a_2<AppMenuSource> menuManagerProvider) {

        this.trackerProvider = trackerProvider;
        this.kioskContextProvider = kioskContextProvider;
        this.configProvider = configProvider;
        this.menuManagerProvider = menuManagerProvider;
    }

    public static void injectMenuManager(AppInfoFragment instance, AppMenuSource appMenuManager) {
        instance.menuManager = appMenuManager;
    }

    public static void injectKioskContext(AppInfoFragment instance, KioskContext kioskContext) {
        instance.kioskContext = kioskContext;
    }

    public static void injectConfig(AppInfoFragment instance, MailClient config) {
        instance.config = config;
    }
}
