package com.raltalor.purple.android.ui.splash;

import I5.a_2;

import app.stage.factory.KioskConfigurationManager;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.core.startup.AppInitializationManager;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.status.AppStatusChecker;
import com.raltalor.purple.android.status.AppStatusManager;
import com.raltalor.purple.android.tracking.TrackingManager;

import onboarding.OnboardingManager;

/**
 * Injector that provides helper methods to help the injection of fields inside the {@link SplashFragment}.
 */
public final class SplashFragmentInjector {
    private final a_2<AppConfigManager> configProvider;
    private final a_2<ActionUrlManager> actionUrlManagerProvider;
    private final a_2<AppInitializationManager> appInitializationManagerProvider;
    private final a_2<PurpleAppResourcesManager> resourcesManagerProvider;
    private final a_2<AppStatusChecker> appStatusCheckerProvider;
    private final a_2<AppStatusManager> appStatusManagerProvider;
    private final a_2<ConsentManagementPlatform> consentPlatformProvider;
    private final a_2<KioskContext> kioskContextProvider;
    private final a_2<EntitlementManager> entitlementManagerProvider;
    private final a_2<TrackingManager> trackingManagerProvider;
    private final a_2<KioskConfigurationManager> kioskConfigurationManagerProvider;
    private final a_2<OnboardingManager> onboardingManagerProvider;

    public SplashFragmentInjector(
        a_2<TrackingManager> trackingHelperProvider,
        a_2<AppStatusManager> appStatusManagerProvider,
        a_2<ActionUrlManager> actionUrlManagerProvider,
        a_2<AppConfigManager> configProvider,
        a_2<PurpleAppResourcesManager> resourcesManagerProvider,
        a_2<KioskContext> kioskContextProvider,
        a_2<AppStatusChecker> appStatusCheckerProvider,
        a_2<AppInitializationManager> appInitializationManagerProvider,
        a_2<ConsentManagementPlatform> consentPlatformProvider,
        a_2<OnboardingManager> onboardingManagerProvider,
        a_2<EntitlementManager> entitlementManagerProvider,
        a_2<KioskConfigurationManager> kioskConfigurationManagerProvider
    ) {
        this.trackingManagerProvider = trackingHelperProvider;
        this.appStatusManagerProvider = appStatusManagerProvider;
        this.actionUrlManagerProvider = actionUrlManagerProvider;
        this.configProvider = configProvider;
        this.resourcesManagerProvider = resourcesManagerProvider;
        this.kioskContextProvider = kioskContextProvider;
        this.appStatusCheckerProvider = appStatusCheckerProvider;
        this.appInitializationManagerProvider = appInitializationManagerProvider;
        this.consentPlatformProvider = consentPlatformProvider;
        this.onboardingManagerProvider = onboardingManagerProvider;
        this.entitlementManagerProvider = entitlementManagerProvider;
        this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
    }

    public static void injectActionUrlManager(SplashFragment fragment, ActionUrlManager actionUrlManager) {
        fragment.actionUrlManager = actionUrlManager;
    }

    public static void injectConfig(SplashFragment fragment, AppConfigManager appConfigurationManager) {
        fragment.appConfigurationManager = appConfigurationManager;
    }

    public static void injectAppInitializationManager(SplashFragment fragment, AppInitializationManager appInitializationManager) {
        fragment.appInitializationManager = appInitializationManager;
    }

    public static void injectResourcesManager(SplashFragment fragment, PurpleAppResourcesManager appResourcesManager) {
        fragment.appResourcesManager = appResourcesManager;
    }

    public static void injectAppStatusChecker(SplashFragment fragment, AppStatusChecker appStatusChecker) {
        fragment.appStatusChecker = appStatusChecker;
    }

    public static void injectAppStatusManager(SplashFragment fragment, AppStatusManager appStatusManager) {
        fragment.appStatusManager = appStatusManager;
    }

    public static void injectConsentPlatform(SplashFragment fragment, ConsentManagementPlatform consentManagementPlatform) {
        fragment.consentManagementPlatform = consentManagementPlatform;
    }

    public static void injectEntitlementManager(SplashFragment fragment, EntitlementManager entitlementManager) {
        fragment.entitlementManager = entitlementManager;
    }

    public static void injectTrackingHelper(SplashFragment fragment, KioskConfigurationManager kioskConfigurationManager) {
        fragment.featureManager = kioskConfigurationManager;
    }

    public static void injectKioskContext(SplashFragment fragment, KioskContext kioskContext) {
        fragment.kioskContext = kioskContext;
    }

    public static void injectPresenter(SplashFragment fragment, OnboardingManager onboardingManager) {
        fragment.onboardingManager = onboardingManager;
    }
}
