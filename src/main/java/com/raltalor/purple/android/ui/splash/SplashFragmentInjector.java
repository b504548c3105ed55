/*
 * Hands a SplashFragment its startup collaborators by writing each one straight into a matching
 * field of the fragment. The static inject methods need no injector instance and do not depend on
 * one another, so they can run in any order, and each overwrites whatever its field held before.
 * The constructor only stores twelve providers and never calls get on them, so building an
 * injector creates none of the managers. Because every write is a plain field assignment, each
 * target field in SplashFragment has to stay visible to this package.
 */
package com.raltalor.purple.android.ui.splash;

import javax.inject.Provider;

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
    private final Provider<AppConfigManager> configProvider;
    private final Provider<ActionUrlManager> actionUrlManagerProvider;
    private final Provider<AppInitializationManager> appInitializationManagerProvider;
    private final Provider<PurpleAppResourcesManager> resourcesManagerProvider;
    private final Provider<AppStatusChecker> appStatusCheckerProvider;
    private final Provider<AppStatusManager> appStatusManagerProvider;
    private final Provider<ConsentManagementPlatform> consentPlatformProvider;
    private final Provider<KioskContext> kioskContextProvider;
    private final Provider<EntitlementManager> entitlementManagerProvider;
    private final Provider<TrackingManager> trackingManagerProvider;
    private final Provider<KioskConfigurationManager> kioskConfigurationManagerProvider;
    private final Provider<OnboardingManager> onboardingManagerProvider;

    /**
     * Parameters arrive in a different order from the field declarations. Each one is a Provider
     * of a different type, and Provider type arguments are invariant, so two swapped arguments
     * fail to compile rather than being silently mixed up.
     */
    public SplashFragmentInjector(
        Provider<TrackingManager> trackingHelperProvider,
        Provider<AppStatusManager> appStatusManagerProvider,
        Provider<ActionUrlManager> actionUrlManagerProvider,
        Provider<AppConfigManager> configProvider,
        Provider<PurpleAppResourcesManager> resourcesManagerProvider,
        Provider<KioskContext> kioskContextProvider,
        Provider<AppStatusChecker> appStatusCheckerProvider,
        Provider<AppInitializationManager> appInitializationManagerProvider,
        Provider<ConsentManagementPlatform> consentPlatformProvider,
        Provider<OnboardingManager> onboardingManagerProvider,
        Provider<EntitlementManager> entitlementManagerProvider,
        Provider<KioskConfigurationManager> kioskConfigurationManagerProvider
    ) {
        // The parameter named trackingHelperProvider is kept in trackingManagerProvider.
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

    /**
     * There is no null check here or in the other inject methods, so passing null clears the
     * fragment field instead of failing.
     */
    public static void injectActionUrlManager(SplashFragment fragment, ActionUrlManager actionUrlManager) {
        fragment.actionUrlManager = actionUrlManager;
    }

    /**
     * The config manager goes into the fragment field named appConfigurationManager, not into one
     * named after the method.
     */
    public static void injectConfig(SplashFragment fragment, AppConfigManager appConfigurationManager) {
        fragment.appConfigurationManager = appConfigurationManager;
    }

    public static void injectAppInitializationManager(SplashFragment fragment, AppInitializationManager appInitializationManager) {
        fragment.appInitializationManager = appInitializationManager;
    }

    /**
     * The PurpleAppResourcesManager is stored in the field appResourcesManager.
     */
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

    /**
     * Going by the code, this stores a KioskConfigurationManager, not a tracking object, and
     * writes it into the fragment's featureManager field.
     */
    public static void injectTrackingHelper(SplashFragment fragment, KioskConfigurationManager kioskConfigurationManager) {
        fragment.featureManager = kioskConfigurationManager;
    }

    /**
     * Writes the KioskContext into the fragment's kioskContext field.
     */
    public static void injectKioskContext(SplashFragment fragment, KioskContext kioskContext) {
        fragment.kioskContext = kioskContext;
    }

    /**
     * Going by the code, this stores an OnboardingManager in the onboardingManager field; no
     * presenter object is involved.
     */
    public static void injectPresenter(SplashFragment fragment, OnboardingManager onboardingManager) {
        fragment.onboardingManager = onboardingManager;
    }
}
