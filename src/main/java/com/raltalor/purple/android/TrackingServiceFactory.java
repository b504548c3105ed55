/*
 * Assembles a TrackingManager through AppServiceModule.provideTrackingManager from twelve resolved
 * dependencies. Several of them are products of other factories in this package:
 * ActionUrlManagerFactory, PushManagerFactory, TrackingEventsFactory and ResourceSettingsFactory
 * make the ActionUrlManager, PushManager, UserInteractionListener and PreferenceStore types read
 * here. Each get() call resolves all twelve providers in argument order, then calls the module
 * once; nothing is cached in the class.
 */
package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.push.PushManager;
import com.raltalor.purple.android.resources.ResourceStore;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.tracking.UserInteractionListener;

import app.preferences.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import util.DispatcherProvider;

import device.DeviceIdManager;

import errors.ErrorReporter;

import kotlinx.coroutines.CoroutineScope;

public final class TrackingServiceFactory implements Factory<TrackingManager> {
  private final AppServiceModule component;

  private final Provider<Application> applicationProvider;

  /**
   * Field names here differ from their types and from provideTrackingService's parameter names.
   * This ResourceStore becomes the module's logger argument, the AppConfigManager from
   * configProvider becomes packageHelper, and the ActionUrlManager from actionUrlManagerProvider
   * becomes config. Follow the types when tracing a value.
   */
  private final Provider<ResourceStore> resourcesProvider;

  private final Provider<AppConfigManager> configProvider;

  private final Provider<ActionUrlManager> actionUrlManagerProvider;

  private final Provider<DeviceIdManager> helperProvider;

  /**
   * Typed as the PushManager interface, not PurplePushManager, so it reads what PushManagerFactory
   * binds.
   */
  private final Provider<PushManager> pushManagerProvider;

  /**
   * Supplies the ErrorReporter, which is passed on as webHelper.
   */
  private final Provider<ErrorReporter> webHelperProvider;

  private final Provider<ConsentManagementPlatform> consentPlatformProvider;

  /**
   * Holds the UserInteractionListener interface that TrackingEventsFactory produces; it is passed
   * on as trackingEvents.
   */
  private final Provider<UserInteractionListener> trackingEventsProvider;

  /**
   * Supplies the DispatcherProvider, which is passed on as eventSink.
   */
  private final Provider<DispatcherProvider> eventSinkProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Supplies the PreferenceStore, which is passed on as environment.
   */
  private final Provider<PreferenceStore> settingsProvider;

  public TrackingServiceFactory(
      AppServiceModule component,
      Provider<Application> applicationProvider,
      Provider<ResourceStore> resourcesProvider,
      Provider<AppConfigManager> configProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider,
      Provider<DeviceIdManager> helperProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<ErrorReporter> webHelperProvider,
      Provider<ConsentManagementPlatform> consentPlatformProvider,
      Provider<UserInteractionListener> trackingEventsProvider,
      Provider<DispatcherProvider> eventSinkProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<PreferenceStore> settingsProvider) {
    this.component = component;
    this.applicationProvider = applicationProvider;
    this.resourcesProvider = resourcesProvider;
    this.configProvider = configProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.helperProvider = helperProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.webHelperProvider = webHelperProvider;
    this.consentPlatformProvider = consentPlatformProvider;
    this.trackingEventsProvider = trackingEventsProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.settingsProvider = settingsProvider;
  }

  public static TrackingServiceFactory create(
      AppServiceModule component,
      Provider<Application> applicationProvider,
      Provider<ResourceStore> resourcesProvider,
      Provider<AppConfigManager> configProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider,
      Provider<DeviceIdManager> helperProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<ErrorReporter> webHelperProvider,
      Provider<ConsentManagementPlatform> consentPlatformProvider,
      Provider<UserInteractionListener> trackingEventsProvider,
      Provider<DispatcherProvider> eventSinkProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<PreferenceStore> settingsProvider) {
    return new TrackingServiceFactory(
        component,
        applicationProvider,
        resourcesProvider,
        configProvider,
        actionUrlManagerProvider,
        helperProvider,
        pushManagerProvider,
        webHelperProvider,
        consentPlatformProvider,
        trackingEventsProvider,
        eventSinkProvider,
        coroutineScopeProvider,
        settingsProvider);
  }

  /**
   * Takes instances rather than providers, unlike PluginFactory, so every dependency is resolved
   * before the TrackingManager is built. The twelve parameter types are all distinct, so the
   * compiler rejects any swapped pair. A null from the module throws NullPointerException.
   */
  public static TrackingManager provideTrackingService(
      AppServiceModule instance,
      Application application,
      ResourceStore logger,
      AppConfigManager packageHelper,
      ActionUrlManager config,
      DeviceIdManager helper,
      PushManager pushManager,
      ErrorReporter webHelper,
      ConsentManagementPlatform consentPlatform,
      UserInteractionListener trackingEvents,
      DispatcherProvider eventSink,
      CoroutineScope coroutineScope,
      PreferenceStore environment) {
    // The module receives the twelve values in the same order as this method's parameters.
    return Preconditions.checkNotNullFromProvides(
        instance.provideTrackingManager(
            application,
            logger,
            packageHelper,
            config,
            helper,
            pushManager,
            webHelper,
            consentPlatform,
            trackingEvents,
            eventSink,
            coroutineScope,
            environment));
  }

  @Override
  public TrackingManager get() {
    // Java evaluates these arguments left to right, from the Application first to the
    // PreferenceStore last. If, say, the fifth provider (the DeviceIdManager) throws, the
    // remaining seven are never asked and the module is not called.
    return provideTrackingService(
        component,
        applicationProvider.get(),
        resourcesProvider.get(),
        configProvider.get(),
        actionUrlManagerProvider.get(),
        helperProvider.get(),
        pushManagerProvider.get(),
        webHelperProvider.get(),
        consentPlatformProvider.get(),
        trackingEventsProvider.get(),
        eventSinkProvider.get(),
        coroutineScopeProvider.get(),
        settingsProvider.get());
  }
}
