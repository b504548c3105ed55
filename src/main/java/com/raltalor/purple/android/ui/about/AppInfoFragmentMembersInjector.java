/*
 * Sets already-built dependencies onto an AppInfoFragment's fields through static methods, each a
 * single field assignment with no null check. The constructor only stores four providers as given;
 * the static inject methods take finished objects rather than reading those providers, so callers
 * can apply them in any order.
 */
package com.raltalor.purple.android.ui.about;

import javax.inject.Provider;

import presenters.PresenterManager;

import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.menu.AppMenuSource;
import com.raltalor.purple.android.tracking.TrackingManager;

public final class AppInfoFragmentMembersInjector {

    private final Provider<TrackingManager> trackerProvider;
    private final Provider<KioskContext> kioskContextProvider;
    private final Provider<PresenterManager> configProvider;
    private final Provider<AppMenuSource> menuManagerProvider;

    public AppInfoFragmentMembersInjector(
        Provider<TrackingManager> trackerProvider,
        Provider<KioskContext> kioskContextProvider,
        Provider<PresenterManager> configProvider,
        Provider<AppMenuSource> menuManagerProvider) {

        this.trackerProvider = trackerProvider;
        this.kioskContextProvider = kioskContextProvider;
        this.configProvider = configProvider;
        this.menuManagerProvider = menuManagerProvider;
    }

    public static void injectMenuManager(AppInfoFragment instance, AppMenuSource appMenuManager) {
        instance.appMenuManager = appMenuManager;
    }

    public static void injectKioskContext(AppInfoFragment instance, KioskContext kioskContext) {
        instance.kioskContext = kioskContext;
    }

    /**
     * Stores the PresenterManager in the fragment's presenterManager field. The assignment
     * compiles only while that field stays visible to this package, and a null instance throws
     * NullPointerException.
     */
    public static void injectConfig(AppInfoFragment instance, PresenterManager config) {
        instance.presenterManager = config;
    }
}
