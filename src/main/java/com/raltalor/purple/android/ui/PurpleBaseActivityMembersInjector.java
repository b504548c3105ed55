/*
 * Member injection helpers for PurpleBaseActivity. There is one static method per provider type,
 * seven in all, and each writes its argument into one field of the activity, so those fields must
 * be accessible from this package. The methods do not depend on each other and may be called in
 * any order; each overwrites whatever its field held before.
 */
package com.raltalor.purple.android.ui;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.status.AppStatusChecker;
import com.raltalor.purple.android.status.AppStatusManager;
import com.raltalor.purple.android.tracking.TrackingManager;

import javax.inject.Provider;

public final class PurpleBaseActivityMembersInjector {
    private final Provider<AppStatusManager> appStatusProvider;

    private final Provider<ActionUrlManager> actionUrlProvider;

    private final Provider<AppConfigManager> configProvider;

    private final Provider<TrackingManager> trackerProvider;

    private final Provider<PurpleAppResourcesManager> resourcesProvider;

    private final Provider<KioskContext> kioskProvider;

    private final Provider<AppStatusChecker> statusCheckerProvider;

    public PurpleBaseActivityMembersInjector(Provider<AppStatusManager> appStatusProvider, Provider<ActionUrlManager> actionUrlProvider, Provider<AppConfigManager> configProvider, Provider<TrackingManager> trackerProvider, Provider<PurpleAppResourcesManager> resourcesProvider, Provider<KioskContext> kioskProvider, Provider<AppStatusChecker> statusCheckerProvider) {
        this.appStatusProvider = appStatusProvider;
        this.actionUrlProvider = actionUrlProvider;
        this.configProvider = configProvider;
        this.trackerProvider = trackerProvider;
        this.resourcesProvider = resourcesProvider;
        this.kioskProvider = kioskProvider;
        this.statusCheckerProvider = statusCheckerProvider;
    }

    public static void injectActionUrlManager(PurpleBaseActivity instance, ActionUrlManager actionUrlManager) {
        instance.actionUrlManager = actionUrlManager;
    }

    /**
     * The AppConfigManager goes into the activity's appConfigurationManager field.
     */
    public static void injectConfig(PurpleBaseActivity instance, AppConfigManager config) {
        instance.appConfigurationManager = config;
    }

    /**
     * The resources manager goes into the purpleAppResourcesManager field.
     */
    public static void injectResourcesManager(PurpleBaseActivity instance, PurpleAppResourcesManager resourcesManager) {
        instance.purpleAppResourcesManager = resourcesManager;
    }

    /**
     * The AppStatusChecker and the AppStatusManager are separate types stored in separate fields
     * by separate methods.
     */
    public static void injectStatusChecker(PurpleBaseActivity instance, AppStatusChecker appStatusChecker) {
        instance.appStatusChecker = appStatusChecker;
    }

    public static void injectAppStatusManager(PurpleBaseActivity instance, AppStatusManager appStatusManager) {
        instance.appStatusManager = appStatusManager;
    }

    public static void injectKioskContext(PurpleBaseActivity instance, KioskContext kioskContext) {
        instance.kioskContext = kioskContext;
    }

    /**
     * Fills the activity's trackingManager field; ActivityTrackingInjector writes a field of the
     * same name on ComponentFragment.
     */
    public static void injectTracker(PurpleBaseActivity instance, TrackingManager tracker) {
        instance.trackingManager = tracker;
    }
}
