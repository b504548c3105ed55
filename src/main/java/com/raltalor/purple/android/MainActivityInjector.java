/*
 * Fills dependency fields on a MainActivity, one static method per field. Each of the 17 static
 * methods assigns its argument directly to one field of the given activity. An instance of this
 * class holds 26 providers in the order the constructor receives them, and nothing in the shown
 * code reads them. Because MainActivity shares this package, each target field must be non-private
 * for these assignments to compile.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.actionurls.PurpleAppActionUrlHandler;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.config.SettingsStore;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.installreferrer.InstallReferrerService;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;
import com.raltalor.purple.android.push.PushManager;
import com.raltalor.purple.android.rating.RatingManager;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.status.AppStatusChecker;
import com.raltalor.purple.android.status.AppStatusManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.tracking.UserInteractionListener;
import com.raltalor.purple.android.ui.WebViewLifecycleManager;
import javax.inject.Provider;
import util.DispatcherProvider;
import errors.ErrorReporter;
import app.stage.factory.KioskConfigurationManager;
import firebase.FirebaseService;
import app.preferences.PreferenceStore;

public final class MainActivityInjector {

    /**
     * Sets the activity's dispatcherProvider field from the DispatcherProvider argument named
     * kioskConfig. Assignment overwrites any earlier value, and a null argument is stored as is.
     */
    public static void injectKioskConfig(final MainActivity instance, final DispatcherProvider kioskConfig) {
        instance.dispatcherProvider = kioskConfig;
    }

    public static void injectEntitlementActionUrlHandler(final MainActivity instance, final EntitlementActionUrlHandler entitlementActionUrlHandler) {
        instance.entitlementActionUrlHandler = entitlementActionUrlHandler;
    }

    public static void injectEntitlementManager(final MainActivity instance, final EntitlementManager entitlementManager) {
        instance.entitlementManager = entitlementManager;
    }

    /**
     * Assigns the ErrorReporter argument, named sharingManager, to the activity's errorReporter
     * field.
     */
    public static void injectAppInfo(final MainActivity instance, final ErrorReporter sharingManager) {
        instance.errorReporter = sharingManager;
    }

    /**
     * The FirebaseService argument, named pushReceiver, lands in the activity's firebaseService
     * field.
     */
    public static void injectPushReceiver(final MainActivity instance, final FirebaseService pushReceiver) {
        instance.firebaseService = pushReceiver;
    }

    public static void injectInstallReferrer(final MainActivity instance, final InstallReferrerService installReferrer) {
        instance.installReferrerService = installReferrer;
    }

    public static void injectIssueContentManager(final MainActivity instance, final IssueContentManager issueContentManager) {
        instance.issueContentManager = issueContentManager;
    }

    /**
     * Stores the KioskConfigurationManager argument, named cmpFactory, in the activity's
     * kioskConfigurationManager field.
     */
    public static void injectCmpFactory(final MainActivity instance, final KioskConfigurationManager cmpFactory) {
        instance.kioskConfigurationManager = cmpFactory;
    }

    /**
     * The MainActivityViewModelFactory argument, named kioskHandler, is written to
     * mainActivityViewModelFactory.
     */
    public static void injectViewModelFactory(final MainActivity instance, final MainActivityViewModelFactory kioskHandler) {
        instance.mainActivityViewModelFactory = kioskHandler;
    }

    public static void injectNavigationActionUrlHandler(final MainActivity instance, final NavigationActionUrlHandler navigationActionUrlHandler) {
        instance.navigationActionUrlHandler = navigationActionUrlHandler;
    }

    /**
     * Writes the PreferenceStore argument, named appRegistry, into the activity's
     * persistentDataService field.
     */
    public static void injectAppRegistry(final MainActivity instance, final PreferenceStore appRegistry) {
        instance.persistentDataService = appRegistry;
    }

    public static void injectPurpleActionUrlHandler(final MainActivity instance, final PurpleAppActionUrlHandler purpleActionUrlHandler) {
        instance.purpleAppActionUrlHandler = purpleActionUrlHandler;
    }

    public static void injectPushManager(final MainActivity instance, final PushManager pushManager) {
        instance.pushManager = pushManager;
    }

    public static void injectRatingManager(final MainActivity instance, final RatingManager ratingManager) {
        instance.ratingManager = ratingManager;
    }

    /**
     * The SettingsStore argument, named dynamicConfig, goes into the activity's settingsManager
     * field.
     */
    public static void injectDynamicConfig(final MainActivity instance, final SettingsStore dynamicConfig) {
        instance.settingsManager = dynamicConfig;
    }

    /**
     * Assigns the UserInteractionListener argument, named trackingTool, to the activity's
     * userInteractionManager field.
     */
    public static void injectTrackingTool(final MainActivity instance, final UserInteractionListener trackingTool) {
        instance.userInteractionManager = trackingTool;
    }

    /**
     * Like every other inject method here, this one does no null check and does not depend on call
     * order, so each field can be set alone or set again.
     */
    public static void injectWebViewLifecycleManager(final MainActivity instance, final WebViewLifecycleManager webViewLifecycleManager) {
        instance.webViewLifecycleManager = webViewLifecycleManager;
    }

    /**
     * The provider fields keep the constructor's parameter order. A caller building this class
     * must pass the 26 providers in exactly that sequence, because several are easy to swap by
     * name but not by type.
     */
    private final Provider<AppStatusManager> appStatusManagerProvider;

    private final Provider<ActionUrlManager> actionUrlManagerProvider;

    private final Provider<AppConfigManager> appConfigProvider;

    private final Provider<TrackingManager> trackingManagerProvider;

    private final Provider<PurpleAppResourcesManager> resourcesManagerProvider;

    private final Provider<KioskContext> kioskContextProvider;

    private final Provider<AppStatusChecker> appStatusCheckerProvider;

    private final Provider<SharingManager> sharingManagerProvider;

    private final Provider<ConsentManagementPlatformFactory> consentPlatformFactoryProvider;

    private final Provider<PurpleAppActionUrlHandler> purpleActionUrlHandlerProvider;

    private final Provider<NavigationActionUrlHandler> navigationActionUrlHandlerProvider;

    private final Provider<EntitlementActionUrlHandler> entitlementActionUrlHandlerProvider;

    /**
     * This is a Provider of DispatcherProvider, not the dispatcher itself.
     */
    private final Provider<DispatcherProvider> dispatcherProvider;

    private final Provider<MainActivityViewModelFactory> mainActivityViewModelFactoryProvider;

    private final Provider<IssueContentManager> issueContentManagerProvider;

    private final Provider<EntitlementManager> entitlementManagerProvider;

    private final Provider<KioskConfigurationManager> kioskConfigurationManagerProvider;

    private final Provider<SettingsStore> settingsManagerProvider;

    private final Provider<ErrorReporter> errorReporterProvider;

    private final Provider<InstallReferrerService> installReferrerServiceProvider;

    private final Provider<PreferenceStore> persistentDataServiceProvider;

    private final Provider<FirebaseService> firebaseServiceProvider;

    private final Provider<RatingManager> ratingManagerProvider;

    private final Provider<PushManager> pushManagerProvider;

    private final Provider<UserInteractionListener> userInteractionManagerProvider;

    private final Provider<WebViewLifecycleManager> webViewLifecycleManagerProvider;

    /**
     * The constructor only stores the providers and calls get() on none of them, so building an
     * injector creates no dependencies.
     */
    public MainActivityInjector(final Provider<AppStatusManager> appStatusManagerProvider, final Provider<ActionUrlManager> actionUrlManagerProvider, final Provider<AppConfigManager> appConfigProvider, final Provider<TrackingManager> trackingManagerProvider, final Provider<PurpleAppResourcesManager> resourcesManagerProvider, final Provider<KioskContext> kioskContextProvider, final Provider<AppStatusChecker> appStatusCheckerProvider, final Provider<SharingManager> sharingManagerProvider, final Provider<ConsentManagementPlatformFactory> consentPlatformFactoryProvider, final Provider<PurpleAppActionUrlHandler> purpleActionUrlHandlerProvider, final Provider<NavigationActionUrlHandler> navigationActionUrlHandlerProvider, final Provider<EntitlementActionUrlHandler> entitlementActionUrlHandlerProvider, final Provider<DispatcherProvider> dispatcherProvider, final Provider<MainActivityViewModelFactory> mainActivityViewModelFactoryProvider, final Provider<IssueContentManager> issueContentManagerProvider, final Provider<EntitlementManager> entitlementManagerProvider, final Provider<KioskConfigurationManager> kioskConfigurationManagerProvider, final Provider<SettingsStore> settingsManagerProvider, final Provider<ErrorReporter> errorReporterProvider, final Provider<InstallReferrerService> installReferrerServiceProvider, final Provider<PreferenceStore> persistentDataServiceProvider, final Provider<FirebaseService> firebaseServiceProvider, final Provider<RatingManager> ratingManagerProvider, final Provider<PushManager> pushManagerProvider, final Provider<UserInteractionListener> userInteractionManagerProvider, final Provider<WebViewLifecycleManager> webViewLifecycleManagerProvider) {
        this.appStatusManagerProvider = appStatusManagerProvider;
        this.actionUrlManagerProvider = actionUrlManagerProvider;
        this.appConfigProvider = appConfigProvider;
        this.trackingManagerProvider = trackingManagerProvider;
        this.resourcesManagerProvider = resourcesManagerProvider;
        this.kioskContextProvider = kioskContextProvider;
        this.appStatusCheckerProvider = appStatusCheckerProvider;
        this.sharingManagerProvider = sharingManagerProvider;
        this.consentPlatformFactoryProvider = consentPlatformFactoryProvider;
        this.purpleActionUrlHandlerProvider = purpleActionUrlHandlerProvider;
        this.navigationActionUrlHandlerProvider = navigationActionUrlHandlerProvider;
        this.entitlementActionUrlHandlerProvider = entitlementActionUrlHandlerProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.mainActivityViewModelFactoryProvider = mainActivityViewModelFactoryProvider;
        this.issueContentManagerProvider = issueContentManagerProvider;
        this.entitlementManagerProvider = entitlementManagerProvider;
        this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
        this.settingsManagerProvider = settingsManagerProvider;
        this.errorReporterProvider = errorReporterProvider;
        this.installReferrerServiceProvider = installReferrerServiceProvider;
        this.persistentDataServiceProvider = persistentDataServiceProvider;
        this.firebaseServiceProvider = firebaseServiceProvider;
        this.ratingManagerProvider = ratingManagerProvider;
        this.pushManagerProvider = pushManagerProvider;
        this.userInteractionManagerProvider = userInteractionManagerProvider;
        this.webViewLifecycleManagerProvider = webViewLifecycleManagerProvider;
    }
}
