/*
 * Fills dependency fields on a PurpleApplication, one static method per field. Of the 17 methods,
 * 10 store a Provider, which lets the application create the service only when it later calls
 * get(). The other 7 store a ready instance. An instance of this class holds 17 providers in
 * constructor order, and the shown code never reads them. Each target field must be visible from
 * this package for the assignments to compile.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.config.PurpleDynamicConfigManager;
import com.raltalor.purple.android.core.startup.AppInitializationManager;
import com.raltalor.purple.android.installreferrer.InstallReferrerService;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.PurpleKioskActionUrlHandler;
import com.raltalor.purple.android.plugin.PluginManager;
import com.raltalor.purple.android.push.PurplePushListener;
import com.raltalor.purple.android.push.PushManager;
import com.raltalor.purple.android.rating.RatingManager;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.status.AppStatusManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import javax.inject.Provider;
import device.DeviceIdManager;
import lifecycle.AppLifecycleService;
import metadata.MetadataManager;
import presenters.PresenterManager;

public final class PurpleApplicationInjector {

    /**
     * Stores the Provider itself, not an AppConfigManager, in configProvider, so nothing is built
     * until the application asks.
     */
    public static void injectAppConfig(final PurpleApplication instance, final Provider<AppConfigManager> appConfig) {
        instance.configProvider = appConfig;
    }

    /**
     * Takes an already built AppInitializationManager, unlike the provider-taking methods around
     * it.
     */
    public static void injectAppInitializationManager(final PurpleApplication instance, final AppInitializationManager appInitializationManager) {
        instance.appInitializationManager = appInitializationManager;
    }

    /**
     * The Provider of AppLifecycleService, named appResolver, is assigned to the application's
     * httpClientProvider field.
     */
    public static void injectAppResolver(final PurpleApplication instance, final Provider<AppLifecycleService> appResolver) {
        instance.httpClientProvider = appResolver;
    }

    /**
     * Writes the resources manager Provider into appResourcesManagerProvider.
     */
    public static void injectResourcesManager(final PurpleApplication instance, final Provider<PurpleAppResourcesManager> resourcesManager) {
        instance.appResourcesManagerProvider = resourcesManager;
    }

    public static void injectAppStatusManager(final PurpleApplication instance, final Provider<AppStatusManager> appStatusManager) {
        instance.appStatusManagerProvider = appStatusManager;
    }

    /**
     * The Provider of DeviceIdManager, named syncManager, goes into deviceIdManagerProvider.
     */
    public static void injectSyncManager(final PurpleApplication instance, final Provider<DeviceIdManager> syncManager) {
        instance.deviceIdManagerProvider = syncManager;
    }

    /**
     * Takes a PurpleDynamicConfigManager instance directly, so it is created before injection
     * rather than on demand.
     */
    public static void injectDynamicConfigManager(final PurpleApplication instance, final PurpleDynamicConfigManager dynamicConfigManager) {
        instance.dynamicConfigManager = dynamicConfigManager;
    }

    public static void injectInstallReferrer(final PurpleApplication instance, final InstallReferrerService installReferrer) {
        instance.installReferrerService = installReferrer;
    }

    public static void injectKioskContext(final PurpleApplication instance, final Provider<KioskContext> kioskContext) {
        instance.kioskContextProvider = kioskContext;
    }

    /**
     * Assigns the Provider of MetadataManager, named appConfigService, to metadataManagerProvider.
     */
    public static void injectAppConfigService(final PurpleApplication instance, final Provider<MetadataManager> appConfigService) {
        instance.metadataManagerProvider = appConfigService;
    }

    public static void injectPlugin(final PurpleApplication instance, final PluginManager plugin) {
        instance.pluginManager = plugin;
    }

    /**
     * The Provider of PresenterManager, named configuration, is stored in
     * presenterManagerProvider.
     */
    public static void injectConfiguration(final PurpleApplication instance, final Provider<PresenterManager> configuration) {
        instance.presenterManagerProvider = configuration;
    }

    public static void injectKioskActionUrlHandler(final PurpleApplication instance, final PurpleKioskActionUrlHandler kioskActionUrlHandler) {
        instance.kioskActionUrlHandler = kioskActionUrlHandler;
    }

    /**
     * Takes the PurplePushListener as an instance, while injectPushManager below takes a Provider,
     * so the listener exists from injection onwards but the push manager may not.
     */
    public static void injectPushListener(final PurpleApplication instance, final PurplePushListener pushListener) {
        instance.purplePushListener = pushListener;
    }

    public static void injectPushManager(final PurpleApplication instance, final Provider<PushManager> pushManager) {
        instance.pushManagerProvider = pushManager;
    }

    public static void injectRatingManager(final PurpleApplication instance, final RatingManager ratingManager) {
        instance.ratingManager = ratingManager;
    }

    /**
     * None of these methods checks for null or requires any call order, and calling one again
     * replaces the stored value.
     */
    public static void injectTrackingManager(final PurpleApplication instance, final Provider<TrackingManager> trackingManager) {
        instance.trackingManagerProvider = trackingManager;
    }

    private final Provider<AppInitializationManager> appInitializationManagerProvider;

    private final Provider<AppConfigManager> appConfigManagerProvider;

    private final Provider<AppLifecycleService> appLifecycleServiceProvider;

    private final Provider<PurpleAppResourcesManager> appResourcesManagerProvider;

    private final Provider<AppStatusManager> appStatusManagerProvider;

    private final Provider<DeviceIdManager> deviceIdManagerProvider;

    private final Provider<KioskContext> kioskContextProvider;

    private final Provider<MetadataManager> metadataManagerProvider;

    /**
     * Named mailClientProvider, but it holds a Provider of PresenterManager.
     */
    private final Provider<PresenterManager> mailClientProvider;

    private final Provider<PushManager> pushManagerProvider;

    private final Provider<TrackingManager> trackingManagerProvider;

    private final Provider<PurpleKioskActionUrlHandler> kioskActionUrlHandlerProvider;

    private final Provider<PurplePushListener> purplePushListenerProvider;

    private final Provider<RatingManager> ratingManagerProvider;

    private final Provider<PurpleDynamicConfigManager> dynamicConfigManagerProvider;

    private final Provider<PluginManager> pluginManagerProvider;

    private final Provider<InstallReferrerService> installReferrerServiceProvider;

    /**
     * The constructor only records the 17 providers and resolves none of them, so constructing the
     * injector triggers no object creation.
     */
    public PurpleApplicationInjector(final Provider<AppInitializationManager> appInitializationManagerProvider, final Provider<AppConfigManager> appConfigManagerProvider, final Provider<AppLifecycleService> appLifecycleServiceProvider, final Provider<PurpleAppResourcesManager> appResourcesManagerProvider, final Provider<AppStatusManager> appStatusManagerProvider, final Provider<DeviceIdManager> deviceIdManagerProvider, final Provider<KioskContext> kioskContextProvider, final Provider<MetadataManager> metadataManagerProvider, final Provider<PresenterManager> mailClientProvider, final Provider<PushManager> pushManagerProvider, final Provider<TrackingManager> trackingManagerProvider, final Provider<PurpleKioskActionUrlHandler> kioskActionUrlHandlerProvider, final Provider<PurplePushListener> purplePushListenerProvider, final Provider<RatingManager> ratingManagerProvider, final Provider<PurpleDynamicConfigManager> dynamicConfigManagerProvider, final Provider<PluginManager> pluginManagerProvider, final Provider<InstallReferrerService> installReferrerServiceProvider) {
        this.appInitializationManagerProvider = appInitializationManagerProvider;
        this.appConfigManagerProvider = appConfigManagerProvider;
        this.appLifecycleServiceProvider = appLifecycleServiceProvider;
        this.appResourcesManagerProvider = appResourcesManagerProvider;
        this.appStatusManagerProvider = appStatusManagerProvider;
        this.deviceIdManagerProvider = deviceIdManagerProvider;
        this.kioskContextProvider = kioskContextProvider;
        this.metadataManagerProvider = metadataManagerProvider;
        this.mailClientProvider = mailClientProvider;
        this.pushManagerProvider = pushManagerProvider;
        this.trackingManagerProvider = trackingManagerProvider;
        this.kioskActionUrlHandlerProvider = kioskActionUrlHandlerProvider;
        this.purplePushListenerProvider = purplePushListenerProvider;
        this.ratingManagerProvider = ratingManagerProvider;
        this.dynamicConfigManagerProvider = dynamicConfigManagerProvider;
        this.pluginManagerProvider = pluginManagerProvider;
        this.installReferrerServiceProvider = installReferrerServiceProvider;
    }
}
