/*
 * Member injection helpers for PurpleAppMenuBaseActivity. Its nine providers begin with the same
 * seven types, in the same order, as those of PurpleBaseActivityMembersInjector, followed by
 * SharingManager and ConsentManagementPlatformFactory. The static methods set only these two extra
 * dependencies, each by assigning a field of the activity directly, so those fields must be
 * accessible from this package.
 */
package com.raltalor.purple.android.ui;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.status.AppStatusChecker;
import com.raltalor.purple.android.status.AppStatusManager;
import com.raltalor.purple.android.tracking.TrackingManager;

import javax.inject.Provider;

public final class PurpleAppMenuBaseActivityMembersInjector {
    private final Provider<AppStatusManager> appStatusProvider;

    private final Provider<ActionUrlManager> actionUrlProvider;

    private final Provider<AppConfigManager> configProvider;

    private final Provider<TrackingManager> trackerProvider;

    private final Provider<PurpleAppResourcesManager> resourcesProvider;

    private final Provider<KioskContext> kioskProvider;

    private final Provider<AppStatusChecker> statusCheckerProvider;

    private final Provider<SharingManager> sharingProvider;

    /**
     * The last provider; its type matches the consent factory that injectConsentFactory assigns.
     */
    private final Provider<ConsentManagementPlatformFactory> consentPlatformProvider;

    public PurpleAppMenuBaseActivityMembersInjector(Provider<AppStatusManager> appStatusProvider, Provider<ActionUrlManager> actionUrlProvider, Provider<AppConfigManager> configProvider, Provider<TrackingManager> trackerProvider, Provider<PurpleAppResourcesManager> resourcesProvider, Provider<KioskContext> kioskProvider, Provider<AppStatusChecker> statusCheckerProvider, Provider<SharingManager> sharingProvider, Provider<ConsentManagementPlatformFactory> consentPlatformProvider) {
        this.appStatusProvider = appStatusProvider;
        this.actionUrlProvider = actionUrlProvider;
        this.configProvider = configProvider;
        this.trackerProvider = trackerProvider;
        this.resourcesProvider = resourcesProvider;
        this.kioskProvider = kioskProvider;
        this.statusCheckerProvider = statusCheckerProvider;
        this.sharingProvider = sharingProvider;
        this.consentPlatformProvider = consentPlatformProvider;
    }

    /**
     * Stores the factory in the activity's consentManagementPlatformFactory field. Nothing is
     * created from it here, and a second call replaces the previous value.
     */
    public static void injectConsentFactory(PurpleAppMenuBaseActivity instance, ConsentManagementPlatformFactory consentFactory) {
        instance.consentManagementPlatformFactory = consentFactory;
    }

    /**
     * Assigns the sharing manager exactly as given, so a null argument is stored as null.
     */
    public static void injectSharingManager(PurpleAppMenuBaseActivity instance, SharingManager sharingManager) {
        instance.sharingManager = sharingManager;
    }
}
